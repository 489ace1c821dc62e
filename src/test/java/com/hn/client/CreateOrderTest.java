/*
 * Tests the waybill form, for both new and existing waybills, and the company choice screen. list
 * finds the first ListView depth-first. choose taps a row and then picks one item in each dialog
 * shown after it, such as a province and then a city. date sets the picker to today plus a number
 * of days and returns the text it expects in tv_date. fill types every field and makes every pick.
 */
package com.hn.client;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hn.client.activity.ActivityLauncher;
import com.hn.client.logistics.R;
import com.hn.client.ui.CompanyChoiceFragment;
import com.hn.client.ui.CreateOrderFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CreateOrderTest extends AppTestBase {
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static ListView list(View v) {
        if (v instanceof ListView) return (ListView) v;
        // The instanceof test in the loop condition makes any view that is not a group return
        // null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = list(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    /** Taps the row and picks the named items in the dialogs it opens. */
    static void choose(Activity a, int row, String... items) {
        a.findViewById(row).performClick();
        idle();
        for (String item : items) {
            // Each item is searched in the dialog shown last, so the second item is looked up
            // after the first pick.
            ListView l = list(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            int i = 0;
            while (!item.equals(String.valueOf(l.getItemAtPosition(i)))) i++;
            // Clicks with no row view and uses the position as the id.
            l.performItemClick(null, i, i);
            idle();
        }
    }

    static String date(Activity f, int days) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls over into the next month or year when needed.
        c.add(Calendar.DAY_OF_MONTH, days);
        f.findViewById(R.id.li_date).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Confirms the dialog by calling its positive click directly.
        d.onClick(d, BUTTON_POSITIVE);
        idle();
        // Formatted as yyyy/MM/dd, matching how the form shows the date.
        return new SimpleDateFormat("yyyy/MM/dd").format(c.getTime());
    }

    static void fill(Activity f, String consignor, String province, String city) {
        // Laid out as hint, value pairs, which the loop below walks two entries at a time.
        String[] fields = {"发货人姓名", consignor, "发货人公司", "陈记", "发货人电话", "13600136011",
                "发货人地址", "白云路1号", "收货人姓名", "王女士", "收货人公司", "王氏", "收货人电话", "13600136012",
                "收货人地址", "文三路8号", "货物名称", "服装", "件数", "20", "重量(千克)", "300",
                "货物价值(元)", "1000", "运费(元)", "12.5", "保价费(元)", "3", "送货费(元)", "4"};
        for (int i = 0; i < fields.length; i += 2) type(f, fields[i], fields[i + 1]);
        // A date two days ahead is accepted and shown.
        assertEquals(date(f, 2), text(f, R.id.tv_date));
        choose(f, R.id.li_destination, province, city);
        choose(f, R.id.li_goods_packaging, "木箱");
        choose(f, R.id.li_picking_up_option, "送货上门");
        choose(f, R.id.li_payment_option, "到付");
        // Concatenating the four picks checks them all at once, for example city "杭州市" gives
        // "杭州市木箱送货上门到付".
        assertEquals(city + "木箱送货上门到付", text(f, R.id.tv_destination) + text(f, R.id.tv_goods_packaging)
                + text(f, R.id.tv_picking_up_option) + text(f, R.id.tv_payment_option));
    }

    @Test
    public void newWaybillFormChecksAndSubmitsThenListShowsIt() {
        Activity orders = login(PHONE);
        click(orders, "新建货单");
        Activity form = next();
        // Pressing back on an unsaved form asks for confirmation, and the positive answer finishes
        // the form.
        form.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        require(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "货单还没提交，确认退出当前页面吗?");
        answer(BUTTON_POSITIVE);
        assertTrue(form.isFinishing());

        click(orders, "新建货单");
        Activity f = next();
        // A date 40 days ahead is outside the allowed range, so a toast appears and the field
        // stays empty.
        date(f, 40);
        assertEquals("请选择当日及后30天(含)的日期!", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(f, R.id.tv_date));
        // The consignor name is left empty so that the submit below is rejected.
        fill(f, "", "浙江省", "杭州市");
        // The total adds the three fee fields: 12.5 + 3 + 4 = 19.50.
        assertEquals("货单合计费用19.50元", text(f, R.id.tv_charge_total));
        click(f, "提交");
        assertEquals("请填写完整的货单信息内容!", ShadowToast.getTextOfLatestToast());
        // The empty field's hint switches to the prompt color.
        assertEquals(f.getColor(R.color.order_form_prompt_hint),
                require(root(f), "发货人姓名").getHintTextColors().getDefaultColor());
        type(f, "发货人姓名", "新发货人");
        click(f, "提交");
        waitFor(() -> "提交成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(f.isFinishing());
        // The new waybill appears as HN0006 on the waybill list.
        waitFor(() -> shows(orders, "运单号:HN0006"));
        assertTrue(shows(orders, "新发货人"));
    }

    @Test
    public void formWithSnUpdatesThatWaybill() {
        Activity orders = login(PHONE);
        Bundle args = new Bundle();
        args.putString("sn", "HN0001");
        // An "sn" argument opens the form on that existing waybill.
        ActivityLauncher.launch(orders, CreateOrderFragment.class, args);
        Activity f = next();
        assertTrue(shows(f, "运单号:HN0001"));
        fill(f, "改单人", "湖南省", "长沙市");
        click(f, "提交");
        waitFor(() -> shows(orders, "改单人"));
        // Editing HN0001 creates no new waybill.
        assertFalse(shows(orders, "运单号:HN0006"));
    }

    static Activity companies(String agentId) {
        login(PHONE);
        Bundle args = new Bundle();
        args.putString("destination_city", "301");
        args.putString("sn", "HN0001");
        args.putString("agent_id", agentId);
        ActivityLauncher.launch(RuntimeEnvironment.getApplication(), CompanyChoiceFragment.class, args);
        Activity c = next();
        // Waits until the company list has loaded.
        waitFor(() -> shows(c, "杭州通达专线"));
        return c;
    }

    static void pickCompany(Activity c, int row, String name) {
        ((ListView) c.findViewById(R.id.listview)).performItemClick(null, row, row);
        idle();
        // The confirmation dialog names the chosen company.
        require(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否确认选择" + name + "公司?");
        answer(BUTTON_POSITIVE);
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(c.isFinishing());
    }

    @Test
    public void companyChoiceListsByCityAndDispatches() {
        // An empty agent id means no company is assigned yet.
        Activity c = companies("");
        assertTrue(shows(c, "华东联运") && !shows(c, "长沙快运专线"));
        assertTrue(shows(c, "选择目的地"));
        // Choosing another city reloads the list with that city's companies.
        choose(c, R.id.li_choice, "湖南省", "长沙市");
        waitFor(() -> shows(c, "长沙快运专线"));
        assertFalse(shows(c, "杭州通达专线"));
        pickCompany(c, 0, "长沙快运专线");
    }

    @Test
    public void companyChoiceChangesAnAssignedCompany() {
        // With agent id "s1", picking row 1 changes the assigned company.
        pickCompany(companies("s1"), 1, "华东联运");
    }
}
