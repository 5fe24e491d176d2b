/*
 * Drives the baby screen end to end on Robolectric: it opens the screen from the main screen's my
 * tab, then walks through its task pages, the video and image previews, the baby avatar upload and
 * the name and sex change screens. Each child screen is built from the Intent the previous one
 * recorded, and its result is handed back by hand through the shadow's receiveResult, so the order
 * of launch, click and receive matters. Checks cover both the views and the server records read
 * through byId. The Choreographer is paused once the baby screen is built, so every step that
 * posts work calls settle() before asserting.
 */
package com.velralio;

import static com.velralio.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonParser;
import com.velralio.Activity.MainActivity;
import com.velralio.Activity.My_BabyHeader_Activity;
import com.velralio.Activity.My_BabyInformationChange_Activity;
import com.velralio.Activity.My_MyBaby_Activity;
import com.velralio.Activity.Photo_Album_Activity;
import com.velralio.Activity.ReplacPhoto_Look_Activity;
import com.velralio.Fragment.MyBaby_Task_Item_Fragment;
import com.velralio.Utils.OKHttp;
import com.velralio.Utils.SubString_Utils;
import com.velralio.Views.MyApplication;
import com.velralio.Views.NineGridview.ImageInfo;
import com.velralio.Views.NineGridview.preview.ImagePreviewActivity;
import com.velralio.host.DeviceMedia;
import com.velralio.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class MyBabyTest {

    @Test
    public void myBabyTasksCompletePreviewVideoAndBabyEntries() throws Exception {
        // The badge counts five tasks, and the pager starts at position 1, showing the first item
        // page.
        My_MyBaby_Activity baby = openMyBaby();
        assertEquals("5", text(baby, R.id.fragment_BabyTask_Number));
        assertEquals("1", text(baby, R.id.fragment_BabyTask_Position));
        assertEquals("帮妈妈浇花", text(page(baby), R.id.fragment_BabyTask_Item_Title));
        // Completing the first task must reveal the second task button and move task t3 on the
        // server to state 2; settle() lets the posted answer be handled before the checks.
        page(baby).findViewById(R.id.fragment_BabyTask_Item_TASK01).performClick();
        settle();
        assertEquals(View.VISIBLE, page(baby).findViewById(R.id.fragment_BabyTask_Item_TASK02).getVisibility());
        assertEquals(2, byId("Tasks", "t3").get("State").getAsInt());

        // The right arrow moves to the next page; click() settles, so page() then finds the newly
        // visible fragment.
        click(baby, R.id.fragment_BabyTask_right);
        assertEquals("背诵古诗", text(page(baby), R.id.fragment_BabyTask_Item_Title));
        page(baby).findViewById(R.id.fragment_BabyTask_Item_Vodio).performClick();
        settle();
        Intent video = next(baby);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("video/mp4", video.getType());
        // The URL must carry an expiry parameter e and then a token. Cutting at &token= gives the
        // unsigned URL, and the token must equal what the server issues for exactly that URL.
        String url = video.getData().toString();
        assertTrue(url, url.startsWith("http://video-bucket.example/t2_video.mp4?e="));
        String rawUrl = url.substring(0, url.indexOf("&token="));
        assertEquals(serverToken(rawUrl), video.getData().getQueryParameter("token"));

        click(baby, R.id.fragment_BabyTask_right);
        assertEquals("整理玩具", text(page(baby), R.id.fragment_BabyTask_Item_Title));
        page(baby).findViewById(R.id.fragment_BabyTask_Item_Vodio).performClick();
        // On the third page the same button opens the image preview instead of a video, passing
        // ImageInfo items whose big image URL is the server base plus the upload path.
        Intent preview = next(baby);
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        List<?> images = (List<?>) preview.getSerializableExtra("IMAGE_INFO");
        assertEquals(new MyApplication().getUrl() + "/Upload/t1_1024x768.png", ((ImageInfo) images.get(0)).getBigImageUrl());
        // Building the preview screen from the same Intent checks that it reads the list: one
        // image gives the index 1/1.
        Activity previewScreen = Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup().get();
        assertEquals("1/1", text(previewScreen, R.id.imagePreview_index));

        click(baby, R.id.My_MyBaby_headerLayout);
        Intent header = next(baby);
        assertEquals(My_BabyHeader_Activity.class.getName(), header.getComponent().getClassName());
        // The picture is written before the album screen is built, so the album grid finds exactly
        // one image; its bytes are kept to compare with the download later.
        byte[] bytes = picture(new File(DeviceMedia.install(), "baby.png"), 0xFF3366);
        ActivityController<My_BabyHeader_Activity> headerController = Robolectric.buildActivity(My_BabyHeader_Activity.class, header).setup();
        Activity headerScreen = headerController.get();
        headerScreen.findViewById(R.id.My_BabyInformationH_more).performClick();
        // The centre entry of the popup opens the album, and follow builds the screen started from
        // headerScreen.
        popup().getContentView().findViewById(R.id.lookPhoto_dialog_Center).performClick();
        Activity album = follow(headerScreen, Photo_Album_Activity.class);
        GridView grid = album.findViewById(R.id.Photo_Album_grid);
        assertEquals(1, grid.getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent look = next(album, ReplacPhoto_Look_Activity.class);
        Activity upload = launch(ReplacPhoto_Look_Activity.class, look);
        click(upload, R.id.ReplacPhoto_Look_sure);
        // The upload screen answers with result code 2 and the stored name under returnUrl;
        // handing that result to the album makes the album finish too.
        assertEquals(2, shadowOf(upload).getResultCode());
        shadowOf(album).receiveResult(look, 2, shadowOf(upload).getResultIntent());
        assertTrue(album.isFinishing());
        String babyPic = shadowOf(upload).getResultIntent().getStringExtra("returnUrl");
        // Pausing and resuming the header screen makes it show the new picture. The download from
        // the derived URL must return the very bytes that were written, which proves the upload
        // round trip.
        headerController.pause().resume();
        String headerUrl = SubString_Utils.getImageUrl(babyPic);
        assertTrue(((SimpleDraweeView) headerScreen.findViewById(R.id.My_BabyInformationH_header)).getController().toString().contains(headerUrl));
        assertArrayEquals(bytes, OKHttp.loadGET_ByteHttp(headerUrl));
        // Returning hands result 1 and the new picture name under babyImage back to the baby
        // screen.
        headerScreen.findViewById(R.id.My_BabyInformationH_return).performClick();
        assertTrue(headerScreen.isFinishing());
        assertEquals(1, shadowOf(headerScreen).getResultCode());
        assertEquals(babyPic, shadowOf(headerScreen).getResultIntent().getStringExtra("babyImage"));

        click(baby, R.id.My_MyBaby_nameLayout);
        Intent nameIntent = next(baby);
        Activity name = Robolectric.buildActivity(My_BabyInformationChange_Activity.class, nameIntent).setup().get();
        ((EditText) name.findViewById(R.id.My_BabyChangeName_edit)).setText("  豆豆 ");
        // The name is entered with spaces around it. The change screen finishes with result code
        // 3, and the baby screen shows the name with the spaces trimmed.
        name.findViewById(R.id.My_BabyChangeName_save).performClick();
        assertTrue(name.isFinishing());
        assertEquals(3, shadowOf(name).getResultCode());
        shadowOf(baby).receiveResult(nameIntent, 3, shadowOf(name).getResultIntent());
        assertEquals("豆豆", text(baby, R.id.My_MyBaby_name));

        click(baby, R.id.My_MyBaby_sexLayout);
        Intent sexIntent = next(baby);
        // The same change screen serves the sex choice; picking the girl row shows its mark and
        // hides the mark named baomi.
        Activity sex = Robolectric.buildActivity(My_BabyInformationChange_Activity.class, sexIntent).setup().get();
        sex.findViewById(R.id.My_BabyChangeSex_girlLayout).performClick();
        assertEquals(View.VISIBLE, sex.findViewById(R.id.My_BabyChangeSex_girl).getVisibility());
        assertEquals(View.INVISIBLE, sex.findViewById(R.id.My_BabyChangeSex_baomi).getVisibility());
        // Leaving by the return button still reports result code 2 with the chosen sex.
        sex.findViewById(R.id.My_BabyChangeSex_return).performClick();
        assertEquals(2, shadowOf(sex).getResultCode());
        shadowOf(baby).receiveResult(sexIntent, 2, shadowOf(sex).getResultIntent());
        assertEquals("女孩", text(baby, R.id.My_MyBaby_sex));
    }

    /**
     * The item pages loop their animations for ever (each restarts itself when it ends), which
     * never ends with Robolectric's free-running Choreographer. It is paused, so frames (layout,
     * animation) run only as the clock moves on: settle() lets 50 ms pass each time.
     */
    private static My_MyBaby_Activity openMyBaby() {
        Host.up("u1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        click(main, R.id.main_tab_my);
        click(main, R.id.My_Fragment_myBody_Layout);
        Intent intent = next(main);
        // The main screen is built and settled before the pause, so only the baby screen runs
        // under the paused clock.
        ShadowChoreographer.setPaused(true);
        My_MyBaby_Activity baby = Robolectric.buildActivity(My_MyBaby_Activity.class, intent).setup().get();
        settle();
        return baby;
    }

    private static void settle() {
        Host.settle(50);
    }

    /** The item page the pager shows now. */
    private static View page(My_MyBaby_Activity baby) {
        // The fragments sit two levels deep: the activity's first fragment holds the pager, and
        // the pager's pages are its child fragments. A pager keeps neighbouring pages added as
        // well, so isAdded alone could match more than one page; the user visible hint picks the
        // page on screen.
        for (Fragment f : baby.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (f instanceof MyBaby_Task_Item_Fragment && f.isAdded() && f.getUserVisibleHint()) {
                return f.getView();
            }
        }
        // Failing here rather than returning null turns a wrong page into a clear assertion.
        throw new AssertionError("no item page shown");
    }

    /** Screens.click with settle(): with the Choreographer paused, posted answers wait behind the next frame. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    private static String serverToken(String rawUrl) throws Exception {
        // The raw URL is encoded as a query value because it holds its own ? and &.
        URL url = new URL(new MyApplication().getUrl() + "/service/GetQiniuDownToken?rawUrl=" + URLEncoder.encode(rawUrl, "UTF-8"));
        try (Scanner in = new Scanner(url.openStream(), StandardCharsets.UTF_8.name())) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token.
            String body = in.useDelimiter("\\A").next();
            return JsonParser.parseString(body).getAsJsonObject().get("token").getAsString();
        }
    }
}
