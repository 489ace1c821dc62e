/*
 * Shows a web page in a fragment with a title bar and a back button. Once the view exists, it
 * loads the "url" argument into the web view and shows the "title" argument as the title. Either
 * step is skipped when the arguments or that key are missing. A click on the back button leaves
 * the screen.
 */
package com.hn.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.hn.app.UIFragment;
import com.hn.client.logistics.R;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

public class WebViewFragment extends UIFragment implements View.OnClickListener {
	@ViewInject(id = R.id.main_title, required = false)
	private TextView titleView;
	
	@ViewInject(id = R.id.main_btn_back)
	private View  backButton;
	
	@ViewInject(id = R.id.webview, required = false)
	private WebView webView;
	
	public WebViewFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Inflated without a parent; the container is not used.
		return inflater.inflate(R.layout.activity_webview, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// binds the annotated views and routes their clicks to this fragment
		new ViewInjector(this).inject(this);
		
		String url = null;
		Bundle bundle = this.getArguments();
		if (null != bundle) {
			url = bundle.getString("url", null);
		}
		
		if (null != url) {
			webView.loadUrl(url);
		}
		
		String title = null;
		if (null != bundle) {
			title = bundle.getString("title", null);
		}
		
		if (null != title) {
			titleView.setText(title);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled; other clicks are ignored.
		if (v == backButton) {
			goBack();
		}
	}
}
