package com.velralio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.velralio.Activity.MainActivity;
import com.velralio.Fragment.Find_BabyFragment;
import com.velralio.Fragment.Friends_Fragment;
import com.velralio.Fragment.Home_Fragment;
import com.velralio.Fragment.My_Fragment;
import com.velralio.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithFourTabsEachShowingItsFragmentAsMomAndAsBaby() {
        String[][] users = {{"u1", "作品", "小雨妈妈", "读书"}, {"u2", "全部作品", "小雨", "画画"}};
        for (String[] user : users) {
            Host.up(user[0]);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Host.settle();
            assertSame(Home_Fragment.class, shown(main).getClass());
            assertEquals(user[1], text(main, R.id.home_RadioBtn1));

            tab(main, R.id.main_tab_find);
            assertSame(Find_BabyFragment.class, shown(main).getClass());
            tab(main, R.id.main_tab_friends);
            assertSame(Friends_Fragment.class, shown(main).getClass());
            tab(main, R.id.main_tab_my);
            assertSame(My_Fragment.class, shown(main).getClass());
            assertEquals(user[2], text(main, R.id.My_Fragment_nickName));
            assertEquals(user[3], text(main, R.id.My_Fragment_userTag1));
            tab(main, R.id.main_tab_home);
            assertSame(Home_Fragment.class, shown(main).getClass());
        }
    }

    private static void tab(MainActivity main, int id) {
        main.findViewById(id).performClick();
        Host.settle();
    }

    /** The one tab fragment in the content frame that is visible now. */
    private static Fragment shown(MainActivity main) {
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_content && f.isVisible()) {
                shown.add(f);
            }
        }
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
