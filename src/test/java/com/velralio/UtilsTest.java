/*
 * Checks small parts of the app under Robolectric without a server. It covers the push broadcasts
 * and the push link reaching their receiver and screen, how SubString_Utils builds picture URLs,
 * and how Time_Now turns Unix seconds into text and back. It also covers how ScalePageTransformer
 * scales pages, and whether three list adapters fill and reuse their rows with no screen around
 * them. Each test builds what it needs from the application context.
 */
package com.velralio;

import static com.velralio.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velralio.Activity.RongPush_Activity;
import com.velralio.Adapter.Poi_Adapter;
import com.velralio.Adapter.Search_Place_Adapter;
import com.velralio.Adapter.Task_BabyList_Adapter;
import com.velralio.Beans.DNotificationReceiver;
import com.velralio.Beans.PoiItem_Beans;
import com.velralio.Beans.Task_distributionList_Beans;
import com.velralio.Utils.ScalePageTransformer;
import com.velralio.Utils.SubString_Utils;
import com.velralio.Utils.Time_Now;
import com.velralio.Views.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void pushReceiverAndLandingScreenAreRegistered() {
        Context app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // Each pair is a broadcast action and the message the receiver must have logged last under
        // the "rongyun" tag after that action is sent.
        String[][] actions = {{"io.rong.push.intent.MESSAGE_ARRIVED", ".............111111111111ww111............"},
                {"io.rong.push.intent.MESSAGE_CLICKED", ".............112222ww111............"}};
        for (String[] action : actions) {
            // Limiting the intent to the app's package means only this app's manifest is searched,
            // so exactly one receiver must answer each action.
            List<ResolveInfo> receivers = pm.queryBroadcastReceivers(new Intent(action[0]).setPackage(app.getPackageName()), 0);
            assertEquals(action[0], 1, receivers.size());
            assertEquals(DNotificationReceiver.class.getName(), receivers.get(0).activityInfo.name);
            app.sendBroadcast(new Intent(action[0]).setPackage(app.getPackageName()));
            // The broadcast is delivered on the main looper; idling it runs the receiver before
            // the log is read.
            shadowOf(Looper.getMainLooper()).idle();
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("rongyun");
            // Only the newest log item is compared, so what the first action logged does not
            // affect the second check.
            assertEquals(action[1], logs.get(logs.size() - 1).msg);
        }
        ResolveInfo push = pm.resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.velralio/push_message?id=1")), 0);
        assertNotNull(push);
        assertEquals(RongPush_Activity.class.getName(), push.activityInfo.name);
        Robolectric.buildActivity(RongPush_Activity.class).setup();
    }

    @Test
    public void imageUrlsTakeTheServerSizeOfPngAndJpgInAnyCase() {
        // The expected URLs are built on the same base URL the app uses, so the checks hold
        // whichever server the app points at.
        String base = new MyApplication().getUrl();
        assertEquals(base + "/Upload/a1_1024x768.png", SubString_Utils.getImageUrl("Upload/a1.png"));
        assertEquals(base + "/Upload/a1_1024x768.jpg", SubString_Utils.getImageUrl("Upload/a1.jpg"));
        // The extension matches in any case but is written in lowercase. An "_png" inside the name
        // is kept. From a comma-separated list only the first entry is used. A gif, a bare ".png"
        // and null all give "".
        assertEquals(base + "/a/B_1024x768.png", SubString_Utils.getImageUrl("a/B.PNG"));
        assertEquals(base + "/x/abc_png_1024x768.png", SubString_Utils.getImageUrl("x/abc_png.png"));
        assertEquals(base + "/y/jpg.x_1024x768.jpg", SubString_Utils.getImageUrl("y/jpg.x.Jpg"));
        assertEquals(base + "/Upload/s3a_1024x768.png", SubString_Utils.getImageUrl("Upload/s3a.png,Upload/s3b.png"));
        assertEquals("", SubString_Utils.getImageUrl("Upload/a1.gif"));
        assertEquals("", SubString_Utils.getImageUrl(".png"));
        assertEquals("", SubString_Utils.getImageUrl(null));
        assertEquals("x.jpg", SubString_Utils.getPhotoUrl("x.jpg,y.jpg"));
        assertEquals("", SubString_Utils.getPhotoUrl(""));
    }

    @Test
    public void timesConvertBetweenUnixSecondsAndText() {
        // The regex leaves the hour open because the text is in the default time zone. Minutes and
        // seconds must still be zero.
        int noonUtc = 1468584000;
        String text = Time_Now.getStringTime(noonUtc);
        assertTrue(text, text.matches("2016-07-15 \\d\\d:00:00"));
        assertEquals(noonUtc, Time_Now.getIntTime(text));
        assertEquals(noonUtc, Time_Now.getLongTime(text));
        assertEquals("2016", Time_Now.getMessageTime(noonUtc, "year"));
        assertEquals("07", Time_Now.getMessageTime(noonUtc, "month"));
        assertEquals("15", Time_Now.getMessageTime(noonUtc, "day"));
        assertEquals(text.substring(11, 13), Time_Now.getMessageTime(noonUtc, "hour"));
        // getTime takes milliseconds, and the long multiply avoids int overflow (1468584000 × 1000
        // is far above 2147483647). Splitting "yyyy-MM-dd hh:…" on a space or a colon puts the
        // hour at index 1.
        assertEquals(Integer.parseInt(text.substring(11, 13)), Integer.parseInt(Time_Now.getTime(noonUtc * 1000L).split("[ :]")[1]));
        // A field name that getMessageTime does not know gives "".
        assertEquals("", Time_Now.getMessageTime(noonUtc, "week"));
        assertEquals("2016-07-15", Time_Now.getYearTime(noonUtc));
        // A day turned into seconds and back must give the same day.
        assertEquals("2016-07-15", Time_Now.getYearTime(Time_Now.getIntYearTime("2016-07-15")));
    }

    @Test
    public void scalePageTransformerShrinksSidePagesToNinetyPercent() {
        View page = new View(RuntimeEnvironment.getApplication());
        ScalePageTransformer transformer = new ScalePageTransformer();
        // Each case is a position and the scale expected on both axes: 1 for the centre page, 0.95
        // at half a page away, and 0.9 at two pages away.
        float[][] cases = {{0f, 1f}, {-0.5f, 0.95f}, {2f, 0.9f}};
        for (float[] c : cases) {
            transformer.transformPage(page, c[0]);
            assertEquals("position " + c[0], c[1], page.getScaleX(), 1e-6);
            assertEquals("position " + c[0], c[1], page.getScaleY(), 1e-6);
        }
    }

    @Test
    public void unhostedAdapterRowsShowTheirItems() {
        // The theme wrapper lets row layouts that use theme attributes inflate without an
        // activity.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        FrameLayout parent = new FrameLayout(context);

        Task_BabyList_Adapter babies = new Task_BabyList_Adapter(context, Arrays.asList(
                new Task_distributionList_Beans("Upload/u2.png", "小雨", 1468584000, true),
                new Task_distributionList_Beans(null, "乐乐", 1468584000 + 86400, false)));
        View row = babies.getView(0, null, parent);
        assertEquals("小雨", text(row, R.id.babyname));
        // The row shows only the date of the time; the second item, 86400 s later, shows the next
        // day.
        assertEquals("2016-07-15", text(row, R.id.babyPhone));
        assertEquals(View.VISIBLE, row.findViewById(R.id.babyChioce).getVisibility());
        // Passing the row back as convertView must return that same view, refilled with the second
        // item.
        assertEquals(row, babies.getView(1, row, parent));
        assertEquals("乐乐", text(row, R.id.babyname));
        assertEquals("2016-07-16", text(row, R.id.babyPhone));
        // The item's boolean decides whether babyChioce is visible or invisible.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.babyChioce).getVisibility());

        Poi_Adapter pois = new Poi_Adapter(context, Arrays.asList(
                new PoiItem_Beans("人民公园", "人民路1号", true), new PoiItem_Beans("图书馆", "文化路2号", false)));
        row = pois.getView(0, null, parent);
        assertEquals("人民公园", text(row, R.id.Poi_Show_Title));
        assertEquals("人民路1号", text(row, R.id.Poi_Show_Address));
        // For the selected place, both the title and the address use text_green.
        assertEquals(color(context, R.color.text_green), color(row, R.id.Poi_Show_Title));
        assertEquals(color(context, R.color.text_green), color(row, R.id.Poi_Show_Address));
        // The return value is ignored; the checks read the reused row that was refilled in place.
        pois.getView(1, row, parent);
        assertEquals("图书馆", text(row, R.id.Poi_Show_Title));
        assertEquals(color(context, R.color.text_black), color(row, R.id.Poi_Show_Title));
        // For a place that is not selected, the title is text_black and the address is light_grey.
        assertEquals(color(context, R.color.light_grey), color(row, R.id.Poi_Show_Address));

        Search_Place_Adapter places = new Search_Place_Adapter(context, Arrays.asList(
                new PoiItem_Beans("人民公园", "人民路1号", false), new PoiItem_Beans("图书馆", "文化路2号", true)));
        // Only a new row for the second item is checked here; Search_Place_Adapter's colours are
        // not compared.
        row = places.getView(1, null, parent);
        assertEquals("图书馆", text(row, R.id.Search_Place_Title));
        assertEquals("文化路2号", text(row, R.id.Search_Place_Address));
    }

    /**
     * Returns the colour the TextView draws now, to compare with the resource colour below.
     */
    private static int color(View root, int id) {
        return ((TextView) root.findViewById(id)).getCurrentTextColor();
    }

    private static int color(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
