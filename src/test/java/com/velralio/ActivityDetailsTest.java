/*
 * Robolectric tests for the activity list on the find tab and the activity details screen: opening
 * an activity, signing up and cancelling, the sponsor-only visibility switch, and the checks made
 * before a sign-up is accepted. Each test picks the current user, either through Host.up or
 * through the user argument of startMain, then drives the screens with clicks. Results are checked
 * both on screen and in the JSON rows read through byId, so each step is tied to the stored data.
 * Host.settle is called after any action whose effects are asserted next.
 */
package com.velralio;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velralio.Activity.Activity_Details_Activity;
import com.velralio.Activity.Activity_Show_Activity;
import com.velralio.Activity.MainActivity;
import com.velralio.Activity.My_Information_RealName_Activity;
import com.velralio.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.velralio.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ActivityDetailsTest {

    /**
     * The third radio button on the find tab selects the page that holds Activity_ListView, which
     * every caller reads next.
     */
    private static MainActivity activityList(String user) {
        MainActivity a = startMain(user, R.id.main_tab_find);
        click(a, R.id.find_RadioBtn3);
        return a;
    }

    private static Activity_Details_Activity details(Intent open) {
        return launch(Activity_Details_Activity.class, open);
    }

    /**
     * Host.up runs before launch so the details screen is built for that user; the id travels in
     * the same "activityId" extra that a click on a list row is shown to produce.
     */
    private static Activity_Details_Activity details(String user, String activityId) {
        Host.up(user);
        return details(new Intent().putExtra("activityId", activityId));
    }

    /**
     * Joins each participant as "userId:signMobile", separated by spaces and in stored order, e.g.
     * "u4:13800000004 u1:13912345678"; an empty array gives "".
     */
    private static String participants(String id) {
        StringBuilder s = new StringBuilder();
        for (JsonElement p : byId("Activities", id).getAsJsonArray("Participant")) {
            JsonObject o = p.getAsJsonObject();
            s.append(o.getAsJsonObject("UserInfo").get("UserId").getAsString()).append(':')
                    .append(o.get("SignMobile").getAsString()).append(' ');
        }
        return s.toString().trim();
    }

    /**
     * Works on the most recent dialog, so it must run right after the click that opens the
     * phone-number dialog.
     */
    private static void enterPhone(String phone) {
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.dialog_edittext_input)).setText(phone);
        input.findViewById(R.id.dialog_edittext_ok).performClick();
        Host.settle();
    }

    @Test
    public void activityListOpensAnActivityAndMyActivities() {
        MainActivity a = activityList("u1");
        ListView list = a.findViewById(R.id.find_viewpage).findViewById(R.id.Activity_ListView);
        // Four rows in all: the activity under test is at position 3, and row 0 holds the
        // lookmyActivity control clicked at the end of this test.
        assertEquals(4, list.getCount());
        View ac1 = row(list, 3);
        assertEquals("亲子绘本阅读会", text(ac1, R.id.ActivityTitle));
        assertEquals("时间：2016-08-13 09:00至2016-08-13 11:00", text(ac1, R.id.starstopTime));
        assertEquals(View.VISIBLE, ac1.findViewById(R.id.overImageLayout).getVisibility());

        // The click is expected to start the details screen with the activity id as an extra; the
        // same intent is then launched to check the title.
        list.performItemClick(ac1, 3, 3);
        Intent open = next(a);
        assertEquals("ac1", open.getStringExtra("activityId"));
        assertEquals("亲子绘本阅读会", text(details(open), R.id.TitleText));

        row(list, 0).findViewById(R.id.lookmyActivity).performClick();
        assertEquals(Activity_Show_Activity.class.getName(),
                next(a).getComponent().getClassName());
    }

    @Test
    public void myActivitiesPagesFollowTheTabs() {
        // Built directly rather than through the main screen; its first page title and the
        // pager-to-tab link are checked in both directions.
        Activity_Show_Activity s = Robolectric.buildActivity(Activity_Show_Activity.class).setup().get();
        ViewPager pager = s.findViewById(R.id.Completed_fragment_viewPager);
        assertEquals("我发布的活动", text(s, R.id.plain_fragment_title));
        click(s, R.id.taskCompleted);
        // The taskCompleted tab maps to page 1, and moving the pager back to page 0 must check
        // tasknoCompleted.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        Host.settle();
        assertTrue(((RadioButton) s.findViewById(R.id.tasknoCompleted)).isChecked());
    }

    @Test
    public void signUpForAnActivityThenCancel() {
        MainActivity a = activityList("u1");
        ListView list = a.findViewById(R.id.find_viewpage).findViewById(R.id.Activity_ListView);
        list.performItemClick(row(list, 3), 3, 3);
        Intent open = next(a);
        Activity_Details_Activity d = details(open);
        assertEquals("2016-08-13 09:00至2016-08-13 11:00", text(d, R.id.TimeText));
        assertEquals("市图书馆三楼", text(d, R.id.AddressText));
        // Before the sign-up the stored activity has one participant, u4, whose phone is shown
        // masked in the participant list.
        assertEquals("已报名：1", text(d, R.id.personNum));
        ListView people = d.findViewById(R.id.Activity_persondetails_listview);
        assertEquals("豆豆爸爸", text(row(people, 0), R.id.username));
        assertEquals("138****0004", text(row(people, 0), R.id.userPhone));
        assertEquals(View.GONE, d.findViewById(R.id.Activity_edit).getVisibility());
        assertEquals("我要报名", text(d, R.id.Mysignup));

        click(d, R.id.Mysignup);
        enterPhone("13912345678");
        // The sign-up appends u1 with the entered number after the existing participant and leaves
        // u4's entry unchanged.
        assertEquals("u4:13800000004 u1:13912345678", participants("ac1"));
        assertEquals("报名成功", hintText());
        assertEquals("已报名：2", text(d, R.id.personNum));
        assertEquals("小雨妈妈", text(row(people, 1), R.id.username));
        assertEquals("取消报名", text(d, R.id.Mysignup));
        // After a successful sign-up the screen finishes itself once time moves on, so the cancel
        // path is checked on a fresh launch of the same intent.
        Host.settle(2500);
        assertTrue(d.isFinishing());

        d = details(open);
        assertEquals("取消报名", text(d, R.id.Mysignup));
        // Cancelling goes through with no phone dialog and removes only u1's entry.
        click(d, R.id.Mysignup);
        assertEquals("u4:13800000004", participants("ac1"));
        assertEquals("取消报名成功", hintText());
        assertEquals("已报名：1", text(d, R.id.personNum));
        assertEquals("我要报名", text(d, R.id.Mysignup));
    }

    @Test
    public void onlyTheSponsorSwitchesWhetherBabiesSeeTheActivity() {
        Activity_Details_Activity d = details("u1", "ac2");
        // For u1 on ac2 the edit control is shown, the bottom bar is hidden and the participant
        // phone is shown in full rather than masked.
        assertEquals(View.VISIBLE, d.findViewById(R.id.Activity_edit).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.bottomLayout).getVisibility());
        assertEquals("13800000003", text(row((ListView) d.findViewById(R.id.Activity_persondetails_listview), 0), R.id.userPhone));
        click(d, R.id.BabyisLook);
        assertTrue(byId("Activities", "ac2").get("IsShow").getAsBoolean());
        assertEquals("设置成功", hintText());
        assertEquals(R.drawable.switch_on, image(d, R.id.BabyisLook));

        // On ac1 the switch click is refused: the failure hint shows, and both the stored IsShow
        // value and the switch icon are still on afterwards.
        d = details("u1", "ac1");
        click(d, R.id.BabyisLook);
        assertTrue(byId("Activities", "ac1").get("IsShow").getAsBoolean());
        assertEquals("设置失败", hintText());
        assertEquals(R.drawable.switch_on, image(d, R.id.BabyisLook));
    }

    @Test
    public void signUpChecksRealNameAndPhoneNumber() {
        // Four users run into four different checks: u2 gets a "verification pending" hint, u3
        // gets a dialog leading to the real-name screen, u4 gets a "not passed" hint on the second
        // click, and u1 is stopped by a malformed phone number.
        Activity_Details_Activity d = details("u2", "ac1");
        click(d, R.id.Mysignup);
        assertEquals("实名认证中，请等待实名认证成功", hintText());

        d = details("u3", "ac3");
        click(d, R.id.Mysignup);
        assertEquals("还未进行实名认证，是否前往认证?", hintMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.hint_dialog_ok).performClick();
        assertEquals(My_Information_RealName_Activity.class.getName(),
                next(d).getComponent().getClassName());

        d = details("u4", "ac1");
        click(d, R.id.Mysignup);
        // The first click by u4 leaves the button label unchanged; the second click is the one
        // that shows the rejection hint.
        assertEquals("我要报名", text(d, R.id.Mysignup));
        click(d, R.id.Mysignup);
        assertEquals("实名认证未通过", hintText());

        d = details("u1", "ac1");
        click(d, R.id.Mysignup);
        enterPhone("12345");
        assertEquals("手机号格式不正确", hintText());
        // A rejected number leaves the participant list as it was and keeps the screen open.
        assertEquals("u4:13800000004", participants("ac1"));
        assertFalse(d.isFinishing());
    }
}
