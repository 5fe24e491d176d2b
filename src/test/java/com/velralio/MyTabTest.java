/*
 * Tests the my tab of the main screen and the screens it opens: profile, birthday, avatar from the
 * camera, real-name state, interest tags and the footprint list. Each test logs a seeded user in
 * with Host.up or startMain. Where a result depends on server data, the test changes the records
 * before building the screen. Afterwards it checks both the views and the records, so edits must
 * reach the server and not only the screen. Calls that post work are followed by Host.settle, with
 * 2500 ms where a hint or a list refresh is timed.
 */
package com.velralio;

import static com.velralio.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velralio.Activity.MainActivity;
import com.velralio.Activity.MyCollection_Acyivity;
import com.velralio.Activity.MyHomePager_Activity;
import com.velralio.Activity.My_FlowerMarket_Activity;
import com.velralio.Activity.My_Information_Activity;
import com.velralio.Activity.My_Information_Change_Activity;
import com.velralio.Activity.My_Information_RealName_Activity;
import com.velralio.Activity.My_Interests_Activity;
import com.velralio.Activity.My_LookMe_Activity;
import com.velralio.Activity.My_MeLook_Activity;
import com.velralio.Activity.My_MyBaby_Activity;
import com.velralio.Activity.My_MyWallet_Activity;
import com.velralio.Activity.My_OrderList_Activity;
import com.velralio.Activity.My_ReWordList_Activity;
import com.velralio.Activity.Photo_Album_Activity;
import com.velralio.Activity.ReplacPhoto_Look_Activity;
import com.velralio.Activity.Setting_Activity;
import com.velralio.Activity.Setting_Change_Activity;
import com.velralio.Utils.OKHttp;
import com.velralio.Utils.SubString_Utils;
import com.velralio.host.DeviceMedia;
import com.velralio.host.Host;
import com.velralio.host.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.time.ZoneId;

@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    @Test
    public void myTabShowsProfileTagsAndCountersFromServerAndOpensEveryEntry() {
        // A third tag is added to the user's record before the main screen is built; the tab loads
        // it, which is why tag3 is shown.
        Host.up("u1");
        JsonObject tag = new JsonObject();
        tag.addProperty("UserId", "u1");
        tag.addProperty("TagId", "td4");
        tag.addProperty("TagName", "音乐");
        record("Users", "UserId", "u1").getAsJsonArray("ListUserTag").add(tag);
        MainActivity main = buildMain().get();
        click(main, R.id.main_tab_my);

        assertEquals("小雨妈妈", text(main, R.id.My_Fragment_nickName));
        assertEquals("读书", text(main, R.id.My_Fragment_userTag1));
        assertEquals("旅行", text(main, R.id.My_Fragment_userTag2));
        assertEquals("音乐", text(main, R.id.My_Fragment_userTag3));
        assertTrue(main.findViewById(R.id.My_Fragment_userTag3).isShown());
        // The three counters are counts the tab reads from the server for u1.
        assertEquals("2", text(main, R.id.My_Fragment_myLookNumber));
        assertEquals("3", text(main, R.id.My_Fragment_lookMeNumber));
        assertEquals("2", text(main, R.id.My_Fragment_giveMoneyNumber));

        // ids and screens are parallel arrays: entry i must open screens[i], so both arrays must
        // keep the same length and order when an entry is added.
        int[] ids = {R.id.My_Fragment_take, R.id.My_Fragment_myInformation, R.id.My_Fragment_myLookLayout,
                R.id.My_Fragment_lookMeLayout, R.id.My_Fragment_giveMoneyLayout, R.id.My_Fragment_myBody_Layout,
                R.id.My_Fragment_toUpdate_Layout, R.id.My_Fragment_interest_Layout,
                R.id.My_Fragment_collection_Layout, R.id.My_Fragment_flower_Layout,
                R.id.My_Fragment_myOrder_Layout, R.id.My_Fragment_myWallet_Layout};
        Class<?>[] screens = {Setting_Activity.class, My_Information_Activity.class, My_MeLook_Activity.class,
                My_LookMe_Activity.class, My_ReWordList_Activity.class, My_MyBaby_Activity.class,
                Setting_Change_Activity.class, My_Interests_Activity.class, MyCollection_Acyivity.class,
                My_FlowerMarket_Activity.class, My_OrderList_Activity.class, My_MyWallet_Activity.class};
        for (int i = 0; i < ids.length; i++) {
            // Each click's Intent is checked right after the click, which pairs every entry with
            // exactly one screen.
            main.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(),
                    next(main).getComponent().getClassName());
        }

        // The header opens the user's own home page: otherId is set to u1 before the page starts,
        // and after the page is built isfriend reads 1.
        main.findViewById(R.id.My_Fragment_header).performClick();
        assertEquals("u1", pref("otherId"));
        follow(main, MyHomePager_Activity.class);
        assertEquals("1", pref("isfriend"));
    }

    @Test
    public void myTabOfBabyShowsOneTagAndHidesSettingsAndMyBaby() {
        // u2 has only one tag, and for this user the settings entry and the baby entry are hidden.
        MainActivity main = startMain("u2", R.id.main_tab_my);
        assertEquals("小雨", text(main, R.id.My_Fragment_nickName));
        assertEquals("画画", text(main, R.id.My_Fragment_userTag1));
        assertEquals(View.GONE, main.findViewById(R.id.My_Fragment_userTag2).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.My_Fragment_take).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.My_Fragment_myBody_Layout).getVisibility());
        assertEquals("1", text(main, R.id.My_Fragment_myLookNumber));
    }

    @Test
    public void myInformationShowsProfileChangesBirthdayAndOpensEntries() {
        MainActivity main = startMain("u1", R.id.main_tab_my);
        My_Information_Activity info = open(main, R.id.My_Fragment_myInformation, My_Information_Activity.class);
        assertEquals("小雨妈妈", text(info, R.id.My_Inforation_name_text));
        assertEquals("13800000001", text(info, R.id.My_Inforation_Phone_text));
        assertEquals("a1", text(info, R.id.MyInviteCode));
        assertEquals("女", text(info, R.id.My_Inforation_sex_text));
        // The expected text is the seeded epoch second turned into a local date in the system
        // zone, so the check holds in whatever zone the test runs.
        String seeded = java.time.Instant.ofEpochSecond(631152000).atZone(ZoneId.systemDefault()).toLocalDate().toString();
        assertEquals(seeded, text(info, R.id.My_Inforation_birthday_text));

        info.findViewById(R.id.My_Inforation_birthday).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker opens at the stored year; the first four characters of the ISO date are the
        // year.
        assertEquals(Integer.parseInt(seeded.substring(0, 4)),
                ((NumberPicker) picker.findViewById(R.id.birthday_year)).getValue());
        ((NumberPicker) picker.findViewById(R.id.birthday_year)).setValue(2001);
        ((NumberPicker) picker.findViewById(R.id.birthday_month)).setValue(5);
        ((NumberPicker) picker.findViewById(R.id.birthday_day)).setValue(6);
        picker.findViewById(R.id.birthday_ok).performClick();
        // Host.settle lets the save request answer before the text and the records are read.
        Host.settle();
        // Birthdays are stored as epoch seconds of local midnight. The same value must reach the
        // server record and the logged-in account held in Login_Static.
        long birthday = LocalDate.of(2001, 5, 6).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        assertEquals("2001-05-06", text(info, R.id.My_Inforation_birthday_text));
        assertEquals(birthday, record("Users", "UserId", "u1").get("Birthday").getAsLong());
        assertEquals(birthday, Login_Static.mAccount.getBirthday());

        info.findViewById(R.id.My_Inforation_header).performClick();
        // The avatar popup's top entry is the camera. The centre entry opens the album with
        // album_type replace_photo and closes the popup.
        PopupWindow pop = popup();
        assertTrue(pop.isShowing());
        assertEquals("拍照", text(pop.getContentView(), R.id.lookPhoto_dialog_Top));
        pop.getContentView().findViewById(R.id.lookPhoto_dialog_Center).performClick();
        assertFalse(pop.isShowing());
        Intent album = next(info);
        assertEquals(Photo_Album_Activity.class.getName(), album.getComponent().getClassName());
        assertEquals("replace_photo", album.getStringExtra("album_type"));

        // The nickname row and the sex row open the same change screen, told apart by
        // Information_type; the nickname row also passes the current name.
        info.findViewById(R.id.My_Inforation_nickName).performClick();
        Intent nick = next(info);
        assertEquals(My_Information_Change_Activity.class.getName(), nick.getComponent().getClassName());
        assertEquals("NickName", nick.getStringExtra("Information_type"));
        assertEquals("小雨妈妈", nick.getStringExtra("name"));
        info.findViewById(R.id.My_Inforation_sex).performClick();
        assertEquals("SexChange", next(info).getStringExtra("Information_type"));
    }

    @Test
    public void ownAvatarTakenWithTheCameraIsUploadedAndShown() throws Exception {
        MainActivity main = startMain("u1", R.id.main_tab_my);
        DeviceMedia.install();
        main.findViewById(R.id.My_Fragment_myInformation).performClick();
        ActivityController<My_Information_Activity> controller =
                Robolectric.buildActivity(My_Information_Activity.class, next(main, My_Information_Activity.class)).setup();
        My_Information_Activity info = controller.get();
        info.findViewById(R.id.My_Inforation_header).performClick();
        popup().getContentView().findViewById(R.id.lookPhoto_dialog_Top).performClick();
        Intent camera = next(info);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The EXTRA_OUTPUT Uri that the screen hands to the camera is looked up through the
        // content resolver to get the path in the DATA column. Creating that file plays the
        // camera's part.
        Cursor row = info.getContentResolver().query((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToFirst();
        File file = new File(row.getString(0));
        assertTrue(file.createNewFile());
        // The result goes to a recreated instance rather than the one that started the camera, so
        // this checks that the capture is still handled after recreation.
        info = controller.recreate().get();
        shadowOf(info).callOnActivityResult(My_Information_Activity.CREAM_CODE, Activity.RESULT_OK, null);
        Intent look = next(info, ReplacPhoto_Look_Activity.class);
        assertEquals("u1", look.getStringExtra("userId"));
        // The file is still empty here, so the first confirm is refused with a toast and the
        // preview stays open.
        Activity preview = launch(ReplacPhoto_Look_Activity.class, look);
        click(preview, R.id.ReplacPhoto_Look_sure);
        assertEquals("上传失败:请上传图片", ShadowToast.getTextOfLatestToast());
        assertFalse(preview.isFinishing());

        // Writing real image bytes to the same file lets the second confirm upload. The stored
        // name becomes the user's Portrait, and the bytes come back unchanged from the derived
        // URL.
        byte[] bytes = picture(file, 0x33AA66);
        click(preview, R.id.ReplacPhoto_Look_sure);
        assertTrue(preview.isFinishing());
        String name = shadowOf(preview).getResultIntent().getStringExtra("returnUrl");
        assertEquals(name, record("Users", "UserId", "u1").get("Portrait").getAsString());
        String url = SubString_Utils.getImageUrl(name);
        assertArrayEquals(bytes, OKHttp.loadGET_ByteHttp(url));
        // Pause and resume make the information screen show the avatar from the new URL.
        controller.pause().resume();
        assertTrue(((SimpleDraweeView) info.findViewById(R.id.My_Inforation_header_pic)).getController().toString().contains(url));
    }

    @Test
    public void realNameShowsTheStateOfTheServersRecord() {
        MainActivity main = startMain("u1", R.id.main_tab_my);
        My_Information_Activity info = open(main, R.id.My_Fragment_myInformation, My_Information_Activity.class);
        Activity realName = open(info, R.id.My_Inforation_realName, My_Information_RealName_Activity.class);
        // With the seeded record, the screen reports the user as verified.
        assertEquals("已实名认证", text(realName, R.id.plain_fragment_text));

        JsonObject auth = record("Authentications", "UserId", "u1");
        String[] shown = {"实名认证未通过", "实名认证中，请等待实名认证成功"};
        // state * 2 writes IsAuthenticated 0 and then 2: 0 shows the refused text and 2 the
        // pending text, matched by index in shown. Each pass launches a new screen so that the
        // changed record is read again.
        for (int state = 0; state <= 1; state++) {
            auth.addProperty("IsAuthenticated", state * 2);
            Activity again = launch(My_Information_RealName_Activity.class, null);
            assertEquals(shown[state], text(again, R.id.plain_fragment_text));
        }
        // Removing the record entirely gives the not-yet-verified text.
        StandInServer.state().getAsJsonArray("Authentications").remove(auth);
        Activity none = launch(My_Information_RealName_Activity.class, null);
        assertEquals("还未进行实名认证", text(none, R.id.plain_fragment_text));
    }

    /**
     * Each list row holds five check boxes; n picks one of them by index 0 to 4, and row is the
     * list position.
     */
    private static CheckBox box(ListView list, int row, int n) {
        int[] ids = {R.id.my_Interests_items_checkbox1, R.id.my_Interests_items_checkbox2,
                R.id.my_Interests_items_checkbox3, R.id.my_Interests_items_checkbox4,
                R.id.my_Interests_items_checkbox5};
        return (CheckBox) laidOutRow(list, row).findViewById(ids[n]);
    }

    @Test
    public void interestsListAddDeleteAndSaveAtMostThree() {
        MainActivity main = startMain("u1", R.id.main_tab_my);
        Activity interests = open(main, R.id.My_Fragment_interest_Layout, My_Interests_Activity.class);
        ListView list = interests.findViewById(R.id.My_Interest_ListView);
        // The user's two current tags start checked.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("读书", box(list, 0, 0).getText().toString());
        assertTrue(box(list, 0, 0).isChecked());
        assertTrue(box(list, 0, 1).isChecked());
        assertFalse(box(list, 0, 2).isChecked());
        assertEquals("烘焙", box(list, 1, 0).getText().toString());

        // A new tag is stored in the dictionary under u1. It appears right after the last tag, at
        // the second box of the second row.
        interests.findViewById(R.id.My_Interest_AddInterests).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.dialog_interest_input)).setText("游泳");
        add.findViewById(R.id.dialog_interest_ok).performClick();
        Host.settle();
        assertEquals("游泳", box(list, 1, 1).getText().toString());
        assertEquals("u1", record("TagDictionary", "TagName", "游泳").get("UserId").getAsString());

        // A long press asks for confirmation. After it, the tag is gone from the dictionary and
        // the following tag moves up into its box.
        box(list, 1, 0).performLongClick();
        assertEquals("是否确定删除该兴趣标签?", hintMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.hint_dialog_ok).performClick();
        Host.settle();
        assertEquals("游泳", box(list, 1, 0).getText().toString());
        assertEquals(null, record("TagDictionary", "TagName", "烘焙"));

        // Checking two more tags gives four checked, so saving is refused with a hint and the
        // record keeps its two tags. The button comes back enabled once the 2500 ms of the hint
        // have passed.
        box(list, 0, 2).performClick();
        box(list, 0, 3).performClick();
        click(interests, R.id.My_Interest_Button);
        assertEquals("最多选择三个标签", hintText());
        assertEquals(2, record("Users", "UserId", "u1").getAsJsonArray("ListUserTag").size());
        Host.settle(2500);
        assertTrue(interests.findViewById(R.id.My_Interest_Button).isEnabled());

        // Unchecking the first tag leaves three, which saves. The saved order follows the boxes,
        // and the screen closes after the hint.
        box(list, 0, 0).performClick();
        click(interests, R.id.My_Interest_Button);
        assertEquals("保存成功", hintText());
        JsonArray saved = record("Users", "UserId", "u1").getAsJsonArray("ListUserTag");
        assertEquals(3, saved.size());
        assertEquals("旅行", saved.get(0).getAsJsonObject().get("TagName").getAsString());
        assertEquals("音乐", saved.get(2).getAsJsonObject().get("TagName").getAsString());
        Host.settle(2500);
        assertTrue(interests.isFinishing());
    }

    @Test
    public void interestsRowWithCheckedTagBindsWithoutNotifying() {
        MainActivity main = startMain("u1", R.id.main_tab_my);
        Activity interests = open(main, R.id.My_Fragment_interest_Layout, My_Interests_Activity.class);
        ListView list = interests.findViewById(R.id.My_Interest_ListView);
        // A one-element array lets the anonymous observer count calls, since a captured local must
        // be effectively final.
        int[] changes = {0};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // Binding a row whose tag is checked must not notify the adapter; any notify during
        // binding would show up in the count.
        View row = adapterRow(list, 0);
        assertTrue(((CheckBox) row.findViewById(R.id.my_Interests_items_checkbox1)).isChecked());
        assertEquals(0, changes[0]);
    }

    @Test
    public void footprintsPageUpAndReloadDown() {
        // Twenty extra footprints from u1 to u2, with increasing RecordTime, are added before the
        // main screen loads; with the seeded ones the counter reads 22.
        Host.up("u1");
        JsonArray prints = StandInServer.state().getAsJsonArray("Footprints");
        for (int i = 0; i < 20; i++) {
            JsonObject f = new JsonObject();
            f.addProperty("Id", "fpx" + i);
            f.addProperty("UserId", "u1");
            f.addProperty("TargetUserId", "u2");
            f.addProperty("RecordTime", 1460000000 + i);
            prints.add(f);
        }
        MainActivity main = buildMain().get();
        click(main, R.id.main_tab_my);
        assertEquals("22", text(main, R.id.My_Fragment_myLookNumber));
        Activity look = open(main, R.id.My_Fragment_myLookLayout, My_MeLook_Activity.class);
        ListView list = look.findViewById(R.id.My_MeLook_ListView);
        // The first load shows 20 of the 22 footprints.
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("豆豆爸爸", text(laidOutRow(list, 0), R.id.My_Look_name));
        assertEquals("乐乐妈妈", text(laidOutRow(list, 1), R.id.My_Look_name));
        assertEquals("小雨", text(laidOutRow(list, 2), R.id.My_Look_name));

        View refresh = look.findViewById(R.id.My_MeLook_Refresh);
        // Dragging up by 600 loads the next page and adds the remaining 2. Dragging down reloads
        // from the start, which gives 20 again.
        pull(refresh, -600);
        Host.settle(2500);
        assertEquals(22, list.getAdapter().getCount());

        pull(refresh, 600);
        Host.settle(2500);
        assertEquals(20, list.getAdapter().getCount());
    }

    /**
     * The view is measured and laid out at a fixed 1080 by 1800 first, so the touch at y 900 falls
     * inside it.
     */
    private static void pull(View view, float dy) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1800);
        float y = 900;
        long t = android.os.SystemClock.uptimeMillis();
        // The gesture is one stroke: down at y 900, two moves to half and then full distance 10 ms
        // apart, then up. A negative dy drags upward.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 500, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 500, y + dy / 2, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, 500, y + dy, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_UP, 500, y + dy, 0));
    }
}
