/*
 * Robolectric tests for the four pages of the find tab: baby tasks shown as cards or as a list,
 * the idle market, the activities page and the public welfare feed. They drive the screen with
 * clicks and pager moves, then compare what is shown with JSON rows read through byId and with
 * preferences read through pref. One test adds task rows to StandInServer state under its lock
 * before the main screen is built, to check how the card pager loads more pages and what happens
 * to them after a reload. The last helpers open a row's comment popup and read a show's likers.
 */
package com.velralio;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velralio.Activity.Idle_ProduceDetails_Activity;
import com.velralio.Activity.MainActivity;
import com.velralio.Activity.MyHomePager_Activity;
import com.velralio.Activity.My_PublicWelfare_Activity;
import com.velralio.Activity.Search_Activity;
import com.velralio.host.Host;
import com.velralio.host.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.velralio.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FindTabTest {

    private MainActivity findTab(String user) {
        return startMain(user, R.id.main_tab_find);
    }

    @Test
    public void findTabPagesFollowTheTabsAndTheToggleSwitchesTheTaskStyle() {
        MainActivity a = findTab("u2");
        ViewPager pager = a.findViewById(R.id.find_viewpage);
        View toggle = a.findViewById(R.id.changeListStyleImage);
        // Page 0 opens first, with the baby tasks shown as cards.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, a.findViewById(R.id.BabyTaskList_CardLayout).getVisibility());

        // The third tab selects page 2, and the list-style toggle is hidden there; the pager moves
        // that follow must check the fourth and then the first tab, so tabs and pager stay in step
        // in both directions.
        click(a, R.id.find_RadioBtn3);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, toggle.getVisibility());
        pager.setCurrentItem(3);
        Host.settle();
        assertTrue(((RadioButton) a.findViewById(R.id.find_RadioBtn4)).isChecked());
        pager.setCurrentItem(0);
        Host.settle();
        assertTrue(((RadioButton) a.findViewById(R.id.find_RadioBtn1)).isChecked());
        // The toggle reappears once page 0 is current again.
        assertEquals(View.VISIBLE, toggle.getVisibility());

        click(a, R.id.changeListStyleImage);
        // The toggle stores "1" under babyTaskFlag and replaces the cards with a list of the same
        // three open tasks.
        assertEquals("1", pref("babyTaskFlag"));
        ListView list = pager.findViewById(R.id.BabyTaskList_ListView);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("帮妈妈浇花", text(row(list, 0), R.id.Vertical_BabyTask_title));
        assertEquals(3, list.getCount());

        // A second toggle brings the cards back and hides the list.
        click(a, R.id.changeListStyleImage);
        assertEquals(View.VISIBLE, pager.findViewById(R.id.BabyTaskList_CardLayout).getVisibility());
        assertEquals(View.GONE, pager.findViewById(R.id.BabyTaskList_ListView).getVisibility());
    }

    @Test
    public void babyTaskListCompletesATask() {
        MainActivity a = findTab("u2");
        click(a, R.id.changeListStyleImage);
        ListView list = a.findViewById(R.id.find_viewpage).findViewById(R.id.BabyTaskList_ListView);
        // Row 2 is task t1, still open, so its button offers to complete it.
        View t1 = row(list, 2);
        assertEquals("整理玩具", text(t1, R.id.Vertical_BabyTask_title));
        assertEquals("完成任务", text(t1, R.id.Vertical_BabyTask_Button));

        t1.findViewById(R.id.Vertical_BabyTask_Button).performClick();
        Host.settle();
        // Completing stores State 2. The row is fetched again before it is checked, and it must
        // then show the pending label, a disabled button and a visible time layout.
        assertEquals(2, byId("Tasks", "t1").get("State").getAsInt());
        t1 = row(list, 2);
        assertEquals("待确认", text(t1, R.id.Vertical_BabyTask_Button));
        assertEquals(false, t1.findViewById(R.id.Vertical_BabyTask_Button).isEnabled());
        assertEquals(View.VISIBLE, t1.findViewById(R.id.Vertical_BabyTask_TimeLayout).getVisibility());
    }

    @Test
    public void babyTaskCardsPageThroughOpenTasksAndCompleteOne() {
        MainActivity a = findTab("u2");
        ViewPager cards = a.findViewById(R.id.find_viewpage).findViewById(R.id.viewpager);
        // u2 has three open tasks; the title follows the current card.
        assertEquals(3, cards.getAdapter().getCount());
        assertEquals("帮妈妈浇花", text(a, R.id.or_taskTitle));
        cards.setCurrentItem(1);
        Host.settle();
        assertEquals("背诵古诗", text(a, R.id.or_taskTitle));
        assertEquals("本任务奖励金额为¥3.5", text(a, R.id.or_rewardText));

        // Finishing from the card stores State 2 on t2 and disables the button.
        click(a, R.id.or_FinshTaskButton);
        assertEquals(2, byId("Tasks", "t2").get("State").getAsInt());
        assertEquals("待确认", text(a, R.id.or_FinshTaskButton));
        assertEquals(false, a.findViewById(R.id.or_FinshTaskButton).isEnabled());
        // Moving away and back must still show the pending label, so the finished state is kept
        // when the card leaves the screen and returns.
        cards.setCurrentItem(0);
        cards.setCurrentItem(1);
        Host.settle();
        assertEquals("待确认", text(a, R.id.or_FinshTaskButton));
    }

    @Test
    public void babyTaskCardsAskForPageTwoAgainAfterAReload() {
        // Twelve copies of t1 (ids tx0 to tx11, PublishTime counting down from 1470000000) plus
        // the three seeded tasks give 15 open tasks for u2.
        Host.up("u2");
        synchronized (StandInServer.lock()) {
            JsonArray tasks = StandInServer.state().getAsJsonArray("Tasks");
            for (int i = 0; i < 12; i++) {
                JsonObject t = byId("Tasks", "t1").deepCopy();
                t.addProperty("Id", "tx" + i);
                t.addProperty("PublishTime", 1470000000 - i);
                tasks.add(t);
            }
        }
        // Built only after the seeding, so its first load sees all 15 rows.
        ActivityController<MainActivity> main = buildMain();
        MainActivity a = main.get();
        click(a, R.id.main_tab_find);
        ViewPager cards = a.findViewById(R.id.find_viewpage).findViewById(R.id.viewpager);
        // The first load brings 10 cards; reaching card 6 asks for the next page, giving 10 + 5 =
        // 15.
        assertEquals(10, cards.getAdapter().getCount());
        cards.setCurrentItem(6);
        Host.settle();
        assertEquals(15, cards.getAdapter().getCount());

        // After a pause and resume the count is back at 10, and reaching card 6 must fetch page
        // two again, so the reload has to reset the page position rather than leave it at page
        // two.
        main.pause().resume();
        Host.settle();
        assertEquals(10, cards.getAdapter().getCount());
        cards.setCurrentItem(0);
        cards.setCurrentItem(6);
        Host.settle();
        assertEquals(15, cards.getAdapter().getCount());
    }

    @Test
    public void idleMarketOpensAnItemItsOwnersHomeAndTheSearch() {
        MainActivity a = findTab("u1");
        click(a, R.id.find_RadioBtn2);
        ListView list = a.findViewById(R.id.find_viewpage).findViewById(R.id.Idle_ListView);
        // The idle page lists four items, and the bicycle is at position 3.
        assertEquals(4, list.getCount());
        View bike = row(list, 3);
        assertEquals("儿童自行车", text(bike, R.id.Idletitle));
        // The price shows with a currency sign and one decimal place, and the like and comment
        // counts share one line.
        assertEquals("¥120.0", text(bike, R.id.Idlemoney));
        assertEquals("点赞1 留言2", text(bike, R.id.likeandcomment));

        // The click must open the product details with the item id in the "IdleID" extra; the
        // details list then repeats the title in its first row.
        list.performItemClick(bike, 3, 3);
        Intent open = next(a);
        assertEquals(Idle_ProduceDetails_Activity.class.getName(), open.getComponent().getClassName());
        assertEquals("s3", open.getStringExtra("IdleID"));
        Idle_ProduceDetails_Activity details = launch(Idle_ProduceDetails_Activity.class, open);
        ListView rows = details.findViewById(R.id.idle_details_listview);
        assertEquals("儿童自行车", text(row(rows, 0), R.id.idle_details_title));

        // A click on the owner's picture stores the owner's id under "otherId" and opens their
        // home page.
        bike.findViewById(R.id.Idleuserpic).performClick();
        assertEquals(MyHomePager_Activity.class.getName(), next(a).getComponent().getClassName());
        assertEquals("u3", pref("otherId"));

        // The search entry sits in row 0 and opens the search screen with SearchType "idle".
        row(list, 0).findViewById(R.id.friends_Friend_SearchLayout).performClick();
        Intent search = next(a);
        assertEquals(Search_Activity.class.getName(), search.getComponent().getClassName());
        assertEquals("idle", search.getStringExtra("SearchType"));
    }

    @Test
    public void welfareFeedApplaudsAndCancelsThroughThePopup() {
        MainActivity a = findTab("u1");
        click(a, R.id.find_RadioBtn4);
        ListView feed = a.findViewById(R.id.find_viewpage).findViewById(R.id.PublicWelfare_ListView);
        // Row 2 is show s6, with a picture grid and one applause; row 1 (s7) has none, so its
        // applause layout is hidden.
        View s6 = row(feed, 2);
        assertEquals(View.VISIBLE, s6.findViewById(R.id.publicWelfare_nineGrid).getVisibility());
        assertEquals("乐乐妈妈等1人给予了掌声", text(s6, R.id.ApplauseText));
        assertEquals(View.GONE, row(feed, 1).findViewById(R.id.applauseLayout).getVisibility());

        // The first popup item toggles applause: it reads "掌声" while the user has not applauded
        // and "取消" once they have.
        popupItem(row(feed, 1), "掌声").performClick();
        Host.settle();
        assertEquals("u1", likers("s7").get(0).getAsJsonObject().get("UserId").getAsString());
        View s7 = row(feed, 1);
        assertEquals("小雨妈妈等1人给予了掌声", text(s7, R.id.ApplauseText));
        assertEquals("取消", text(s7, R.id.applauseText));
        // Row 1 is built fresh and then passed as the recycled view for row 2, which must still
        // show the unapplauded label, so the adapter has to reset the label on reused views.
        View recycled = feed.getAdapter().getView(1, null, feed);
        assertEquals("掌声", text(feed.getAdapter().getView(2, recycled, feed), R.id.applauseText));

        // Opening the popup on s7 must leave row 2's label alone.
        TextView cancel = popupItem(s7, "取消");
        assertEquals("掌声", text(row(feed, 2), R.id.applauseText));
        cancel.performClick();
        Host.settle();
        // Cancelling empties s7's LikeUser array, resets the label and hides the applause layout
        // again.
        assertEquals(0, likers("s7").size());
        assertEquals("掌声", text(row(feed, 1), R.id.applauseText));
        assertEquals(View.GONE, row(feed, 1).findViewById(R.id.applauseLayout).getVisibility());
    }

    @Test
    public void myWelfarePageListsMyPostsWithTheirApplause() {
        MainActivity a = findTab("u1");
        click(a, R.id.find_RadioBtn4);
        ListView feed = a.findViewById(R.id.find_viewpage).findViewById(R.id.PublicWelfare_ListView);
        // The myImage control in row 0 opens the user's own welfare page.
        row(feed, 0).findViewById(R.id.myImage).performClick();
        Intent open = next(a);
        assertEquals(My_PublicWelfare_Activity.class.getName(), open.getComponent().getClassName());
        My_PublicWelfare_Activity page = launch(My_PublicWelfare_Activity.class, open);
        // Row 0 of that page holds a nested list of the user's posts, and for u1 it holds one
        // post, s6.
        ListView mine = row(page.findViewById(R.id.My_PublicWelfare_ListView), 0).findViewById(R.id.My_PublicWelfare_list);
        assertEquals(1, mine.getCount());
        View s6 = row(mine, 0);
        assertEquals(byId("Shows", "s6").get("Infos").getAsString(), text(s6, R.id.PublicWelfarecontent));
        // The month is shown as two digits followed by a suffix.
        assertEquals("08月", text(s6, R.id.PublicWelfare_month));
        assertEquals("乐乐妈妈等1人给予了掌声", text(s6, R.id.ApplauseText));
    }

    /**
     * Opens the comment popup of a row and returns the popup's first item, checking its label
     * first; popup() must return the one just shown.
     */
    private static TextView popupItem(View row, String label) {
        row.findViewById(R.id.PublicWelfareComment).performClick();
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        TextView item = (TextView) ((ViewGroup) popup.getContentView().findViewById(R.id.layoutPopup_items)).getChildAt(0);
        assertEquals(label, item.getText().toString());
        return item;
    }

    /**
     * The LikeUser array of a show row; its entries carry a UserId field.
     */
    private static JsonArray likers(String showId) {
        return byId("Shows", showId).getAsJsonArray("LikeUser");
    }
}
