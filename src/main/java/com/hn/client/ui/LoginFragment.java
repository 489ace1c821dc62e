/*
 * Shows the login form and drives a login request. A click on the login button checks the network,
 * validates the two fields in order, shows a non-cancelable progress dialog and calls LoginApi
 * with a LoginCallback; the callback's tasks later call handleLoginResult or handleLoginError,
 * which both close the dialog first. On success the fragment goes back and launches the
 * handling-order screen, and a click on the contact line dials the customer-service number from
 * resources.
 */
package com.hn.client.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hn.app.UIFragment;
import android.app.ProgressDialog;
import com.hn.app.util.PhoneUtils;
import com.hn.client.api2.ApiError;
import com.hn.client.api2.Result;
import com.hn.client.activity.ActivityLauncher;
import com.hn.client.api.LoginApi;
import com.hn.client.util.NetworkUtils;
import com.hn.client.util.ToastUtils;
import com.hn.client.logistics.R;
import com.hn.client.model.Session;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;
import com.hn.util.StringUtils;

public class LoginFragment extends UIFragment implements TextWatcher, View.OnClickListener {
	// UI references.
	@ViewInject(id = R.id.et_un,required=false)
	private EditText etUsername;

	@ViewInject(id = R.id.et_pw,required=false)
	private EditText etPassword;
	
	@ViewInject(id = R.id.btn_login)
	private View loginButton;
	
	@ViewInject(id = R.id.tv_contact)
	private TextView contactText;
	
	/**
	 * Created lazily by getLoadingDialog and reused for every attempt, so dismissLoading has to
	 * allow for it never having been created.
	 */
	private ProgressDialog loadingDialog = null;

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
		return inflater.inflate(R.layout.activity_login, null);
	}

	@Override
	public void onViewCreated(View view, Bundle state) {
		// Injection has to run before the contact text is set below, because contactText is only
		// filled in by it.
		new ViewInjector(this).inject(this);
		contactText.setText(String.format("登录遇到问题请联系客服 %s", getString(R.string.customer_service_phone)));
	}
	@Override
	public void onClick(View v) {
		// Views are matched by identity against the injected fields; clicks from any other view
		// are ignored.
		if(v == loginButton){
			attemptLogin();
		}else if(v == contactText){
			PhoneUtils.dial(getHostContext(), getString(R.string.customer_service_phone));
		}
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
	private ProgressDialog getLoadingDialog(){
		// One dialog per fragment instance: the first call creates it with the host context, and
		// later calls return the same object.
		if(loadingDialog == null){
			loadingDialog = new ProgressDialog(getHostContext());
		}
		return loadingDialog;
	}
	private void dismissLoading(){
		if(loadingDialog != null){
			loadingDialog.dismiss();
		}
	}
	private void attemptLogin() {
		// With no network the attempt stops here, before the fields are even read.
		if(!NetworkUtils.checkNetwork(getHostContext())){
			return;
		}
		String username = etUsername.getText().toString();
		String password = etPassword.getText().toString();
		if (validateInput(username,password)) {
			performLogin(username,password);
		}
	}
	private void performLogin(String login, String password) {
		ProgressDialog dialog = getLoadingDialog();
		dialog.setMessage("玩命登录中...");
		// Not cancelable, so the dialog stays up until the result or error handler dismisses it.
		dialog.setCancelable(false);
		dialog.show();
		new LoginApi(null).login(login, password,new LoginCallback(this));
	}

	void handleLoginResult(Result<Session> result) {
		dismissLoading();
		// Only the exact code 200000 counts as success; a returned Result with any other code is
		// reported as wrong credentials.
		if (result.code == 200000) {
			goBack();
			ToastUtils.show(getHostContext(), "登录成功");
			ActivityLauncher.launch(getHostContext(), HandlingOrderFragment.class);
		}else{
			ToastUtils.show(getHostContext(), "您输入的用户名或密码不正确!");
		}
	}

	public void handleLoginError(ApiError error) {
		dismissLoading();
		NetworkUtils.showError(getHostContext(), error);
	}
	private boolean validateInput(String login, String password) {
		// Fields are checked in order and only the first failure is shown.
		if(StringUtils.isEmpty(login)){
			ToastUtils.show(getHostContext(), "用户名为空");
			return false;
		}
		if (StringUtils.isEmpty(password)) {
			ToastUtils.show(getHostContext(), "密码为空");
			return false;
		}
		return true;
	}

}
