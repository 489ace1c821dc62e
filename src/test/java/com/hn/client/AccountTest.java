/*
 * Drives the login, account, history, more and logout screens through AppTestBase against the
 * local FreightServer. home logs in and opens the account screen. row clicks the parent of a
 * label, and profileCode calls ProfileApi directly and blocks until a result code arrives. Tests
 * that depend on a server reply poll with waitFor instead of asserting at once.
 */
package com.hn.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.hn.app.graphics.PhotoDrawable;
import com.hn.client.api2.ApiError;
import com.hn.client.api2.AuthToken;
import com.hn.client.api2.Callback;
import com.hn.client.api2.Result;
import com.hn.client.cache.UserStore;
import com.hn.client.logistics.R;
import com.hn.client.model.Company;
import com.hn.client.net.api.ProfileApi;
import com.hn.util.DateUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CompletableFuture;

public class AccountTest extends AppTestBase {
    /**
     * Checks only the latest toast, so it must run right after the action that shows it, or inside
     * waitFor.
     */
    static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    static Activity home() {
        click(login(PHONE), "我的");
        return next();
    }

    /** Taps the row that holds the text. */
    static void row(Activity activity, String text) {
        ((View) require(root(activity), text).getParent()).performClick();
        // Runs the work the click posted to the main looper before the caller checks the result.
        idle();
    }

    static void assertDialsService() {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call checks a
        // separate dial.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + RuntimeEnvironment.getApplication().getString(R.string.customer_service_phone),
                dial.getDataString());
    }

    /** The result code of a profile request made with the token. */
    static int profileCode(String token) {
        // The callback may run off the test thread. A failure completes the future with -1, so
        // join still returns.
        CompletableFuture<Integer> code = new CompletableFuture<>();
        new ProfileApi(new AuthToken(token)).getProfile(new Callback<Company>() {
            public void onSuccess(Result<Company> result) { code.complete(result.code); }
            public void onFailure(ApiError error) { code.complete(-1); }
        });
        return code.join();
    }

    @Test
    public void loginChecksInputAndPassword() {
        Activity login = launch();
        click(login, "登录");
        assertTrue(toast("用户名为空"));
        type(login, "手机号", PHONE);
        click(login, "登录");
        assertTrue(toast("密码为空"));
        type(login, "密码", "654321");
        click(login, "登录");
        // The wrong password is rejected only after the server answers, so this waits instead of
        // asserting at once.
        waitFor(() -> toast("您输入的用户名或密码不正确!"));
        // With the correct password from login, the waybill list shows HN0001.
        assertTrue(shows(login(PHONE), "运单号:HN0001"));
    }

    @Test
    public void loginContactAndHomeServiceRowDialCustomerService() {
        click(launch(), "登录遇到问题请联系客服 4008008888");
        assertDialsService();
        row(home(), "客服电话");
        assertDialsService();
    }

    @Test
    public void historyShowsFinishedWaybillAndItsDocument() {
        row(home(), "历史货单");
        Activity history = next();
        waitFor(() -> shows(history, "运单号:HN0005"));
        // The expected text comes from the same DateUtils call the adapter uses, applied to the
        // seconds value times 1000, so the check does not depend on the output format.
        require(root(history), "收货时间:" + DateUtils.formatDateTime(1735862400000L));
        click(history, "查看货单");
        WebView page = next().findViewById(R.id.webview);
        // The auth token varies from run to run, so only the part of the URL up to it is matched.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("logistics/document/view/sn/HN0005/user_id/1001/auth_token/"));
    }

    @Test
    public void homeShowsStoredNameThenProfileAndOpensItsScreens() {
        click(login(PHONE), "我的");
        Activity home;
        synchronized (server) { // the server answers the profile only after this block
            // Inside the block, the screen can only show what was stored at login, here 1001.
            home = next();
            assertTrue(shows(home, "1001"));
        }
        // Once the block ends, the profile reply arrives and the company name is shown.
        waitFor(() -> shows(home, "广州顺达物流"));
        ImageView head = home.findViewById(R.id.iv_head);
        // The head photo loads asynchronously and counts as loaded once it is a PhotoDrawable.
        waitFor(() -> head.getDrawable() instanceof PhotoDrawable);
        row(home, "历史货单");
        assertTrue(shows(next(), "历史货单"));
        row(home, "更多");
        assertTrue(shows(next(), "检查更新"));
        head.performClick();
        assertTrue(shows(next(), "退出登录"));
    }

    @Test
    public void moreShowsVersionPagesAndUpdateCheck() {
        row(home(), "更多");
        Activity more = next();
        assertTrue(shows(more, "当前版本:1.0.0"));
        // Each pair is a row label and the asset page name, which builds the expected file URL.
        for (String[] p : new String[][]{{"服务协议", "service"}, {"使用指南", "userGuide"}, {"关于我们", "aboutUs"}}) {
            row(more, p[0]);
            Activity page = next();
            assertTrue(shows(page, p[0]));
            assertEquals("file:///android_asset/html/more/" + p[1] + ".html",
                    shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        }
        row(more, "检查更新");
        waitFor(() -> toast("暂时没有更新"));
    }

    @Test
    public void logoutShowsLoginAndEndsTheToken() {
        Activity home = home();
        // The token is read before logout, because logout clears the stored login.
        String token = UserStore.getInstance().getSessionToken();
        // A profile call with a valid token returns 200000.
        assertEquals(200000, profileCode(token));
        home.findViewById(R.id.iv_head).performClick();
        click(next(), "退出登录");
        assertTrue(shows(next(), "登录"));
        // A fresh launch also opens on login, because the stored login was cleared.
        assertTrue(shows(launch(), "登录"));
        // SettingsFragment does not wait for the logout call, so this polls until the server
        // answers the old token with 400002.
        waitFor(() -> profileCode(token) == 400002);
    }
}
