/*
 * Displays a web page in a WebView, taking its address from the url fragment argument, with a back
 * button that returns to the previous screen.
 */
package com.hn.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.hn.app.UIFragment;
import com.hn.client.logistics.R;
import com.hn.client.util.ToastUtils;
import com.hn.util.StringUtils;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

public class DocumentFragment extends UIFragment implements View.OnClickListener {
    @ViewInject(id = R.id.main_btn_back)
    private View backButton;

    @ViewInject(id = R.id.webview, required = false)
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_document, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        new ViewInjector(this).inject(this);

        String url = null;
        Bundle args = getArguments();
        // Arguments may be absent; url then stays null and the toast branch below runs.
        if (args != null) {
            url = args.getString("url", null);
        }

        if (!StringUtils.isEmpty(url)) {
            // Any non-empty string is loaded with no further checks; an empty or missing url only
            // shows the 找不到URL toast and leaves the WebView blank.
            webView.loadUrl(url);
        } else {
            ToastUtils.show(getHostContext(), "找不到URL");
        }

    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            goBack();
        }

    }

}
