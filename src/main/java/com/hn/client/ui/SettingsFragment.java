package com.hn.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hn.app.UIFragment;
import com.hn.client.activity.ActivityLauncher;
import com.hn.client.api.LogoutApi;
import com.hn.client.cache.UserStore;
import com.hn.client.logistics.R;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

/**
 * The account's settings, opened from the head photo: logging out ends the token on the server,
 * clears the stored login and goes back to the login screen.
 */
public class SettingsFragment extends UIFragment implements View.OnClickListener {

    @ViewInject(id = R.id.main_btn_back)
    private View backButton;

    @ViewInject(id = R.id.btn_logout)
    private View logoutButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_settings, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        new ViewInjector(this).inject(this);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            goBack();
        } else if (v == logoutButton) {
            logout();
        }
    }

    /**
     * The server's answer isn't awaited: the local login is cleared either way.
     */
    private void logout() {
        new LogoutApi(null).logout(null);
        UserStore.getInstance().logout();
        getHostActivity().finishAffinity();
        ActivityLauncher.launch(getHostContext(), LoginFragment.class);
    }
}
