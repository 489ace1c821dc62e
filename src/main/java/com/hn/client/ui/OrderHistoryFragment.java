/*
 * Lists past orders as receipts. Once the view exists it sets up the list with
 * OrderHistoryAdapter, shows the loading layout and requests the history through OrderApi; the
 * callback's tasks then call handleOrdersResult or handleOrdersError. The content, loading and
 * retry layouts are switched by showOrders, showLoading and showUnavailable, each making exactly
 * one of them visible, and a click on the retry layout repeats the request. The adapter calls
 * openOrderWebPage to open a receipt's document with the user id and token added to its URL.
 */
package com.hn.client.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hn.app.UIFragment;
import com.hn.client.api2.ApiError;
import com.hn.client.api2.AuthToken;
import com.hn.client.api2.Result;
import com.hn.client.net.error.ErrorHandler;
import com.hn.client.activity.ActivityLauncher;
import com.hn.client.api.OrderApi;
import com.hn.client.session.UserSession;
import com.hn.client.util.ToastUtils;
import com.hn.client.logistics.R;
import com.hn.client.model.PageResult;
import com.hn.client.model.Receipt;
import com.hn.client.options.OptionResources;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;
import com.hn.util.StringUtils;

public class OrderHistoryFragment extends UIFragment implements View.OnClickListener {

	@ViewInject(id = R.id.main_btn_back)
	private View backButton;
	@ViewInject(id = R.id.listview, required = false)
	private ListView listView;
	private OrderHistoryAdapter orderAdapter;
	@ViewInject(id = R.id.layout_empty, required = false)
	private View emptyLayout;
	@ViewInject(id = R.id.content_layout, required = false)
	private View contentLayout;
	@ViewInject(id = R.id.loading_layout, required = false)
	private View loadingLayout;
	@ViewInject(id = R.id.loading_message, required = false)
	private TextView loadingText;
	@ViewInject(id = R.id.unavailable_layout)
	private View unavailableLayout;
	@ViewInject(id = R.id.unavailable_message, required = false)
	private TextView unavailableText;

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
		return inflater.inflate(R.layout.activity_order_history, null);
	}

	@Override
	public void onViewCreated(View view, Bundle state) {
		new ViewInjector(this).inject(this);
		orderAdapter = new OrderHistoryAdapter(this, getHostContext());
		// The empty layout takes the list's place whenever the adapter has no items.
		listView.setEmptyView(emptyLayout);
		listView.setDividerHeight(0);
		// 0xFFFFFF has zero alpha bits, so the divider and selector drawables are fully
		// transparent.
		listView.setDivider(new ColorDrawable(0xFFFFFF));
		listView.setSelector(new ColorDrawable(0xFFFFFF));
		listView.setAdapter(orderAdapter);
		// Loading is shown before the request is sent; the handlers later replace it with the
		// content or the retry view.
		showLoading();
		loadOrders();
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			goBack();
		} else if (v == unavailableLayout) {
			retryLoad();
		}
	}

	private void retryLoad() {
		showLoading();
		loadOrders();
	}

	private void loadOrders() {
		new OrderApi(null).getHistoryOrders(new OrderHistoryCallback(this));
	}

	void handleOrdersResult(Result<PageResult<Receipt>> result) {
		PageResult<Receipt> data = null;
		// A code other than 200000 goes to ErrorHandler and then to the retry view; a success code
		// with null data also ends in the retry view.
		if (result.code == 200000) {
			data = result.data;
		} else {
			ErrorHandler.handle(result.code);
		}
		if (data != null) {
			showOrders(data);
		} else {
			// handleOrdersError does not read its argument, so passing null here is enough.
			handleOrdersError(null);
		}
	}

	void handleOrdersError(ApiError error) {
		showUnavailable();
	}

	private void showOrders(PageResult<Receipt> data) {
		contentLayout.setVisibility(View.VISIBLE);
		unavailableLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		orderAdapter.setData(data);
	}

	private void showUnavailable() {
		contentLayout.setVisibility(View.GONE);
		unavailableLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		unavailableText.setText("请点击重新加载");
	}

	private void showLoading() {
		contentLayout.setVisibility(View.GONE);
		unavailableLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingText.setText("玩命加载中...");
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	// Called by the list adapter when an order item is opened
	void openOrderWebPage(Receipt receipt) {
		String url = receipt.getDocumentUrl();
		// Without a document URL only a toast is shown and nothing is launched.
		if (StringUtils.isEmpty(url)) {
			ToastUtils.show(getHostContext(), "URL 为空");
			return;
		}
		String userId = UserSession.getInstance().getUserId();
		AuthToken t = AuthToken.getCurrent();
		// With no current token, null is passed in the token's place.
		url = OptionResources.buildUrl(url, userId, t == null ? null : t.getToken());
		ActivityLauncher.launchUrl(getHostContext(), url);
	}

}
