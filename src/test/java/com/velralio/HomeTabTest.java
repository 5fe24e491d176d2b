/*
 * Checks MainActivity's home tab: its two-page ViewPager, the radio buttons that select a page,
 * and the toolbar buttons whose visibility and targets depend on the page and the user. For u1 the
 * pages are Attention_Fragment then Work_Fragment; for u2 the order is reversed, and only u2 sees
 * SendWorkFriend. The pager and radio buttons must stay in step whichever one is changed first.
 * The second test reads the work lists through each page fragment's view, joining name, title and
 * content per row and reading each row's nested comment list.
 */
package com.velralio;

import static com.velralio.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.velralio.Activity.MainActivity;
import com.velralio.Activity.Release_Work_Activity;
import com.velralio.Activity.Search_2_Activity;
import com.velralio.Activity.WorkClassificationActivity;
import com.velralio.Fragment.Attention_Fragment;
import com.velralio.Fragment.Work_Fragment;
import com.velralio.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Test
    public void homeTabPagesFollowTheRoleAndStayInStepWithTheTabs() {
        MainActivity main = startMain("u1");
        ViewPager pager = (ViewPager) main.findViewById(R.id.home_viewpage);
        assertTrue(main.findViewById(R.id.CommentSent2).isShown());
        assertSame(Attention_Fragment.class, page(pager, 0).getClass());
        assertSame(Work_Fragment.class, page(pager, 1).getClass());
        assertEquals(View.GONE, main.findViewById(R.id.SendWorkFriend).getVisibility());

        main.findViewById(R.id.ClassificationActivity).performClick();
        // On u1's page 0 the classification button opens WorkClassificationActivity and search
        // opens Search_2_Activity with SearchType "cricle".
        assertEquals(WorkClassificationActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.serach).performClick();
        Intent search = next(main);
        assertEquals(Search_2_Activity.class.getName(), search.getComponent().getClassName());
        assertEquals("cricle", search.getStringExtra("SearchType"));

        // Selecting page 1 through the radio button sets the static MainActivity.flag and swaps
        // CommentSent2 for CommentSent. It also hides search and classification. Because flag is
        // static it belongs to the class, not to this activity instance.
        click(main, R.id.home_RadioBtn2);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(MainActivity.flag);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.serach).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.ClassificationActivity).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.CommentSent).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.CommentSent2).getVisibility());
        // isShown checks every ancestor, so CommentSent reads as not shown while the find tab
        // hides the home fragment, even though its own visibility is unchanged.
        click(main, R.id.main_tab_find);
        assertFalse(main.findViewById(R.id.CommentSent).isShown());
        click(main, R.id.main_tab_home);
        assertTrue(main.findViewById(R.id.CommentSent).isShown());

        // Changing the pager directly must check the matching radio button and clear flag;
        // Host.settle() runs first so the page change has taken effect.
        pager.setCurrentItem(0);
        Host.settle();
        assertTrue(((RadioButton) main.findViewById(R.id.home_RadioBtn1)).isChecked());
        assertFalse(MainActivity.flag);
        assertEquals(View.VISIBLE, main.findViewById(R.id.serach).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.CommentSent2).getVisibility());

        // For u2, page 1 keeps search visible, and search there sends SearchType "show" instead of
        // u1's "cricle".
        main = startMain("u2");
        pager = (ViewPager) main.findViewById(R.id.home_viewpage);
        assertSame(Work_Fragment.class, page(pager, 0).getClass());
        assertSame(Attention_Fragment.class, page(pager, 1).getClass());
        main.findViewById(R.id.SendWorkFriend).performClick();
        assertEquals(Release_Work_Activity.class.getName(), next(main).getComponent().getClassName());
        click(main, R.id.home_RadioBtn2);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.serach).getVisibility());
        main.findViewById(R.id.serach).performClick();
        assertEquals("show", next(main).getStringExtra("SearchType"));
    }

    @Test
    public void worksListsShowFriendsAndAllWorksWithTheirComments() {
        MainActivity main = startMain("u1");
        ViewPager pager = (ViewPager) main.findViewById(R.id.home_viewpage);
        ListView friends = list(page(pager, 0));
        // u1's first page lists friends' works. A row with no comments hides its comment list,
        // which is why row 0 is checked for GONE while row 1 lists one comment.
        assertEquals(Arrays.asList("乐乐妈妈 乐乐的手工 用纸盒做的小房子。", "小雨 我画的小猫 第一次用水彩。"), rows(friends));
        assertEquals(View.GONE, adapterRow(friends, 0).findViewById(R.id.commentListview).getVisibility());
        assertEquals(Arrays.asList("小雨妈妈: 画得真好！"), comments(adapterRow(friends, 1)));

        // The all-works list is looked up before switching pages, but its rows are read only after
        // page 1 has been selected. For u1 it holds three works, newest first as ordered here.
        ListView all = list(page(pager, 1));
        click(main, R.id.home_RadioBtn2);
        assertEquals(Arrays.asList("小雨妈妈 周末烘焙 和小雨一起做的饼干。", "乐乐妈妈 乐乐的手工 用纸盒做的小房子。",
                "小雨 我画的小猫 第一次用水彩。"), rows(all));
        assertEquals(Arrays.asList("豆豆爸爸: 看起来很好吃。"), comments(adapterRow(all, 0)));

        main = startMain("u2");
        pager = (ViewPager) main.findViewById(R.id.home_viewpage);
        click(main, R.id.home_RadioBtn2);
        // u2's all-works page shows only one of the three works u1 sees.
        assertEquals(Arrays.asList("小雨妈妈 周末烘焙 和小雨一起做的饼干。"), rows(list(page(pager, 1))));
    }

    private static ListView list(Fragment page) {
        // getView returns null until the fragment has created its view, so this is only used on
        // pager pages that already exist.
        return (ListView) page.getView().findViewById(R.id.WorkList_ListView);
    }

    /**
     * One string per row, "name title content", so whole lists can be compared with a single
     * assertEquals.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = adapterRow(list, i);
            rows.add(text(row, R.id.AllWorkusername) + " " + text(row, R.id.AllWorktitle) + " " + text(row, R.id.AllWorkcontent));
        }
        return rows;
    }

    /**
     * Requires the comment list to be visible, then builds each row straight from its adapter
     * rather than from the ListView's children. Rows are therefore read whether or not the nested
     * list has laid them out.
     */
    private static List<String> comments(View row) {
        ListView comments = (ListView) row.findViewById(R.id.commentListview);
        assertEquals(View.VISIBLE, comments.getVisibility());
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = comments.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            texts.add(text(adapter.getView(i, null, comments), R.id.workAll_comment_text));
        }
        return texts;
    }
}
