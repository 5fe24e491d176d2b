/*
 * Drives the personal home page, the work visibility picker and the settings screens, checking
 * what each screen shows against the data behind the Screens helpers and Host. Most steps copy a
 * user's path: click a view, take the intent that activity just started with next, then start the
 * target activity from that intent. Each screen is therefore reached only through the one before
 * it. The password tests enter digits through the keypad popup with type and read the outcome from
 * the hint dialog with dialogText. Host.settle(2500) is called before any check that needs a
 * delayed dialog dismissal or a delayed finish to have happened.
 */
package com.velralio;

import static com.velralio.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.Activity.Again_Login_Activity;
import com.velralio.Activity.GuideActivity;
import com.velralio.Activity.MainActivity;
import com.velralio.Activity.MyHomePager_Activity;
import com.velralio.Activity.Release_WhoSee_Activity;
import com.velralio.Activity.Release_Work_Activity;
import com.velralio.Activity.Setting_Activity;
import com.velralio.Activity.Setting_CallUs_Activity;
import com.velralio.Activity.Setting_CallUs_BanQuan_Activity;
import com.velralio.Activity.Setting_ChangePassword_2_Activity;
import com.velralio.Utils.SaveSharedPreferences;
import com.velralio.Views.MyApplication;
import com.velralio.Views.NineGridview.ImageInfo;
import com.velralio.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomePagerAndSettingsTest {

    @Test
    public void ownHomePageShowsAlbumFromPageOneAndCompletedTasks() {
        // Clicking the header on the my tab opens the signed-in user's own page, so the stored
        // otherId equals the user id u1 and isfriend is "1".
        MainActivity main = startMain("u1", R.id.main_tab_my);
        click(main, R.id.My_Fragment_header);
        MyHomePager_Activity home = start(MyHomePager_Activity.class, next(main));
        assertEquals("u1", pref("otherId"));
        assertEquals("1", pref("isfriend"));

        // The album has three rows, but only the first row's nine-grid is checked. It holds one
        // image, and clicking that image starts a viewer intent whose IMAGE_INFO list gives the
        // full image URL as MyApplication's base URL plus the upload path.
        ListView album = (ListView) home.findViewById(R.id.AllworkListview);
        assertEquals(3, album.getAdapter().getCount());
        ViewGroup grid = (ViewGroup) adapterRow(album, 0).findViewById(R.id.myHome_photo_nineGrid);
        assertEquals(1, grid.getChildCount());
        grid.getChildAt(0).performClick();
        List<?> images = (List<?>) next(home).getSerializableExtra("IMAGE_INFO");
        assertEquals(new MyApplication().getUrl() + "/Upload/s8a_1024x768.png", ((ImageInfo) images.get(0)).getBigImageUrl());

        // The task tab swaps the photo layout for the task list. Its single row shows the reward
        // with a currency sign and one decimal (6.0). The date is split into a two-digit month
        // with its suffix and a two-digit day.
        click(home, R.id.MyHomePager_task);
        ListView tasks = (ListView) home.findViewById(R.id.MyHomePager_TaskListView);
        assertEquals(View.VISIBLE, tasks.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.MyHomePager_PhotoLayout).getVisibility());
        assertEquals(1, tasks.getAdapter().getCount());
        View row = adapterRow(tasks, 0);
        assertEquals("完成了跳绳一百下任务", text(row, R.id.taskTitle));
        assertEquals("获得了任务奖励金额¥6.0", text(row, R.id.Task_reward));
        assertEquals("08月", text(row, R.id.task_month));
        assertEquals("04", text(row, R.id.task_day));
    }

    @Test
    public void homePageOfSomeoneNotAFriendShowsNoAlbum() {
        // The page is opened without going through main: u2 is brought up and otherId is written
        // straight to shared preferences as u3. The page then records isfriend as "0".
        Host.up("u2");
        Context app = RuntimeEnvironment.getApplication();
        new SaveSharedPreferences().Save_PREFS(app, "otherId", "u3");
        MyHomePager_Activity home = start(MyHomePager_Activity.class, new Intent(app, MyHomePager_Activity.class));
        assertEquals("0", pref("isfriend"));
        ListView album = (ListView) home.findViewById(R.id.AllworkListview);
        // For a non-friend the album list never gets an adapter and the empty-state view shows
        // instead. The task list still gets an adapter, but with zero rows.
        assertNull(album.getAdapter());
        assertEquals(View.VISIBLE, home.findViewById(R.id.Fragment_Work_No_View).getVisibility());
        assertEquals("暂无数据!", text(home.findViewById(R.id.Fragment_Work_No_View), R.id.no_view_text));
        ListView tasks = (ListView) home.findViewById(R.id.MyHomePager_TaskListView);
        assertEquals(0, tasks.getAdapter().getCount());
    }

    @Test
    public void releaseWorkWhoCanSeeChoiceComesBack() {
        MainActivity main = startMain("u2");
        click(main, R.id.SendWorkFriend);
        Release_Work_Activity release = start(Release_Work_Activity.class, next(main));
        // The label starts at the friends-only text and is passed to the picker as mWhoSeeText,
        // which decides which row carries the visible mark.
        assertEquals("好友可见", text(release, R.id.Release_Work_WhoSeeText));
        click(release, R.id.Release_Work_WhoSeeLayout);
        Intent whoIntent = next(release);
        assertEquals("好友可见", whoIntent.getStringExtra("mWhoSeeText"));
        Release_WhoSee_Activity who = start(Release_WhoSee_Activity.class, whoIntent);
        assertEquals(View.VISIBLE, who.findViewById(R.id.Friends_see).getVisibility());
        assertEquals(View.INVISIBLE, who.findViewById(R.id.public_see).getVisibility());
        // Choosing the private row moves the mark, so exactly one of the marks is visible after
        // each choice.
        click(who, R.id.PrivateLayout);
        assertEquals(View.VISIBLE, who.findViewById(R.id.Private_see).getVisibility());
        assertEquals(View.INVISIBLE, who.findViewById(R.id.Friends_see).getVisibility());
        click(who, R.id.WhoSee_finshActivity);
        assertTrue(who.isFinishing());
        assertEquals(4, shadowOf(who).getResultCode());
        // receiveResult hands the picker's result intent back to the release screen under request
        // intent whoIntent, as the framework would after the picker finishes. The label then
        // changes to the private text.
        shadowOf(release).receiveResult(whoIntent, 4, shadowOf(who).getResultIntent());
        assertEquals("仅自己可见", text(release, R.id.Release_Work_WhoSeeText));
    }

    @Test
    public void settingsChangePasswordContactUsAndLogInAgain() {
        MainActivity main = startMain("u1", R.id.main_tab_my);
        click(main, R.id.My_Fragment_take);
        Setting_Activity settings = start(Setting_Activity.class, next(main));

        // The password screen is one screen with three steps: original, new, and new again. The
        // hint changes after each OK and the field is cleared between steps.
        click(settings, R.id.Setting_changePassword);
        Setting_ChangePassword_2_Activity pw = start(Setting_ChangePassword_2_Activity.class, next(settings));
        assertEquals("请输入原密码", text(pw, R.id.Setting_ChangePassword2_Hint));
        type(pw, "1234");
        assertEquals("1234", text(pw, R.id.Setting_ChangePassword2_EditText));
        // After four digits the keypad popup is no longer showing, so the entry is complete before
        // OK is pressed.
        assertFalse(popup().isShowing());
        click(pw, R.id.Setting_ChangePassword2_OK);
        assertEquals("请输入新密码", text(pw, R.id.Setting_ChangePassword2_Hint));
        assertEquals("", text(pw, R.id.Setting_ChangePassword2_EditText));
        type(pw, "9876");
        click(pw, R.id.Setting_ChangePassword2_OK);
        assertEquals("请再次输入新密码", text(pw, R.id.Setting_ChangePassword2_Hint));
        type(pw, "9876");
        click(pw, R.id.Setting_ChangePassword2_OK);
        // After the second matching entry the success dialog shows and the TogglePassword of u1's
        // Users record becomes 9876. The screen finishes only after Host.settle(2500).
        assertEquals("修改成功", dialogText());
        assertEquals("9876", record("Users", "UserId", "u1").get("TogglePassword").getAsString());
        Host.settle(2500);
        assertTrue(pw.isFinishing());

        click(settings, R.id.Setting_callUs);
        Setting_CallUs_Activity callUs = start(Setting_CallUs_Activity.class, next(settings));
        // The share button starts a chooser, and the chooser's EXTRA_INTENT is an ACTION_SEND with
        // fixed download text.
        click(callUs, R.id.setting_CallUs_fen);
        Intent share = next(callUs).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("领秀S下载\nhttp://sharesdk.cn", share.getStringExtra(Intent.EXTRA_TEXT));
        click(callUs, R.id.setting_CallUs_Welcome);
        Intent welcome = next(callUs);
        // The guide is opened with type 2, and the guide screen shows its plain title in that
        // case.
        assertEquals(2, welcome.getIntExtra("type", 0));
        assertEquals("引导页", text(start(GuideActivity.class, welcome), R.id.plain_title));
        click(callUs, R.id.setting_CallUs_BanQuan);
        Activity banQuan = start(Setting_CallUs_BanQuan_Activity.class, next(callUs));
        click(banQuan, R.id.setting_CallUs_return);
        assertTrue(banQuan.isFinishing());

        click(settings, R.id.Setting_againLogin);
        Activity again = start(Again_Login_Activity.class, next(settings));
        click(again, R.id.Again_Login_ok);
        assertTrue(again.isFinishing());
    }

    @Test
    public void changePasswordRefusesShortWrongAndMismatchedCodes() {
        Host.up("u1");
        Setting_ChangePassword_2_Activity pw = start(Setting_ChangePassword_2_Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Setting_ChangePassword_2_Activity.class));
        // Two digits trigger the length dialog. OK stays disabled while that dialog shows and is
        // enabled again once Host.settle(2500) has let it close.
        type(pw, "12");
        click(pw, R.id.Setting_ChangePassword2_OK);
        assertEquals("密码必须为4位数", dialogText());
        assertFalse(pw.findViewById(R.id.Setting_ChangePassword2_OK).isEnabled());
        Host.settle(2500);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(pw.findViewById(R.id.Setting_ChangePassword2_OK).isEnabled());

        // A wrong original code shows the error and leaves the screen on the first step, so the
        // next try still asks for the original password.
        type(pw, "1111");
        click(pw, R.id.Setting_ChangePassword2_OK);
        assertEquals("密码错误", dialogText());
        Host.settle(2500);
        assertEquals("请输入原密码", text(pw, R.id.Setting_ChangePassword2_Hint));

        // The correct original (1234) moves on, but 5555 then 5556 do not match. The mismatch
        // dialog shows and u1's record keeps 1234.
        type(pw, "1234");
        click(pw, R.id.Setting_ChangePassword2_OK);
        type(pw, "5555");
        click(pw, R.id.Setting_ChangePassword2_OK);
        type(pw, "5556");
        click(pw, R.id.Setting_ChangePassword2_OK);
        assertEquals("两次密码输入不一致", dialogText());
        assertEquals("1234", record("Users", "UserId", "u1").get("TogglePassword").getAsString());
    }

    /**
     * Clicks the field to open the keypad, then presses delete four times before pressing the
     * digits. This clears whatever an earlier attempt left, for example "12" after the length
     * error, because a code holds at most four digits.
     */
    private static void type(Activity activity, String digits) {
        click(activity, R.id.Setting_ChangePassword2_EditText);
        PopupWindow keypad = popup();
        for (int i = 0; i < 4; i++) {
            keypad.getContentView().findViewById(R.id.number_key_delete).performClick();
        }
        press(keypad, digits);
    }

    /** The text of the showing hint dialog; its icon must be the fail one unless it reports success. */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(R.id.dialog_hint_text)).getText().toString();
        // The drawable's shadow reports the resource id it was created from, which is compared
        // with the success or fail icon. The dialog text is used as the assertion message, so a
        // failure names the message whose icon was wrong.
        int icon = shadowOf(((ImageView) dialog.findViewById(R.id.dialog_hint_image)).getDrawable()).getCreatedFromResId();
        assertEquals(text, "修改成功".equals(text) ? R.drawable.hint_success : R.drawable.hint_fail, icon);
        return text;
    }
}
