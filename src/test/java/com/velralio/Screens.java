package com.velralio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velralio.Activity.MainActivity;
import com.velralio.Utils.SaveSharedPreferences;
import com.velralio.host.Host;
import com.velralio.host.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Helpers the screen tests share: starting screens, finding what they show, reading the stand-in's state. */
final class Screens {

    private static final int[] KEYS = {R.id.number_key_0, R.id.number_key_1, R.id.number_key_2, R.id.number_key_3,
            R.id.number_key_4, R.id.number_key_5, R.id.number_key_6, R.id.number_key_7, R.id.number_key_8, R.id.number_key_9};

    private Screens() {
    }

    /** MainActivity set up and settled for the user Host.up signed in last. */
    static ActivityController<MainActivity> buildMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Host.settle();
        return main;
    }

    static MainActivity startMain(String user) {
        Host.up(user);
        return buildMain().get();
    }

    /** startMain(user), then a click on the tab. */
    static MainActivity startMain(String user, int tab) {
        MainActivity main = startMain(user);
        click(main, tab);
        return main;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Host.settle();
    }

    /** Builds, sets up and settles the screen with the intent, unchecked. */
    static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Host.settle();
        return activity;
    }

    /** launch() after checking that the intent names the screen. */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return launch(screen, intent);
    }

    static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** next(from), checked to name the screen. */
    static Intent next(Activity from, Class<?> screen) {
        Intent intent = next(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Launches the next intent started from the activity, checked to name the screen. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return launch(screen, next(from, screen));
    }

    /** Clicks the view (no settle) and follows the intent it starts. */
    static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        return follow(from, screen);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The resource id the ImageView's drawable was made from. */
    static int image(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The text of the latest hint dialog (dialog_hint_text). */
    static String hintText() {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_hint_text);
    }

    /** The message of the latest question dialog (hint_dialog_message). */
    static String hintMessage() {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.hint_dialog_message);
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the digits on the MyNumber_Pop keypad shown in the popup. */
    static void press(PopupWindow keypad, String digits) {
        for (char c : digits.toCharArray()) {
            keypad.getContentView().findViewById(KEYS[c - '0']).performClick();
        }
    }

    static String pref(String key) {
        return new SaveSharedPreferences().Get_PREFS(RuntimeEnvironment.getApplication(), key);
    }

    static Fragment page(ViewPager pager, int position) {
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    /** The list's child showing the position once Robolectric has populated the list. */
    static View row(ListView list, int position) {
        shadowOf(list).populateItems();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The list's child showing the position once the list is laid out at 1080 x 8000 px. */
    static View laidOutRow(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** A new view of the position from the list's adapter. */
    static View adapterRow(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Writes a 2 x 2 PNG picture of the colour to the file, as a camera would; answers its bytes. */
    static byte[] picture(File file, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, rgb);
        ImageIO.write(image, "png", file);
        return Files.readAllBytes(file.toPath());
    }

    /** The first row of the stand-in's table whose key has the value, or null. */
    static JsonObject record(String table, String key, String value) {
        for (JsonElement e : StandInServer.state().getAsJsonArray(table)) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The row of the stand-in's table with the Id; fails if there is none. */
    static JsonObject byId(String table, String id) {
        JsonObject row = record(table, "Id", id);
        if (row == null) {
            throw new AssertionError(id);
        }
        return row;
    }
}
