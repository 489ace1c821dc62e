/*
 * Checks that a fresh launch shows 登录, and that after logging in a later launch opens straight
 * onto the in-transit list with HN0001.
 */
package com.hn.client;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

public class StartTest extends AppTestBase {
    @Test
    public void launcherShowsLoginThenOpenWaybillsAfterLoginAndRestart() {
        assertTrue(shows(launch(), "登录"));
        login(PHONE);
        Activity restarted = launch();
        waitFor(() -> shows(restarted, "运单号:HN0001"));
        assertTrue(shows(restarted, "在途货单"));
    }
}
