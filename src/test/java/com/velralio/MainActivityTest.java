/*
 * Checks MainActivity's four bottom tabs, each of which must leave exactly one visible fragment in
 * main_content. The first test runs the same tab tour for users u1 and u2 and compares the home
 * radio label, the nickname and the first tag with each user's row. The second test adds a
 * footprint aimed at u1 after the my tab has shown its count. It then leaves the tab and comes
 * back, so the count must be loaded again, and checks that the hidden My_Fragment reports a false
 * user-visible hint.
 */
package com.velralio;

import static com.velralio.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.support.v4.app.Fragment;

import com.google.gson.JsonObject;
import com.velralio.Activity.MainActivity;
import com.velralio.Fragment.Find_BabyFragment;
import com.velralio.Fragment.Friends_Fragment;
import com.velralio.Fragment.Home_Fragment;
import com.velralio.Fragment.My_Fragment;
import com.velralio.host.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithFourTabsEachShowingItsFragmentAsMomAndAsBaby() {
        // Each row holds a user id, the expected home_RadioBtn1 label, the nickname and the first
        // tag, in that order.
        String[][] users = {{"u1", "作品", "小雨妈妈", "读书"}, {"u2", "全部作品", "小雨", "画画"}};
        for (String[] user : users) {
            MainActivity main = startMain(user[0]);
            assertSame(Home_Fragment.class, shown(main).getClass());
            assertEquals(user[1], text(main, R.id.home_RadioBtn1));

            click(main, R.id.main_tab_find);
            assertSame(Find_BabyFragment.class, shown(main).getClass());
            click(main, R.id.main_tab_friends);
            assertSame(Friends_Fragment.class, shown(main).getClass());
            click(main, R.id.main_tab_my);
            assertSame(My_Fragment.class, shown(main).getClass());
            assertEquals(user[2], text(main, R.id.My_Fragment_nickName));
            assertEquals(user[3], text(main, R.id.My_Fragment_userTag1));
            click(main, R.id.main_tab_home);
            assertSame(Home_Fragment.class, shown(main).getClass());
        }
    }

    @Test
    public void aTabShownAgainReloadsAndHiddenTabsAreNotVisibleToTheUser() {
        MainActivity main = startMain("u1", R.id.main_tab_my);
        assertEquals("3", text(main, R.id.My_Fragment_lookMeNumber));
        JsonObject footprint = new JsonObject();
        footprint.addProperty("Id", "fp9");
        footprint.addProperty("UserId", "u4");
        footprint.addProperty("TargetUserId", "u1");
        footprint.addProperty("RecordTime", 1470500000);
        // The footprint is added to the shared JSON state while holding StandInServer.lock(),
        // after the count 3 was already shown.
        synchronized (StandInServer.lock()) {
            StandInServer.state().getAsJsonArray("Footprints").add(footprint);
        }
        click(main, R.id.main_tab_home);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof My_Fragment) {
                assertFalse(f.getUserVisibleHint());
            }
        }
        // Showing the tab again must fetch the count anew: 3 plus the added footprint gives 4.
        click(main, R.id.main_tab_my);
        assertEquals("4", text(main, R.id.My_Fragment_lookMeNumber));
    }

    /** The one tab fragment in the content frame that is visible now. */
    private static Fragment shown(MainActivity main) {
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Filtering by container id skips fragments held elsewhere, such as the home pager's
            // pages. isVisible drops the tabs that are hidden, and exactly one fragment must
            // remain.
            if (f.getId() == R.id.main_content && f.isVisible()) {
                shown.add(f);
            }
        }
        assertEquals(1, shown.size());
        return shown.get(0);
    }
}
