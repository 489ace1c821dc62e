/*
 * Shows a form that confirms an order, named by the "sn" argument, with a logistics number and a
 * remark. A click on the confirm button checks the network and requires a non-empty logistics
 * number. It then shows a progress dialog that cannot be cancelled and sends the confirm request
 * with a ConfirmCallback. The callback posts the reply to the UI thread, where onSubmitResult or
 * onSubmitError closes the dialog. Code 200000 counts as success: it posts an event to the app
 * session and leaves the screen. Any other code goes to the error handler and shows a failure
 * toast.
 */
package com.hn.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.hn.app.UIFragment;
import com.hn.app.event.AppSession;
import android.app.ProgressDialog;
import com.hn.client.api2.ApiError;
import com.hn.client.api2.Result;
import com.hn.client.api.OrderApi;
import com.hn.client.net.error.ErrorHandler;
import com.hn.client.util.NetworkUtils;
import com.hn.client.util.ToastUtils;
import com.hn.client.logistics.R;
import com.hn.util.StringUtils;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

public class ConfirmOrderFragment extends UIFragment implements View.OnClickListener {
	@ViewInject(id = R.id.et_logistics_sn, required = false)
	private EditText logisticsSnInput;
	
	@ViewInject(id = R.id.et_logistics_remark, required = false)
	private EditText remarkInput;
	
	@ViewInject(id = R.id.btn_confirm)
	private View confirmButton;
	
	private String sn = null;
	
	public ConfirmOrderFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_confirm_order, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		new ViewInjector(this).inject(this);
		
		Bundle bundle = this.getArguments();
		if (null != bundle) {
			// sn stays null when the argument is missing, and is then passed as it is to
			// confirmOrder.
			sn = bundle.getString("sn", null);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == confirmButton) {
			submit();
		}
	}
	
	private ProgressDialog progressDialog = null;
	/**
	 * Creates the dialog lazily and reuses it for later submits, so dismissProgress does nothing
	 * before the first submit.
	 */
	private ProgressDialog getProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
		}
		return progressDialog;
	}
	
	private void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
	private void submit() {
		if (NetworkUtils.checkNetwork(getActivity())) {
			String logisticsSn = logisticsSnInput.getText().toString();
			String remark = remarkInput.getText().toString();
			
			// Only the logistics number is required; an empty remark is still sent.
			if (StringUtils.isEmpty(logisticsSn)) {
				ToastUtils.show(getActivity(), "请输入所属专线的物流单号!");
			} else {
				confirmOrder(sn, logisticsSn, remark);
			}
		}
	}
	
	private void confirmOrder(String sn, String logisticsSn, String remark) {
		ProgressDialog dlg = getProgressDialog();
		dlg.setMessage("玩命确认中...");
		dlg.setCancelable(false);
		dlg.show();
		
		OrderApi api = new OrderApi(null);
		api.confirmOrder(sn, logisticsSn, remark, new ConfirmCallback(this));
	}
	
	void onSubmitResult(Result<Boolean> result) {
		dismissProgress();
		if (result.code == 200000) {
			ToastUtils.show(getActivity(), "确认成功!");
			
			AppSession.getInstance().post("", 3);
			goBack();
		} else {
			ErrorHandler.handle(result.code);
			ToastUtils.show(getActivity(), "确认失败!");
		}
	}

	void onSubmitError(ApiError err) {
		// Errors only close the dialog here; reporting them is left to NetworkUtils.showError.
		dismissProgress();
		NetworkUtils.showError(getActivity(), err);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
