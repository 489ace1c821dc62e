package com.hn.client.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;

import com.hn.app.UIFragment;
import com.hn.client.cache.UserStore;
import com.hn.client.ui.HandlingOrderFragment;
import com.hn.client.ui.LoginFragment;

/**
 * Shows the one screen named in its intent, with that screen's arguments. Started from the
 * launcher it shows the login screen, or the open waybills when a login is stored.
 */
public class HostActivity extends Activity {
    static final String EXTRA_FRAGMENT = "fragment";
    static final String EXTRA_ARGUMENTS = "arguments";

    private UIFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = (UIFragment) getFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) {
            String name = getIntent().getStringExtra(EXTRA_FRAGMENT);
            if (name == null) {
                name = (UserStore.getInstance().isLoggedIn() ? HandlingOrderFragment.class : LoginFragment.class).getName();
            }
            fragment = (UIFragment) Fragment.instantiate(this, name, getIntent().getBundleExtra(EXTRA_ARGUMENTS));
            getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return fragment.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }
}
