/*
 * Tests the order list, payment, order detail, wallet and shipping addresses against the server
 * records. The helpers read balances and order states back from the records, so each test checks
 * both what the screens show and what changed on the server. The tests act on list rows through
 * laidOutRow and call Host.settle after each click whose request must answer before the next
 * check. Pay popups, dialogs and hints are reached through popup, hintText and hintMessage.
 */
package com.velralio;

import static com.velralio.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.velralio.Activity.Add_NewAddress_Activity;
import com.velralio.Activity.Login_FindPassword_Activity;
import com.velralio.Activity.MainActivity;
import com.velralio.Activity.My_Information_Activity;
import com.velralio.Activity.My_Information_ShipAddress_Activity;
import com.velralio.Activity.My_MyWallet_Activity;
import com.velralio.Activity.My_OrderList_Activity;
import com.velralio.Activity.My_Order_Editor_Activity;
import com.velralio.Activity.My_Order_SendOut_Activity;
import com.velralio.Activity.OrderInformation_Activity;
import com.velralio.Beans.Order;
import com.velralio.host.Host;
import com.velralio.host.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * The balance is read back from the user's record, so every check sees what the server stored
     * and not what a screen shows.
     */
    private static double balance(String user) {
        return record("Users", "UserId", user).get("Balance").getAsDouble();
    }

    private static int orderState(String id) {
        return record("Orders", "Id", id).get("State").getAsInt();
    }

    /**
     * Launches the order list directly as the given user, without going through the main screen.
     */
    private static Activity orders(String user) {
        Host.up(user);
        return launch(My_OrderList_Activity.class, null);
    }

    /**
     * Clicks the pay button of row i and settles, so the server's answer, or the dialog it leads
     * to, is in place before the caller checks.
     */
    private static void pay(Activity orders, int i) {
        laidOutRow(orders.findViewById(R.id.My_OrderList_ListView), i).findViewById(R.id.My_OrderList_items_give).performClick();
        Host.settle();
    }

    @Test
    public void myOrdersConfirmReceiptPayCloseShipAndEdit() {
        MainActivity main = startMain("u1", R.id.main_tab_my);
        Activity orders = open(main, R.id.My_Fragment_myOrder_Layout, My_OrderList_Activity.class);
        ListView list = orders.findViewById(R.id.My_OrderList_ListView);
        // u1 sees three orders as buyer. Row 0 is already shipped, so its close button is hidden,
        // and row 2 offers no pay button.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("绘本一套", text(laidOutRow(list, 0), R.id.My_OrderList_items_title));
        assertEquals("已发货", text(laidOutRow(list, 0), R.id.My_OrderList_items_state));
        assertEquals(View.GONE, laidOutRow(list, 0).findViewById(R.id.My_OrderList_items_close).getVisibility());
        assertEquals(View.GONE, laidOutRow(list, 2).findViewById(R.id.My_OrderList_items_give).getVisibility());

        // Confirming receipt sets o2 to state 5 and credits the seller u4, whose balance reads
        // 35.0 afterwards.
        laidOutRow(list, 0).findViewById(R.id.My_OrderList_items_give).performClick();
        Host.settle();
        assertEquals("已完成", text(laidOutRow(list, 0), R.id.My_OrderList_items_state));
        assertEquals(5, orderState("o2"));
        assertEquals(35.0, balance("u4"), 0.001);

        assertEquals("待付款", text(laidOutRow(list, 1), R.id.My_OrderList_items_state));
        // For both buttons of the unpaid row, the height the view wants without limits must fit
        // the height it was given, so neither label is cut off.
        for (int id : new int[]{R.id.My_OrderList_items_close, R.id.My_OrderList_items_give}) {
            View button = laidOutRow(list, 1).findViewById(id);
            int shown = button.getHeight();
            button.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            assertTrue(button.getMeasuredHeight() <= shown);
        }
        laidOutRow(list, 1).findViewById(R.id.My_OrderList_items_give).performClick();
        Host.settle();
        PopupWindow pop = popup();
        assertTrue(pop.isShowing());
        // The pay popup shows the order's 120.0. Entering 1234 on its keypad pays the order: u1's
        // balance drops from 500 to 380 and o1 moves from state 2 to 3. The popup closes only
        // after the 2500 ms success hint.
        assertEquals("￥120.0", text(pop.getContentView(), R.id.rechange_number_amount));
        press(pop, "1234");
        Host.settle();
        assertEquals("支付成功", hintText());
        Host.settle(2500);
        assertFalse(pop.isShowing());
        assertEquals("已付款", text(laidOutRow(list, 1), R.id.My_OrderList_items_state));
        assertEquals(3, orderState("o1"));
        assertEquals(380.0, balance("u1"), 0.001);

        // The sell tab shows u1's orders as seller. o4 offers editing and o3 waits to be shipped,
        // and each button passes its Order under orderBean.
        click(orders, R.id.My_OrderList_sell);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("编辑", text(laidOutRow(list, 0), R.id.My_OrderList_items_give));
        laidOutRow(list, 0).findViewById(R.id.My_OrderList_items_give).performClick();
        assertEquals("o4", ((Order) next(orders, My_Order_Editor_Activity.class)
                .getSerializableExtra("orderBean")).getId());
        assertEquals("发货", text(laidOutRow(list, 1), R.id.My_OrderList_items_give));
        laidOutRow(list, 1).findViewById(R.id.My_OrderList_items_give).performClick();
        assertEquals("o3", ((Order) next(orders, My_Order_SendOut_Activity.class)
                .getSerializableExtra("orderBean")).getId());

        // Closing o4 from the seller side cancels it, giving state 1.
        laidOutRow(list, 0).findViewById(R.id.My_OrderList_items_close).performClick();
        Host.settle();
        assertEquals("已取消", text(laidOutRow(list, 0), R.id.My_OrderList_items_state));
        assertEquals(1, orderState("o4"));
    }

    @Test
    public void payRefusalsReachTheirDialogs() {
        // Three refusals in turn: u4 has no pay password and is sent to set one with PassWordType
        // 2, u2 lacks balance and is sent to the wallet, and u1 gives a wrong password.
        Activity orders = orders("u4");
        pay(orders, 0);
        assertEquals("您还没有设置支付密码,是否前往设置?", hintMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.hint_dialog_ok).performClick();
        assertEquals(2, next(orders, Login_FindPassword_Activity.class).getIntExtra("PassWordType", 0));

        orders = orders("u2");
        pay(orders, 0);
        assertEquals("您的余额已不足,是否前往充值?", hintMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.hint_dialog_ok).performClick();
        next(orders, My_MyWallet_Activity.class);

        orders = orders("u1");
        pay(orders, 1);
        PopupWindow pop = popup();
        // A wrong password changes nothing: o1 stays at state 2 and the balance at 500. Confirming
        // the dialog keeps the popup open with all four dots cleared for another try.
        press(pop, "4321");
        Host.settle();
        assertEquals("您的输入密码不正确,是否重新输入?", hintMessage());
        assertEquals(2, orderState("o1"));
        assertEquals(500.0, balance("u1"), 0.001);
        ShadowDialog.getLatestDialog().findViewById(R.id.hint_dialog_ok).performClick();
        assertTrue(pop.isShowing());
        assertEquals("○ ○ ○ ○", text(pop.getContentView(), R.id.rechange_number_dots));
    }

    @Test
    public void orderDetailShowsTheServersOrder() {
        MainActivity main = startMain("u1", R.id.main_tab_my);
        Activity orders = open(main, R.id.My_Fragment_myOrder_Layout, My_OrderList_Activity.class);
        ListView list = orders.findViewById(R.id.My_OrderList_ListView);
        // Row 1 is o1. Its detail screen shows the order from the server, including freight, buyer
        // address, seller and order number.
        laidOutRow(list, 1).findViewById(R.id.My_OrderList_items_information).performClick();
        Activity detail = follow(orders, OrderInformation_Activity.class);
        assertEquals("儿童自行车", text(detail, R.id.OrderInformation_title));
        assertEquals("¥120.0", text(detail, R.id.OrderInformation_money));
        assertEquals("10.0", text(detail, R.id.OrderInformation_YunFei));
        assertEquals("小雨妈妈", text(detail, R.id.OrderInformation_userName));
        assertEquals("北京市海淀区学院路1号", text(detail, R.id.OrderInformation_userAddress));
        assertEquals("乐乐妈妈", text(detail, R.id.OrderInformation_soldNickName));
        assertEquals("20160801000001", text(detail, R.id.OrderInformation_Number));
        assertTrue(((SimpleDraweeView) detail.findViewById(R.id.OrderInformation_photo)).getController().toString()
                .contains("/Upload/s3a_1024x768.png"));
        // The expected time is formatted from epoch milliseconds in the default zone, so the check
        // does not depend on where it runs.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1470100000000L)),
                text(detail, R.id.OrderInformation_Time));
    }

    @Test
    public void walletShowsServerBalanceAndTransactions() {
        Host.up("u1");
        // The balance is changed in the record before the main screen is built, and the wallet
        // must show exactly that value.
        record("Users", "UserId", "u1").addProperty("Balance", 123.5);
        MainActivity main = buildMain().get();
        click(main, R.id.main_tab_my);
        Activity wallet = open(main, R.id.My_Fragment_myWallet_Layout, My_MyWallet_Activity.class);
        assertEquals("123.5", text(wallet, R.id.My_MyWallet_balance));
        ListView list = wallet.findViewById(R.id.My_MyWallet_ListView);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("收到打赏", text(laidOutRow(list, 0), R.id.my_TradingList_items_Title));
        // Incoming amounts are shown with +¥ and outgoing amounts with -¥.
        assertEquals("+¥5.0", text(laidOutRow(list, 0), R.id.my_TradingList_items_money));
        assertEquals("-¥1.0", text(laidOutRow(list, 1), R.id.my_TradingList_items_money));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1470012000000L)),
                text(laidOutRow(list, 1), R.id.my_TradingList_items_Time));
        assertEquals("充值", text(laidOutRow(list, 2), R.id.my_TradingList_items_Title));
    }

    /**
     * Fills the three text fields of the address form; an empty string leaves that field blank for
     * the refusal checks.
     */
    private static void fill(Activity form, String name, String phone, String detail) {
        ((EditText) form.findViewById(R.id.add_NewAddress_Name)).setText(name);
        ((EditText) form.findViewById(R.id.add_NewAddress_Phone)).setText(phone);
        ((EditText) form.findViewById(R.id.add_NewAddress_Men)).setText(detail);
    }

    @Test
    public void shippingAddressAddShowsOnTopAndEditChangesServer() {
        MainActivity main = startMain("u1", R.id.main_tab_my);
        Activity info = open(main, R.id.My_Fragment_myInformation, My_Information_Activity.class);
        Activity ship = open(info, R.id.My_Inforation_address, My_Information_ShipAddress_Activity.class);
        ListView list = ship.findViewById(R.id.ShipAddress_ListView);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("北京市海淀区学院路1号", text(laidOutRow(list, 0), R.id.ShipAddress_item_address));

        ship.findViewById(R.id.ShipAddress_add).performClick();
        Intent addIntent = next(ship, Add_NewAddress_Activity.class);
        Activity add = launch(Add_NewAddress_Activity.class, addIntent);
        fill(add, "赵六", "13912345678", "东城区东四十条9号");
        add.findViewById(R.id.add_NewAddress_schoolLayout).performClick();
        // Saving the place popup without scrolling keeps its initial choice, which the form shows
        // as three names separated by spaces.
        popup().getContentView().findViewById(R.id.myPopupWindow_place_save).performClick();
        assertEquals("北京市 北京市 东城区", text(add, R.id.add_NewAddress_placeText));
        // The image toggle marks the new address as default. The server then stores it first with
        // IsDefault 1 and sets the old default ad1 to 0.
        add.findViewById(R.id.add_NewAddress_image).performClick();
        click(add, R.id.add_NewAddress_save);
        assertEquals("添加成功", hintText());
        Host.settle(2500);
        assertTrue(add.isFinishing());
        // The add screen finishes with result code 6 after the hint, and the list then reloads
        // with the new address on top.
        assertEquals(6, shadowOf(add).getResultCode());
        shadowOf(ship).receiveResult(addIntent, 6, shadowOf(add).getResultIntent());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("赵六", text(laidOutRow(list, 0), R.id.ShipAddress_item_name));
        JsonObject added = StandInServer.state().getAsJsonArray("Addresses").get(0).getAsJsonObject();
        assertEquals("赵六", added.get("ReceiverName").getAsString());
        assertEquals("东城区", added.get("DistrictName").getAsString());
        assertEquals("1", added.get("IsDefault").getAsString());
        assertEquals("0", record("Addresses", "Id", "ad1").get("IsDefault").getAsString());

        // Row 2 is ad2; clicking it opens the same form filled in for editing.
        list.performItemClick(laidOutRow(list, 2), 2, 2);
        Intent editIntent = next(ship, Add_NewAddress_Activity.class);
        Activity edit = launch(Add_NewAddress_Activity.class, editIntent);
        assertEquals("王小雨妈妈", text(edit, R.id.add_NewAddress_Name));
        assertEquals("北京 北京市 东城区", text(edit, R.id.add_NewAddress_placeText));
        ((EditText) edit.findViewById(R.id.add_NewAddress_Name)).setText("王芳");
        edit.findViewById(R.id.add_NewAddress_save).performClick();
        Host.settle(2500);
        assertTrue(edit.isFinishing());
        assertEquals("王芳", record("Addresses", "Id", "ad2").get("ReceiverName").getAsString());
        // The edit screen is answered with RESULT_CANCELED, yet the list still reloads and shows
        // the new name, so the refresh does not depend on the result code.
        shadowOf(ship).receiveResult(editIntent, Activity.RESULT_CANCELED, null);
        Host.settle();
        assertEquals("王芳", text(laidOutRow(list, 2), R.id.ShipAddress_item_name));
    }

    @Test
    public void addressFormRefusesMissingFieldsAndBadPhone() {
        Host.up("u1");
        Activity add = launch(Add_NewAddress_Activity.class, null);
        // An empty detail field is refused with a hint, and 2500 ms let the hint pass before the
        // next try.
        fill(add, "赵六", "13912345678", "");
        add.findViewById(R.id.add_NewAddress_save).performClick();
        assertEquals("请将信息填写完整", hintText());
        Host.settle(2500);

        // A ten-digit phone is refused even with the place chosen, and no address is added: the
        // server keeps its 4.
        fill(add, "赵六", "1391234567", "东城区东四十条9号");
        add.findViewById(R.id.add_NewAddress_schoolLayout).performClick();
        popup().getContentView().findViewById(R.id.myPopupWindow_place_save).performClick();
        click(add, R.id.add_NewAddress_save);
        assertEquals("请输入正确的手机号码", hintText());
        assertEquals(4, StandInServer.state().getAsJsonArray("Addresses").size());
        assertFalse(add.isFinishing());
    }
}
