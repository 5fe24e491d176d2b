/*
 * Opens the detail screen of an idle market item and checks its header row, likes, comments, and
 * the buy, comment and share actions, on a screen 360dp wide and 1600dp tall. openFromMarket
 * reaches the screen the way a user would: find tab, second radio button, a click on the chosen
 * row of Idle_ListView, then launch of the intent that click started. likers reads the LikeUser
 * array of a Shows record through byId, so like and unlike are checked against stored data as well
 * as the labels. Two further tests cover an IdleID that fails to load and an item at a position u1
 * cannot buy.
 */
package com.velralio;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.velralio.Activity.BuyProduce_Activity;
import com.velralio.Activity.Commeny_Activity;
import com.velralio.Activity.Idle_ProduceDetails_Activity;
import com.velralio.Activity.MainActivity;
import com.velralio.Beans.Shows;
import com.velralio.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.velralio.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class IdleDetailsTest {

    private static Idle_ProduceDetails_Activity openFromMarket(String user, int position) {
        MainActivity a = startMain(user, R.id.main_tab_find);
        click(a, R.id.find_RadioBtn2);
        ListView list = a.findViewById(R.id.find_viewpage).findViewById(R.id.Idle_ListView);
        // The row's own view, its position and its position again as the id are passed, as a real
        // list click would pass them.
        list.performItemClick(row(list, position), position, position);
        return launch(Idle_ProduceDetails_Activity.class, next(a));
    }

    /**
     * Returns the liker ids in stored order joined by spaces. For example, u4 then u1 gives "u4
     * u1", and an empty array gives "" after trim.
     */
    private static String likers(String showId) {
        StringBuilder ids = new StringBuilder();
        for (JsonElement u : byId("Shows", showId).getAsJsonArray("LikeUser")) {
            ids.append(u.getAsJsonObject().get("UserId").getAsString()).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void idleItemIsShownLikedUnlikedCommentedBoughtAndShared() {
        // Row 3 opens record s3; the comment and buy intents below confirm that id.
        Idle_ProduceDetails_Activity d = openFromMarket("u1", 3);
        ListView rows = d.findViewById(R.id.idle_details_listview);
        View item = row(rows, 0);
        assertEquals("儿童自行车", text(item, R.id.idle_details_title));
        assertEquals("乐乐妈妈", text(item, R.id.idle_details_username));
        assertEquals("¥120.0  数量：1", text(item, R.id.idle_details_price));
        assertEquals("来自朝阳区", text(item, R.id.idle_details_address));
        assertEquals(View.VISIBLE, item.findViewById(R.id.idle_details_nineGrid).getVisibility());
        assertEquals("赞：豆豆爸爸", text(item, R.id.idle_details_like));
        ListView comments = item.findViewById(R.id.idle_details_commentList);
        assertEquals("小雨妈妈", text(row(comments, 0), R.id.Idlecomment_name));
        assertEquals("还在吗？", text(row(comments, 0), R.id.idle_commentContent));
        assertEquals("乐乐妈妈", text(row(comments, 1), R.id.Idlecomment_name));
        assertEquals("回复@小雨妈妈: 在的。", text(row(comments, 1), R.id.idle_commentContent));
        assertTrue(d.findViewById(R.id.buyButton).isEnabled());

        // The first like appends u1 after u4, and the label lists names in that same order. A
        // second click removes u1 and restores the text of both the label and the button.
        click(d, R.id.LikeLAyout);
        assertEquals("u4 u1", likers("s3"));
        assertEquals("已赞", text(d, R.id.LikeText));
        assertEquals("赞：豆豆爸爸、小雨妈妈", text(row(rows, 0), R.id.idle_details_like));
        click(d, R.id.LikeLAyout);
        assertEquals("u4", likers("s3"));
        assertEquals("点赞", text(d, R.id.LikeText));
        assertEquals("赞：豆豆爸爸", text(row(rows, 0), R.id.idle_details_like));

        // The comment and buy screens each receive the whole Shows object as a serializable extra,
        // so price and id arrive without another lookup.
        click(d, R.id.LeaveMessageLayout);
        Intent comment = next(d);
        assertEquals(Commeny_Activity.class.getName(), comment.getComponent().getClassName());
        assertEquals("s3", ((Shows) comment.getSerializableExtra("Shows")).getId());

        click(d, R.id.buyButton);
        Intent buy = next(d);
        assertEquals(BuyProduce_Activity.class.getName(), buy.getComponent().getClassName());
        assertEquals(120.0, ((Shows) buy.getSerializableExtra("Shows")).getPrice(), 0);

        // Sharing wraps an ACTION_SEND in an ACTION_CHOOSER whose text begins with the item's
        // description.
        click(d, R.id.shareimage);
        Intent chooser = next(d);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("九成新，十六寸。"));
    }

    @Test
    public void idleItemThatFailedToLoadSharesNothing() {
        Host.up("u1");
        // An IdleID that matches no record shows the failure toast, and afterwards the share
        // button starts no activity.
        Idle_ProduceDetails_Activity d = launch(Idle_ProduceDetails_Activity.class, new Intent().putExtra("IdleID", "gone"));
        assertEquals("获取失败", ShadowToast.getTextOfLatestToast());
        click(d, R.id.shareimage);
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void idleItemCannotBeBoughtByItsOwner() {
        // On the row at position 2, u1 finds the buy button disabled.
        assertFalse(openFromMarket("u1", 2).findViewById(R.id.buyButton).isEnabled());
    }
}
