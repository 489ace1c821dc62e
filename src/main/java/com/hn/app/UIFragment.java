package com.hn.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.View;

import com.hn.view.inject.ViewFinder;

/**
 * Base of every screen: a fragment shown alone by the host activity. It is also the finder of its
 * own views, so a screen can inject itself.
 */
public class UIFragment extends Fragment implements ViewFinder {

    public Context getHostContext() {
        return getActivity();
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public Resources getHostResources() {
        return getResources();
    }

    /**
     * Callbacks arrive on a worker thread; a screen that has already left drops them.
     */
    public void runOnUiThread(Runnable runnable) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * Leaves the screen by ending its host activity.
     */
    public void goBack() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Key-ups handed on by the host activity; true when the screen consumed the key.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public View findViewById(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }
}
