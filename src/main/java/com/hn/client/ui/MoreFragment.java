/*
 * Settings-style screen with a back button, three items that open bundled HTML pages in
 * WebViewFragment, a version label and an update check. The update check configures the Umeng
 * agent, installs an AppUpdateListener tied to this fragment and starts a forced check, and
 * onPause clears the listener again so the agent no longer holds this fragment's listener once the
 * screen is paused.
 */
package com.hn.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hn.app.UIFragment;
import android.app.ProgressDialog;
import com.hn.app.util.AppInfo;
import com.hn.client.activity.ActivityLauncher;
import com.hn.client.logistics.R;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;
import com.umeng.update.UmengUpdateAgent;

public class MoreFragment extends UIFragment implements View.OnClickListener {

	@ViewInject(id = R.id.main_btn_back)
	private View backButton;

	@ViewInject(id = R.id.li_protocol)
	private View protocolItem;

	@ViewInject(id = R.id.li_guide)
	private View guideItem;

	@ViewInject(id = R.id.li_about_us)
	private View aboutItem;

	@ViewInject(id = R.id.li_check)
	private View checkItem;

	@ViewInject(id = R.id.tv_check,required=false)
	private TextView versionText;

	private ProgressDialog loadingDialog = null;

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
		return inflater.inflate(R.layout.activity_more, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle state) {
		new ViewInjector(this).inject(this);
		// The version name is read from the app info at view creation, so the label shows the
		// installed build.
		String version = AppInfo.getVersionName(getHostContext());
		versionText.setText("当前版本:" + version);
	}
	
	@Override
	public void onClick(View v) {
		if (v == backButton) {
			goBack();
		} else if (v == protocolItem) {
			openServiceAgreement();
		} else if (v == guideItem) {
			openUserGuide();
		} else if (v == aboutItem) {
			openAboutUs();
		} else if (v == checkItem) {
			checkForUpdate();
		}
	}

	private void openServiceAgreement() {
		openWebPage("服务协议","file:///android_asset/html/more/service.html");
	}

	private void openUserGuide() {
		openWebPage("使用指南","file:///android_asset/html/more/userGuide.html");
	}

	private void openAboutUs() {
		openWebPage("关于我们","file:///android_asset/html/more/aboutUs.html");
	}

	private void openWebPage(String title, String url) {
		// The target screen receives the page through the bundle keys url and title; the three
		// callers differ only in these two strings.
		Bundle b = new Bundle();
		b.putString("url", url);
		b.putString("title",title);
		ActivityLauncher.launch(getHostContext(), WebViewFragment.class, b);
	}

	private void checkForUpdate() {
		// Allows checking on any connection and turns off the agent's own popup, so
		// AppUpdateListener decides what the user sees.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateAutoPopup(false);
		// A new listener is set on every check, replacing any earlier one.
		UmengUpdateAgent.setUpdateListener(new AppUpdateListener(this));
		UmengUpdateAgent.forceUpdate(getHostActivity());
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the setUpdateListener call in checkForUpdate.
		UmengUpdateAgent.setUpdateListener(null);
	}

}
