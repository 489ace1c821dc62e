/*
 * Adds, edits and deletes a driver through the driver list screen. submit types values into the
 * last fields of FIELDS, so the edit form, which leaves the phone unchanged, takes three values.
 * pick clicks an entry in the action dialog. listed checks for a driver's label. The add form is
 * submitted several times so each validation toast is checked in turn.
 */
package com.hn.client;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import com.hn.client.logistics.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DriverTest extends AppTestBase {
    static final String[] FIELDS = {"手机号", "姓名", "密码", "确认密码"};

    /** Fills the last fields of the driver form, submits it and waits for the toast. */
    static void submit(Activity form, String toast, String... values) {
        // Starts at FIELDS.length - values.length. Four values fill from the phone field on, while
        // three start at the name and skip the phone.
        for (int i = 0; i < values.length; i++) type(form, FIELDS[FIELDS.length - values.length + i], values[i]);
        click(form, "提交");
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the item of the actions dialog shown last. */
    static void pick(String item) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getCount(); i++) {
            // No break follows a match, so every item equal to the text is clicked.
            if (item.equals(items.getItemAtPosition(i))) items.performItemClick(null, i, i);
        }
        idle();
    }

    static boolean listed(Activity drivers, String name) {
        return shows(drivers, "司机称呼: " + name);
    }

    @Test
    public void addEditAndDeleteDriver() {
        click(login(PHONE), "指派司机");
        Activity drivers = next();
        waitFor(() -> listed(drivers, "张师傅"));

        click(drivers, "添加司机");
        Activity add = next();
        // Each rejected submit keeps the form open, which lets the same form check phone, name,
        // password and mismatch in turn.
        submit(add, "手机号码不正确", "1370013", "", "", "");
        submit(add, "称呼为空", "13700137001", "", "", "");
        submit(add, "密码为空", "13700137001", "李师傅", "", "");
        submit(add, "两次输入的密码不一致", "13700137001", "李师傅", "111111", "222222");
        submit(add, "添加成功", "13700137001", "李师傅", "111111", "111111");
        waitFor(() -> listed(drivers, "李师傅"));

        ListView list = drivers.findViewById(R.id.listview);
        // Child 1 is the second row on screen, which the test treats as the driver just added.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        pick("编辑");
        Activity edit = next();
        require(root(edit), "13700137001");
        require(root(edit), "李师傅");
        submit(edit, "编辑提交成功", "王师傅", "333333", "333333");
        waitFor(() -> listed(drivers, "王师傅"));

        // The row's "操作" button opens the same action dialog as a long press.
        require(list.getChildAt(1), "操作").performClick();
        pick("删除");
        waitFor(() -> ShadowToast.getTextOfLatestToast().equals("删除成功"));
        // After deletion, only the first driver remains.
        waitFor(() -> listed(drivers, "张师傅") && !listed(drivers, "王师傅"));
    }
}
