/*
 * Drives the in-transit waybill list as a user would. Each test logs in, finds a waybill's row by
 * its "运单号:" label and taps the action buttons in that row. It checks that the row's action moves
 * from 确认订单 to 指派司机, 装车, 确认卸货 and 确认收货, and that a received waybill leaves the list and appears in
 * history. Some steps go straight to the server through call() and then refresh, so the screen
 * must pick up changes it did not make itself.
 */
package com.hn.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.hn.client.api.OrderApi;
import com.hn.client.api2.ApiError;
import com.hn.client.api2.Callback;
import com.hn.client.api2.Result;
import com.hn.client.logistics.R;
import com.hn.client.model.PageResult;
import com.hn.client.model.Receipt;
import com.hn.client.ui.HandlingOrderFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

public class HandlingOrderTest extends AppTestBase {
    /** The view labelled label in the row of waybill sn, or null. */
    static TextView inRow(Activity a, String sn, String label) {
        // Action labels can repeat across rows, so the search starts from the waybill number and
        // climbs parents until it reaches the direct child of the ListView. The label is then
        // looked up only inside that row, so a button in another waybill's row never matches.
        View v = find(root(a), "运单号:" + sn);
        while (v != null && !(v.getParent() instanceof ListView)) v = (View) v.getParent();
        return v == null ? null : find(v, label);
    }

    static void tap(Activity a, String sn, String label) {
        TextView button = inRow(a, sn, label);
        // A missing button fails here with a message naming the waybill and the label, rather than
        // as a NullPointerException on the click.
        assertNotNull(sn + " shows " + label, button);
        button.performClick();
        idle();
    }

    /** Calls the server through the app's api and waits for its reply. */
    static <T> Result<T> call(Consumer<Callback<T>> request) {
        // The reply is handed over through an AtomicReference and polled by waitFor, so the
        // callback need not run on the test thread.
        AtomicReference<Result<T>> reply = new AtomicReference<>();
        request.accept(new Callback<T>() {
            public void onSuccess(Result<T> result) { reply.set(result); }
            // A server failure becomes an AssertionError, and call() returns only after onSuccess
            // has stored a Result.
            public void onFailure(ApiError error) { throw new AssertionError(error); }
        });
        // A success carrying a null Result leaves reply empty, so the wait would not end on it.
        waitFor(() -> reply.get() != null);
        return reply.get();
    }

    @Test
    public void listShowsWaybillsByStateAndRefreshes() {
        Activity orders = login(PHONE);
        assertNotNull(inRow(orders, "HN0001", "确认订单"));
        assertNotNull(inRow(orders, "HN0002", "指派司机"));
        assertNotNull(inRow(orders, "HN0003", "确认卸货"));
        assertNotNull(inRow(orders, "HN0004", "确认收货"));
        // The expected label uses the same yyyy/MM/dd pattern and the JVM's default time zone, so
        // the check follows the zone the tests run in.
        String day = new SimpleDateFormat("yyyy/MM/dd").format(new Date(1736121600000L));
        assertNotNull(inRow(orders, "HN0004", "卸货时间:" + day));
        assertTrue(shows(orders, "运单号:HN0001") && !shows(orders, "运单号:HN0005"));
        // Tapping the contact number starts another activity. Robolectric records that intent, and
        // its data must be the tel: URI.
        inRow(orders, "HN0003", "13500135000").performClick();
        assertEquals("tel:13500135000", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // The order is confirmed directly on the server, behind the screen's back. onRefresh on
        // the fragment in android.R.id.content must then reload the list so that HN0001's action
        // becomes 指派司机. 200000 is the success code these tests expect.
        assertEquals(200000, call((Callback<Boolean> cb) -> new OrderApi(null).confirmOrder("HN0001", "GZ1", "", cb)).code);
        ((HandlingOrderFragment) orders.getFragmentManager().findFragmentById(android.R.id.content)).onRefresh();
        waitFor(() -> inRow(orders, "HN0001", "指派司机") != null);

        // Same pattern for driver assignment, this time refreshing through the visible 刷新 control.
        assertEquals(200000, call((Callback<Boolean> cb) -> new OrderApi(null).assignDriver("HN0001", "2001", cb)).code);
        click(orders, "刷新");
        waitFor(() -> inRow(orders, "HN0001", "装车") != null);
    }

    @Test
    public void emptyListAndUnreachableServerOfferReload() {
        Activity orders = login("13900139000");
        assertTrue(shows(orders, "暂无在途货单，点击刷新"));
        // The server address is swapped for a loopback port expected to refuse connections, so the
        // refresh fails and the reload prompt appears; the test depends on the app reading
        // freight.server on each request. The finally block restores the old value, and
        // System.setProperty throws on a null value, so freight.server must already be set.
        String server = System.getProperty("freight.server");
        try {
            System.setProperty("freight.server", "http://127.0.0.1:1/");
            click(orders, "刷新");
            waitFor(() -> shows(orders, "请点击重新加载"));
        } finally {
            System.setProperty("freight.server", server);
        }
        ((View) require(root(orders), "请点击重新加载").getParent()).performClick();
        waitFor(() -> shows(orders, "暂无在途货单，点击刷新"));
    }

    @Test
    public void documentButtonOpensWaybillDocument() {
        tap(login(PHONE), "HN0001", "查看货单");
        WebView web = next().findViewById(R.id.webview);
        // The loaded URL doubles as the assertion message, so a mismatch shows what was loaded. It
        // must carry the waybill number plus user_id and auth_token path segments.
        assertTrue(shadowOf(web).getLastLoadedUrl(),
                shadowOf(web).getLastLoadedUrl().contains("logistics/document/view/sn/HN0001/user_id/1001/auth_token/"));
    }

    @Test
    public void confirmOrderNeedsLogisticsNumber() {
        Activity orders = login(PHONE);
        tap(orders, "HN0001", "确认订单");
        Activity confirm = next();
        // With 物流单号 still empty the button must be refused with a toast. After typing, the same
        // button succeeds and the still-open orders activity updates.
        click(confirm, "确认订单");
        assertEquals("请输入所属专线的物流单号!", ShadowToast.getTextOfLatestToast());
        type(confirm, "物流单号", "GZ1");
        click(confirm, "确认订单");
        waitFor(() -> "确认成功!".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> inRow(orders, "HN0001", "指派司机") != null);
    }

    @Test
    public void assignDriverFromDriverList() {
        Activity orders = login(PHONE);
        tap(orders, "HN0002", "指派司机");
        Activity drivers = next();
        waitFor(() -> shows(drivers, "司机称呼: 张师傅"));
        ListView list = drivers.findViewById(R.id.listview);
        // Clicking the first driver row assigns that driver with no answer() step, and the list
        // row then moves on to 装车.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        waitFor(() -> "指派成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> inRow(orders, "HN0002", "装车") != null);
    }

    @Test
    public void loadUnloadReceiveMovesWaybillToHistory() {
        Activity orders = login(PHONE);
        // HN0002 is assigned through the api rather than the UI, so this test starts from 装车.
        assertEquals(200000, call((Callback<Boolean> cb) -> new OrderApi(null).assignDriver("HN0002", "2001", cb)).code);
        click(orders, "刷新");
        waitFor(() -> inRow(orders, "HN0002", "装车") != null);

        step(orders, "装车", "确认卸货");
        step(orders, "确认卸货", "确认收货");
        // The unload time is stamped when 确认卸货 is submitted, so the row must show today's date.
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        assertNotNull(inRow(orders, "HN0002", "卸货时间:" + today));
        tap(orders, "HN0002", "确认收货");
        answer(DialogInterface.BUTTON_POSITIVE);
        // HN0001 must still be listed, which shows the list reloaded rather than simply emptied,
        // while HN0002 is gone.
        waitFor(() -> shows(orders, "运单号:HN0001") && !shows(orders, "运单号:HN0002"));
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());

        PageResult<Receipt> history = call((Callback<PageResult<Receipt>> cb) -> new OrderApi(null).getHistoryOrders(cb)).data;
        assertTrue(history.getItems().stream().anyMatch(r -> "HN0002".equals(r.getSn())));
    }

    /**
     * One confirmed transition: the tapped button's label must be replaced by the next action, so
     * a row never shows both, and the latest toast must be the success message.
     */
    private static void step(Activity orders, String button, String next) {
        tap(orders, "HN0002", button);
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> inRow(orders, "HN0002", next) != null);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        assertNull(inRow(orders, "HN0002", button));
    }
}
