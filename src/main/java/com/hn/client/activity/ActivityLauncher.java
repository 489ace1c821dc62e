package com.hn.client.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hn.app.UIFragment;
import com.hn.client.ui.DocumentFragment;

/**
 * Opens a screen in a new host activity.
 */
public class ActivityLauncher {
    public static void launch(Context context, Class<? extends UIFragment> screen) {
        launch(context, screen, null);
    }

    public static void launch(Context context, Class<? extends UIFragment> screen, Bundle args) {
        Intent intent = new Intent(context, HostActivity.class);
        intent.putExtra(HostActivity.EXTRA_FRAGMENT, screen.getName());
        if (args != null) {
            intent.putExtra(HostActivity.EXTRA_ARGUMENTS, args);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Shows the page at url in the document screen.
     */
    public static void launchUrl(Context context, String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        launch(context, DocumentFragment.class, args);
    }
}
