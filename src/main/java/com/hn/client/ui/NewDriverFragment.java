/*
 * Form for adding a driver by phone, name and password. A confirm click checks the network,
 * validates the fields, shows a non-cancelable progress dialog and calls DriverApi with a
 * NewDriverCallback; the callback's tasks later call handleAddResult or handleAddError, both of
 * which close the dialog first. On success the fragment goes back, shows a toast and posts
 * Boolean.TRUE with the value 12 to AppSession.
 */
package com.hn.client.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.hn.app.UIFragment;
import android.app.ProgressDialog;
import com.hn.app.event.AppSession;
import com.hn.app.util.PhoneUtils;
import com.hn.client.api2.ApiError;
import com.hn.client.api2.Result;
import com.hn.client.api.DriverApi;
import com.hn.client.util.NetworkUtils;
import com.hn.client.util.ToastUtils;
import com.hn.client.logistics.R;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;
import com.hn.util.StringUtils;

public class NewDriverFragment extends UIFragment implements TextWatcher, View.OnClickListener {
	
	@ViewInject(id = R.id.main_btn_back)
	private View backButton;
	
	@ViewInject(id = R.id.et_pn,required=false)
	private EditText phoneEdit;
	
	@ViewInject(id = R.id.et_name,required=false)
	private EditText nameEdit;
	
	@ViewInject(id = R.id.et_pw,required=false)
	private EditText passwordEdit;
	
	@ViewInject(id = R.id.et_confirm_pw,required=false)
	private EditText confirmPasswordEdit;
	
	@ViewInject(id = R.id.btn_confirm)
	private View confirmButton;
	
	/**
	 * Lazily created by getLoadingDialog and reused; null until the first submission.
	 */
	private ProgressDialog loadingDialog = null;

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
		return inflater.inflate(R.layout.activity_new_driver, null);
	}

	@Override
	public void onViewCreated(View view, Bundle state) {
		new ViewInjector(this).inject(this);
	}
	@Override
	public void onClick(View v) {
		if(v == confirmButton){
			submitNewDriver();
		} else if (v == backButton) {
			goBack();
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
	private ProgressDialog getLoadingDialog() {
		// Created once with the host context on first use; later calls return the same dialog.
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
	private void submitNewDriver() {
		if(!NetworkUtils.checkNetwork(getHostContext())){
			return;
		}
		// All four fields are read before validation, and validateForm decides which of them are
		// acceptable.
		String name = nameEdit.getText().toString();
		String phone = phoneEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		String confirmPassword = confirmPasswordEdit.getText().toString();
		if (validateForm(phone,name,password,confirmPassword)) {
			performAddDriver(phone,name,password);
		}
	}

	/**
	 * Checks run in order and stop at the first failure, showing only its toast: for example an
	 * empty phone stops at the first check even if the passwords also differ.
	 */
	private boolean validateForm(String phone,String name, String password, String confirmPassword) {
		if(StringUtils.isEmpty(phone)){
			ToastUtils.show(getHostContext(), "手机号码为空");
			return false;
		}
		// The format check only runs once the phone is known to be non-empty.
		if(!PhoneUtils.isMobileNumber(phone)){
			ToastUtils.show(getHostContext(), "手机号码不正确");
			return false;
		}
		if(StringUtils.isEmpty(name)){
			ToastUtils.show(getHostContext(), "称呼为空");
			return false;
		}
		if (StringUtils.isEmpty(password)) {
			ToastUtils.show(getHostContext(), "密码为空");
			return false;
		}
		// Compared only after the password is known to be non-empty, so an empty confirmation
		// fails here because it differs from the password.
		if (!password.equals(confirmPassword)) {
			ToastUtils.show(getHostContext(), "两次输入的密码不一致");
			return false;
		}
		return true;
	}
	private void performAddDriver(String phone, String name, String password) {
		ProgressDialog dialog = getLoadingDialog();
		dialog.setMessage("玩命提交中...");
		dialog.setCancelable(false);
		dialog.show();
		new DriverApi(null).addDriver(phone, name, password, new NewDriverCallback(this));
	}

	void handleAddResult(Result<Boolean> result) {
		dismissLoading();
		// Only code 200000 counts as success; any other code shows a failure toast and leaves the
		// form open.
		if (result.code == 200000) {
			goBack();
			ToastUtils.show(getHostContext(), "添加成功");
			// Posts Boolean.TRUE under the value 12 on the shared AppSession, so any party
			// listening there is told that an add succeeded.
			AppSession.getInstance().post(Boolean.TRUE, 12);
		}else{
			ToastUtils.show(getHostContext(), "添加失败!");
		}
	}

	public void handleAddError(ApiError error) {
		dismissLoading();
		NetworkUtils.showError(getHostContext(), error);
	}
}
