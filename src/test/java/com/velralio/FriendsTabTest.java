/*
 * Robolectric tests for the friends tab and the screens reached from it: the news and friends
 * pages, the conversation list backed by RongIMClient, chat settings, the group member picker,
 * PinyinComparator, and the interaction, order and task message lists. Tests set the user with
 * Host.up, add rows to StandInServer state under its lock when they need more data, then drive
 * views with clicks and built MotionEvents. Results are checked on screen and against stored JSON
 * rows, RongIMClient conversations and preferences. The helpers at the end read a whole column of
 * list rows, checkbox states, dialog hints and stored rows, so a test can compare full lists in
 * one assertion.
 */
package com.velralio;

import static com.velralio.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velralio.Activity.Chat_Activity;
import com.velralio.Activity.Chat_Setting_Activity;
import com.velralio.Activity.Friends_Interaction_Activity;
import com.velralio.Activity.Friends_Order_Activity;
import com.velralio.Activity.Group_AddPerson_Activity;
import com.velralio.Activity.Group_Chat_Activity;
import com.velralio.Activity.MainActivity;
import com.velralio.Beans.Friends_friend_Beans;
import com.velralio.Fragment.Friends_friend_Fragment;
import com.velralio.Fragment.Friends_news_Fragment;
import com.velralio.Utils.PinyinComparator;
import com.velralio.Views.SideBar;
import com.velralio.host.Host;
import com.velralio.host.StandInServer;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FriendsTabTest {

    @Test
    public void friendsTabPagesStayInStepWithTheTabsInTheRoleColour() {
        // u1 gets a white background and u2 gets background_alight_2, so the colour depends on who
        // is logged in.
        MainActivity main = friendsTab("u1").get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.friends_fragment_viewPager);
        assertEquals(main.getResources().getColor(R.color.white), background(main));
        // Page 0 holds the news fragment and page 1 the friends fragment, and the tab click and
        // the pager move are checked in both directions.
        assertSame(Friends_news_Fragment.class, page(pager, 0).getClass());
        click(main, R.id.friends_fragment_friends);
        assertEquals(1, pager.getCurrentItem());
        assertSame(Friends_friend_Fragment.class, page(pager, 1).getClass());
        pager.setCurrentItem(0);
        Host.settle();
        assertTrue(((RadioButton) main.findViewById(R.id.friends_fragment_news)).isChecked());

        main = friendsTab("u2").get();
        assertEquals(main.getResources().getColor(R.color.background_alight_2), background(main));
    }

    @Test
    public void conversationsListOpenAChatOrAGroupAndDelete() {
        Host.up("u1");
        // A one-element array lets the anonymous callback hand the new discussion id back; it is
        // read only after Host.settle.
        final String[] group = new String[1];
        RongIMClient.getInstance().createDiscussion("妈妈群", Arrays.asList("u1", "u3", "u4"),
                new RongIMClient.CreateDiscussionCallback() {
                    @Override
                    public void onSuccess(String id) {
                        group[0] = id;
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        Host.settle();
        // The unread counts are set before the main screen is built, so the list reads them on its
        // first load.
        conversation("u3").setUnreadMessageCount(150);
        conversation("u4").setUnreadMessageCount(3);
        MainActivity main = buildMain().get();
        click(main, R.id.main_tab_friends);
        ListView list = (ListView) main.findViewById(R.id.friends_news_ListView);
        // The group comes first, then the single chats, in the order shown.
        assertEquals(Arrays.asList("妈妈群", "豆豆爸爸", "乐乐妈妈", "小雨"), column(list, R.id.friends_newsList_userName));
        assertEquals("我们已经是好友了，开始聊天吧", text(adapterRow(list, 1), R.id.friends_newsList_lastMessage));
        // Counts above 99 show as "99+", smaller counts as the number, and no unread messages as a
        // hidden view, which column() reports as "".
        assertEquals(Arrays.asList("", "3", "99+", ""), column(list, R.id.friends_newsList_NoReader));

        // A group row opens Group_Chat_Activity with "groupId", and a single chat opens
        // Chat_Activity with "userId".
        adapterRow(list, 0).findViewById(R.id.friends_newsList_LeftLayout).performClick();
        Intent intent = next(main);
        assertEquals(Group_Chat_Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(group[0], intent.getStringExtra("groupId"));
        adapterRow(list, 1).findViewById(R.id.friends_newsList_LeftLayout).performClick();
        intent = next(main);
        assertEquals(Chat_Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("u4", intent.getStringExtra("userId"));

        // Deleting row 1 (u4) and then row 0 (the group) leaves two rows. Both conversations are
        // then missing from RongIMClient, so a delete removes the conversation itself and not only
        // its row.
        adapterRow(list, 1).findViewById(R.id.friends_newsList_delete).performClick();
        Host.settle();
        adapterRow(list, 0).findViewById(R.id.friends_newsList_delete).performClick();
        Host.settle();
        assertEquals(Arrays.asList("乐乐妈妈", "小雨"), column(list, R.id.friends_newsList_userName));
        assertNull(conversation("u4"));
        assertNull(conversation(group[0]));
    }

    @Test
    public void chatSettingsShowTheRemarkAndSwitchDoNotDisturbPinAndClearHistory() {
        ActivityController<MainActivity> controller = friendsTab("u1");
        MainActivity main = controller.get();
        ListView list = (ListView) main.findViewById(R.id.friends_news_ListView);
        // Row 2 is the chat with u2; the settings screen shown for it reads its name as "宝贝" while
        // the list shows "小雨".
        assertEquals("小雨", text(adapterRow(list, 2), R.id.friends_newsList_userName));
        adapterRow(list, 2).findViewById(R.id.friends_newsList_LeftLayout).performClick();
        Chat_Activity chat = start(Chat_Activity.class, next(main));
        chat.findViewById(R.id.chat_setting).performClick();
        Intent intent = next(chat);
        assertEquals("u2", intent.getStringExtra("UserId"));
        Chat_Setting_Activity setting = start(Chat_Setting_Activity.class, intent);
        assertEquals("宝贝", text(setting, R.id.chat_Setting_Name));
        // The header image is checked through its controller's text, which must contain the
        // uploaded file path.
        assertTrue(((SimpleDraweeView) setting.findViewById(R.id.chat_Setting_Header)).getController().toString()
                .contains("/Upload/u2_1024x768.png"));
        // Both switches start off for this chat.
        assertEquals(R.drawable.switch_off, image(setting, R.id.chat_Setting_Message));
        assertEquals(R.drawable.switch_off, image(setting, R.id.chat_Setting_MakeTop));

        setting.findViewById(R.id.chat_Setting_Message).performClick();
        click(setting, R.id.chat_Setting_MakeTop);
        assertEquals(R.drawable.switch_on, image(setting, R.id.chat_Setting_Message));
        assertEquals(R.drawable.switch_on, image(setting, R.id.chat_Setting_MakeTop));
        // Turning message notifications on stores "on" under "u2Message_Flag".
        assertEquals("on", pref("u2Message_Flag"));

        // Clearing history closes the popup and shows the success hint with its success icon; the
        // hint is gone after 2500ms.
        setting.findViewById(R.id.chat_Setting_clear).performClick();
        PopupWindow popup = popup();
        popup.getContentView().findViewById(R.id.Chat_Clear).performClick();
        Host.settle();
        assertFalse(popup.isShowing());
        assertHint("清除成功", R.drawable.hint_success);
        Host.settle(2500);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A pause and resume reloads the list: the pinned u2 chat is now first, and its last
        // message is empty after the clear.
        controller.pause().resume();
        Host.settle();
        assertEquals("小雨", text(adapterRow(list, 0), R.id.friends_newsList_userName));
        assertEquals("", text(adapterRow(list, 0), R.id.friends_newsList_lastMessage));

        // The reopened settings read both switches back as on, and switching messages off stores
        // "off".
        setting = start(Chat_Setting_Activity.class, intent);
        assertEquals(R.drawable.switch_on, image(setting, R.id.chat_Setting_Message));
        assertEquals(R.drawable.switch_on, image(setting, R.id.chat_Setting_MakeTop));
        click(setting, R.id.chat_Setting_Message);
        assertEquals(R.drawable.switch_off, image(setting, R.id.chat_Setting_Message));
        assertEquals("off", pref("u2Message_Flag"));

        // Adding to a group passes the current chat partner, u2, under the "ID" extra.
        setting.findViewById(R.id.chat_Setting_AddGroup).performClick();
        intent = next(setting);
        assertEquals(Group_AddPerson_Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("u2", intent.getStringExtra("ID"));
    }

    @Test
    public void groupPickerSortsAndSearchesFriendsCreatesAGroupAndAddsMembers() {
        MainActivity main = friendsTab("u1").get();
        ListView conversations = (ListView) main.findViewById(R.id.friends_news_ListView);
        adapterRow(conversations, 2).findViewById(R.id.friends_newsList_LeftLayout).performClick();
        Chat_Activity chat = start(Chat_Activity.class, next(main));
        chat.findViewById(R.id.chat_setting).performClick();
        Chat_Setting_Activity setting = start(Chat_Setting_Activity.class, next(chat));
        setting.findViewById(R.id.chat_Setting_AddGroup).performClick();
        Group_AddPerson_Activity picker = start(Group_AddPerson_Activity.class, next(setting));

        ListView list = (ListView) picker.findViewById(R.id.friends_Friend_ListView);
        // Friends are sorted by their pinyin initials and grouped under D, L and X. Row 2 is u2,
        // the current chat partner, whose checkbox is disabled.
        assertEquals(Arrays.asList("豆豆爸爸", "乐乐妈妈", "小雨"), column(list, R.id.sort_name));
        assertEquals(Arrays.asList("D", "L", "X"), column(list, R.id.sort_catalog));
        assertFalse(((CheckBox) adapterRow(list, 2).findViewById(R.id.sort_Add_checkBox)).isEnabled());
        SideBar bar = (SideBar) picker.findViewById(R.id.friends_Friend_sideBar);
        // A touch on the sidebar at X selects position 2, where the X group starts.
        touch(bar, "X");
        assertEquals(2, list.getSelectedItemPosition());

        EditText search = (EditText) picker.findViewById(R.id.Group_Add_searchText);
        // The search filters the list down to one friend. Picking it in the filtered list keeps
        // the pick after the filter is cleared, giving [false, true, true], while the counter
        // counts only the new pick.
        search.setText("乐");
        assertEquals(Arrays.asList("乐乐妈妈"), column(list, R.id.sort_name));
        list.performItemClick(adapterRow(list, 0), 0, 0);
        search.setText("");
        assertEquals(Arrays.asList(false, true, true), checks(list));
        assertEquals("确定(1)", text(picker, R.id.Group_Add_Number));

        click(picker, R.id.Group_Add_Number);
        assertHint("群创建成功", R.drawable.hint_success);
        // The new group row has creator u1, a name made of each picked name followed by a comma,
        // and members u1, u2 and u3 in that order.
        JsonObject created = last("Groups");
        assertEquals("u1", created.get("CreatorId").getAsString());
        assertEquals("乐乐妈妈,", created.get("GroupName").getAsString());
        assertEquals(ids("u1", "u2", "u3"), created.get("Members"));
        // After 2500ms both the settings screen and the picker finish, and the group chat starts
        // with the stored RCGroupId.
        Host.settle(2500);
        assertTrue(setting.isFinishing());
        assertTrue(picker.isFinishing());
        Intent intent = next(picker);
        assertEquals(created.get("RCGroupId").getAsString(), intent.getStringExtra("groupId"));

        Group_Chat_Activity group = start(Group_Chat_Activity.class, intent);
        assertEquals("乐乐妈妈,", text(group, R.id.group_chat_title));
        group.findViewById(R.id.group_chat_addPerson).performClick();
        intent = next(group);
        // A picker opened from a group chat gets the Group extra 2.
        assertEquals(2, intent.getIntExtra("Group", 0));
        picker = start(Group_AddPerson_Activity.class, intent);
        list = (ListView) picker.findViewById(R.id.friends_Friend_ListView);
        // Existing members show as checked. Clicking row 1, already a member, leaves the counter
        // at 1, and only row 0 (u4) is added.
        assertEquals(Arrays.asList(false, true, true), checks(list));
        list.performItemClick(adapterRow(list, 1), 1, 1);
        list.performItemClick(adapterRow(list, 0), 0, 0);
        assertEquals("确定(1)", text(picker, R.id.Group_Add_Number));
        click(picker, R.id.Group_Add_Number);
        assertHint("成员添加成功", R.drawable.hint_success);
        assertEquals(ids("u1", "u2", "u3", "u4"), last("Groups").get("Members"));
        Host.settle(2500);
        assertTrue(picker.isFinishing());

        group.findViewById(R.id.group_chat_addPerson).performClick();
        picker = start(Group_AddPerson_Activity.class, next(group));
        // Reopened after the addition, all three rows show as checked.
        assertEquals(Arrays.asList(true, true, true), checks((ListView) picker.findViewById(R.id.friends_Friend_ListView)));
    }

    @Test
    public void groupPickerLoadsEveryPageOfFriendsAndSearchesPastOneWithoutANickname() {
        // Twenty copies of Users[1] (ids x0 to x19) are added, each with a friend row pointing at
        // it, and the last copy loses its NickName.
        Host.up("u1");
        synchronized (StandInServer.lock()) {
            JsonArray users = StandInServer.state().getAsJsonArray("Users");
            JsonArray friends = StandInServer.state().getAsJsonArray("Friends");
            for (int i = 0; i < 20; i++) {
                JsonObject user = users.get(1).getAsJsonObject().deepCopy();
                user.addProperty("UserId", "x" + i);
                users.add(user);
                JsonObject friend = friends.get(0).getAsJsonObject().deepCopy();
                friend.addProperty("Id", "fx" + i);
                friend.addProperty("TargetUserId", "x" + i);
                friends.add(friend);
            }
            users.get(users.size() - 1).getAsJsonObject().remove("NickName");
        }
        // Launched with no intent, so no extras are passed.
        Group_AddPerson_Activity picker = launch(Group_AddPerson_Activity.class, null);
        ListView list = (ListView) picker.findViewById(R.id.friends_Friend_ListView);
        // 3 seeded friends + 20 added = 23, so the picker must load every page of friends, not
        // just the first.
        assertEquals(23, list.getCount());
        ((EditText) picker.findViewById(R.id.Group_Add_searchText)).setText("乐");
        // The search must still find one match and get past the friend with no nickname.
        assertEquals(Arrays.asList("乐乐妈妈"), column(list, R.id.sort_name));
    }

    @Test
    public void pinyinComparatorTakesTwoHashEntriesAsEqualAndPutsThemLast() {
        PinyinComparator comparator = new PinyinComparator();
        Friends_friend_Beans a = friend("#");
        Friends_friend_Beans b = friend("#");
        Friends_friend_Beans z = friend("Z");
        // Two "#" entries compare as equal in both orders, and "#" sorts after a letter.
        assertEquals(0, comparator.compare(a, b));
        assertEquals(0, comparator.compare(b, a));
        assertTrue(comparator.compare(z, a) < 0);
        assertTrue(comparator.compare(a, z) > 0);
    }

    @Test
    public void interactionMessagesKeepFourPagesInStepAndMarkCommentsRead() {
        MainActivity main = friendsTab("u1").get();
        main.findViewById(R.id.friends_news_interaction).performClick();
        Friends_Interaction_Activity screen = start(Friends_Interaction_Activity.class, next(main));
        ViewPager pager = (ViewPager) screen.findViewById(R.id.friends_Interaction_ViewPager);
        // Opening the interaction screen marks m6 and m7 read and leaves m1 and m5 unread.
        assertEquals(Arrays.asList(1, 1, 0, 0), readFlags("m6", "m7", "m1", "m5"));
        int[] tabs = {R.id.friends_Interaction_RadioBtn_comm, R.id.friends_Interaction_RadioBtn_Zan,
                R.id.friends_Interaction_RadioBtn_ReWord, R.id.friends_Interaction_RadioBtn_Flower};
        String[] titles = {"评论", "赞", "打赏", "送花"};
        // Tabs are clicked from last to first so every click moves the pager, and each page's
        // fragment must show its own title.
        for (int i = 3; i >= 0; i--) {
            click(screen, tabs[i]);
            assertEquals(i, pager.getCurrentItem());
            assertEquals(titles[i], text(page(pager, i).getView(), R.id.plain_fragment_title));
        }
        // A pager move back must check the matching tab.
        pager.setCurrentItem(2);
        Host.settle();
        assertTrue(((RadioButton) screen.findViewById(tabs[2])).isChecked());
    }

    @Test
    public void orderAndTaskMessagesPageThroughTheListAndMarkTheirTypeRead() {
        MainActivity main = friendsTab("u1").get();
        // Twenty copies of Messages[0] are added with RecordTime rising from 1460000000, after the
        // main screen is built but before the order list opens.
        synchronized (StandInServer.lock()) {
            JsonArray messages = StandInServer.state().getAsJsonArray("Messages");
            for (int i = 0; i < 20; i++) {
                JsonObject m = messages.get(0).getAsJsonObject().deepCopy();
                m.addProperty("Id", "mx" + i);
                m.addProperty("RecordTime", 1460000000 + i);
                messages.add(m);
            }
        }
        main.findViewById(R.id.friends_news_order).performClick();
        Intent intent = next(main);
        assertEquals("order", intent.getStringExtra("type"));
        Friends_Order_Activity orders = start(Friends_Order_Activity.class, intent);
        assertEquals("订单消息", text(orders, R.id.Friends_Order_Title));
        ListView list = (ListView) orders.findViewById(R.id.Friends_Order_ListView);
        // The first page holds 20 messages; pulling up once loads 2 more, and a second pull finds
        // nothing new, so the count stays at 22.
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("买家已付款", text(adapterRow(list, 0), R.id.friends_order_item_Title));
        // A row whose number layout is hidden shows no tracking number, while row 1 shows its
        // content and number.
        assertEquals(View.GONE, adapterRow(list, 0).findViewById(R.id.friends_order_item_NumberLayout).getVisibility());
        assertEquals("绘本一套", text(adapterRow(list, 1), R.id.friends_order_item_Content));
        assertEquals("SF1000001", text(adapterRow(list, 1), R.id.friends_order_item_Number));
        // Opening the order list marks m1 and m2 read and leaves m5 and m6 unread, so only
        // messages of that type are marked.
        assertEquals(Arrays.asList(1, 1, 0, 0), readFlags("m1", "m2", "m5", "m6"));

        pullUp(list);
        assertEquals(22, list.getAdapter().getCount());
        pullUp(list);
        assertEquals(22, list.getAdapter().getCount());

        main = friendsTab("u2").get();
        main.findViewById(R.id.friends_news_task).performClick();
        Friends_Order_Activity tasks = start(Friends_Order_Activity.class, next(main));
        assertEquals("任务消息", text(tasks, R.id.Friends_Order_Title));
        list = (ListView) tasks.findViewById(R.id.Friends_Order_ListView);
        // For u2 the task list shows each task's content with a reward prefix and the amount in
        // the number field.
        assertEquals(Arrays.asList("背诵古诗", "整理玩具"), column(list, R.id.friends_order_item_Content));
        assertEquals(Arrays.asList("奖励 ¥", "奖励 ¥"), column(list, R.id.friends_order_item_NumberText));
        assertEquals("3.5", text(adapterRow(list, 0), R.id.friends_order_item_Number));
        // Opening the task list marks m3 read and leaves m5 unread.
        assertEquals(Arrays.asList(1, 0), readFlags("m3", "m5"));
    }

    /**
     * Returns the controller rather than the activity, so tests can pause and resume it to force a
     * reload.
     */
    private static ActivityController<MainActivity> friendsTab(String user) {
        Host.up(user);
        ActivityController<MainActivity> controller = buildMain();
        click(controller.get(), R.id.main_tab_friends);
        return controller;
    }

    private static int background(MainActivity main) {
        // The cast fails if the layout's background is not a plain colour drawable.
        return ((ColorDrawable) main.findViewById(R.id.friends_fragment_parent).getBackground()).getColor();
    }

    /**
     * Gives one string per adapter row; a hidden view counts as "", which is how empty unread
     * badges appear in the tests.
     */
    private static List<String> column(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View view = adapterRow(list, i).findViewById(id);
            texts.add(view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "");
        }
        return texts;
    }

    /**
     * The checked state of each row's checkbox, in adapter order.
     */
    private static List<Boolean> checks(ListView list) {
        List<Boolean> checks = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            checks.add(((CheckBox) adapterRow(list, i).findViewById(R.id.sort_Add_checkBox)).isChecked());
        }
        return checks;
    }

    /**
     * The latest dialog must be showing and carry both the text and the icon, with the icon
     * compared by the resource id it was created from.
     */
    private static void assertHint(String text, int icon) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(text, ((TextView) dialog.findViewById(R.id.dialog_hint_text)).getText().toString());
        assertEquals(icon, shadowOf(((ImageView) dialog.findViewById(R.id.dialog_hint_image)).getDrawable())
                .getCreatedFromResId());
    }

    private static void touch(SideBar bar, String letter) {
        // Aims at the centre of the letter's band: with n letters, height h and index i, y = (i +
        // 0.5) * h / n; e.g. 20 letters over 400px put index 2 at 2.5 * 20 = 50.
        float y = (Arrays.asList(SideBar.letters).indexOf(letter) + 0.5f) * bar.getHeight() / SideBar.letters.length;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50ms apart, near the bar's left edge.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, y, 0));
        Host.settle();
    }

    /** Scrolls to the end of the list and pulls up past it, as a finger does. */
    private static void pullUp(ListView list) {
        // Selecting the last row scrolls the list to its end, so the drag on the parent that
        // follows reads as a pull past the bottom.
        list.setSelection(list.getCount() - 1);
        Host.settle();
        View refresh = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        // Drags upward from y=400 to y=100 in two moves, then lifts.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, 100, 0));
        // 2500ms leaves time for the load triggered by the pull to finish before the count is
        // read.
        Host.settle(2500);
    }

    /**
     * Collects the RongIMClient conversation list through its callback, settles, then searches by
     * target id; it returns null when none matches, which the delete test relies on.
     */
    private static Conversation conversation(String targetId) {
        final List<Conversation> found = new ArrayList<>();
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                found.addAll(conversations);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        Host.settle();
        for (Conversation c : found) {
            if (c.getTargetId().equals(targetId)) {
                return c;
            }
        }
        return null;
    }

    /**
     * The most recently appended row of a table, where a newly created group lands.
     */
    private static JsonObject last(String table) {
        JsonArray rows = StandInServer.state().getAsJsonArray(table);
        return rows.get(rows.size() - 1).getAsJsonObject();
    }

    /**
     * Builds a JSON string array that compares equal to a stored Members array only when the order
     * matches too.
     */
    private static JsonArray ids(String... ids) {
        JsonArray array = new JsonArray();
        for (String id : ids) {
            array.add(id);
        }
        return array;
    }

    /**
     * One IsRead flag per id, in argument order; an id with no match adds nothing, so the list
     * comes out shorter.
     */
    private static List<Integer> readFlags(String... ids) {
        List<Integer> flags = new ArrayList<>();
        for (String id : ids) {
            for (JsonElement m : StandInServer.state().getAsJsonArray("Messages")) {
                if (m.getAsJsonObject().get("Id").getAsString().equals(id)) {
                    flags.add(m.getAsJsonObject().get("IsRead").getAsInt());
                }
            }
        }
        return flags;
    }

    /**
     * Every field is fixed except the sort letter, which is the only field the comparator test
     * varies.
     */
    private static Friends_friend_Beans friend(String letter) {
        Friends_friend_Beans bean = new Friends_friend_Beans("f", "u1", "u9", "", "", null, 1, "", false, 1);
        bean.setSortLetters(letter);
        return bean;
    }
}
