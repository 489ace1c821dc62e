/*
 * Shows the orders being handled. It loads a page through OrderApi, switches between the loading,
 * error and content layouts, and passes the page to HandlingOrderAdapter. Row buttons call back
 * into this fragment, which either opens another screen or shows a confirm dialog; the dialog's
 * positive button starts a loading, unloading or receipt submission. Each request reports through
 * a callback that reposts its outcome to the UI thread, where it reaches a matching result or
 * error method here. A successful submission posts an AppSession event whose type is among those
 * onEvent subscribes to, which is how the list reloads while the fragment is registered.
 */
package com.hn.client.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hn.app.UIFragment;
import com.hn.app.dialog.DialogBuilder;
import android.app.ProgressDialog;
import com.hn.app.event.AppSession;
import com.hn.client.api2.ApiError;
import com.hn.client.api2.AuthToken;
import com.hn.client.api2.Result;
import com.hn.client.net.error.ErrorHandler;
import com.hn.client.activity.ActivityLauncher;
import com.hn.client.api.OrderApi;
import com.hn.client.session.UserSession;
import com.hn.client.util.NetworkUtils;
import com.hn.client.util.ToastUtils;
import com.hn.client.logistics.R;
import com.hn.client.model.Order;
import com.hn.client.model.PageResult;
import com.hn.client.options.OptionResources;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;
import com.hn.util.StringUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class HandlingOrderFragment extends UIFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {

    private HandlingOrderAdapter adapter;

    @ViewInject(id = R.id.main_title_bar_right)
    private View titleBarRight;

    @ViewInject(id = R.id.main_title_bar_left)
    private View titleBarLeft;

    @ViewInject(id = R.id.btn_new_order)
    private View newOrderButton;

    @ViewInject(id = R.id.listview, required = false)
    private ListView listView;

    @ViewInject(id = R.id.layout_empty)
    private View emptyView;

    @ViewInject(id = R.id.content_layout, required = false)
    private View contentLayout;

    @ViewInject(id = R.id.loading_layout, required = false)
    private View loadingLayout;

    @ViewInject(id = R.id.loading_message, required = false)
    private TextView loadingMessage;

    @ViewInject(id = R.id.unavailable_layout)
    private View unavailableLayout;

    @ViewInject(id = R.id.unavailable_message, required = false)
    private TextView unavailableMessage;

    /**
     * Package-visible because the adapter checks isRefreshing to ignore row buttons during a pull
     * refresh.
     */
    @ViewInject(id = R.id.swipe, required = false)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Created lazily by getProgressDialog and reused by the loading, unloading and receipt
     * submissions.
     */
    private ProgressDialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_home, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registering here lets onEvent trigger reloads; onDestroy undoes it.
        AppSession.getInstance().register(this);

        // Injection has to come before the list and swipe setup below, which use the injected
        // fields.
        new ViewInjector(this).inject(this);

        adapter = new HandlingOrderAdapter(this, getHostContext());

        listView.setEmptyView(emptyView);
        listView.setDividerHeight(0);
        listView.setDivider(new ColorDrawable(0xFFFFFF));// 只是去掉分隔线
        // Like the divider, 0xFFFFFF has a zero alpha byte, so the selector is transparent and
        // pressed rows show no highlight.
        listView.setSelector(new ColorDrawable(0xFFFFFF));
        listView.setAdapter(adapter);

        // The first load uses the full-screen loading layout instead of the swipe spinner.
        showLoading();
        fetchOrders();
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.main_orange, R.color.main_orange, R.color.main_white,
                R.color.main_white);
    }

    @Override
    public void onRefresh() {
        // Turns off the title-bar reload and the swipe until showOrders or showLoadError runs, so
        // neither can start another fetch while this one is pending.
        disableActions();
        fetchOrders();
    }

    private void disableActions() {
        titleBarRight.setClickable(false);
        swipeRefresh.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        if (v == titleBarLeft) {
            openHome();
        } else if (v == newOrderButton) {
            openNewOrder();
        } else if (v == unavailableLayout || v == emptyView) {
            reload();
        } else if (v == titleBarRight) {
            reload();
        }
    }

    private ProgressDialog getProgressDialog() {
        // Built on first use with the host context; later calls reuse it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getHostContext());
        }
        return progressDialog;
    }

    private void dismissProgress() {
        // Does nothing if no submission has created the dialog yet.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void reload() {
        showLoading();
        fetchOrders();
    }

    private void fetchOrders() {
        // Uses a new OrderApi per request. OrderCallback brings the answer back on the UI thread
        // to onOrdersResult or onOrdersError.
        OrderApi orderApi = new OrderApi(null);
        orderApi.getHandlingOrders(new OrderCallback(this));
    }

    void onOrdersResult(Result<PageResult<Order>> result) {
        PageResult<Order> orders = null;
        // 200000 is the only success code. Any other code goes to ErrorHandler and then to the
        // error screen. A success carrying null data also ends in showLoadError, for example code
        // 200000 with data null.
        if (result.code == 200000) {
            orders = result.data;
        } else {
            ErrorHandler.handle(result.code);
        }
        if (orders != null) {
            showOrders(orders);
        } else {
            onOrdersError(null);
        }
    }

    void onOrdersError(ApiError error) {
        // The error is not inspected; every failure shows the same retry screen.
        showLoadError();
    }

    private void showOrders(PageResult<Order> orders) {
        // Swipe refresh is re-enabled only when a page is shown. showLoadError leaves it off, so
        // retrying goes through the unavailable layout or the title bar.
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setEnabled(true);
        titleBarRight.setClickable(true);
        contentLayout.setVisibility(View.VISIBLE);
        unavailableLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        adapter.setData(orders);
    }

    private void showLoadError() {
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setEnabled(false);
        titleBarRight.setClickable(true);
        contentLayout.setVisibility(View.GONE);
        unavailableLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        unavailableMessage.setText("请点击重新加载");
    }

    private void showLoading() {
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setEnabled(false);
        titleBarRight.setClickable(false);
        contentLayout.setVisibility(View.GONE);
        unavailableLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingMessage.setText("玩命加载中...");
    }

    private void openNewOrder() {
        ActivityLauncher.launch(getHostContext(), CreateOrderFragment.class);
    }

    private void openHome() {
        ActivityLauncher.launch(getHostContext(), HomeFragment.class);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The case list repeats the annotation's types. Each of them shows the loading layout and
     * refetches, and sn is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread, types = {1, 2, 3, 4, 5, 6, 7, 11})
    public void onEvent(String sn, int type) {
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 11:
                showLoading();
                fetchOrders();
                break;
            default:
                break;
        }
    }

    /**
     * The confirm screen receives the order's sn under the key "sn".
     */
    void openConfirmOrder(Order order) {
        Bundle bd = new Bundle();
        bd.putString("sn", order.getSn());
        ActivityLauncher.launch(getHostContext(), ConfirmOrderFragment.class, bd);
    }

    /**
     * Shows a toast and stops if the order has no document URL. The bound user id and the current
     * auth token go into buildUrl, and a missing auth token is passed as null.
     */
    void openUrl(Order order) {
        String url = order.getDocumentUrl();
        if (StringUtils.isEmpty(url)) {
            ToastUtils.show(getHostContext(), "URL 为空");
            return;
        }
        String userId = UserSession.getInstance().getUserId();
        AuthToken authToken = AuthToken.getCurrent();
        String newUrl = OptionResources.buildUrl(url, userId, authToken == null ? null : authToken.getToken());
        ActivityLauncher.launchUrl(getHostContext(), newUrl);
    }

    /**
     * Like openConfirmOrder, passes only the sn under "sn".
     */
    void openDriverChoice(Order order) {
        Bundle bd = new Bundle();
        bd.putString("sn", order.getSn());
        ActivityLauncher.launch(getHostContext(), DriverChoiceFragment.class, bd);
    }

    void confirmLoading(final Order order) {
        DialogBuilder builder = new DialogBuilder(getHostContext());
        // The positive button goes through SubmitClickListener to submitLoading; cancelling only
        // closes the dialog.
        builder.setTitle("确认装车")
                .setMessage("是否确认该货单已装车?")
                .setPositiveButton("确定", new SubmitClickListener(this, order))
                .setNegativeButton("取消").setCancelable(true).create().show();
    }

    void onSubmitResult(Result<Boolean> result) {
        dismissProgress();
        // On success, event type 6 is posted, which onEvent answers with a full reload. On
        // failure, ErrorHandler sees the code before the failure toast appears.
        if (result.code == 200000) {
            ToastUtils.show(getHostContext(), "提交成功!");
            AppSession.getInstance().post("", 6);
        } else {
            ErrorHandler.handle(result.code);
            ToastUtils.show(getHostContext(), "提交失败!");
        }
    }

    void onSubmitError(ApiError error) {
        dismissProgress();
        // A request error dismisses the dialog and shows a network error instead of the
        // submit-failed toast.
        NetworkUtils.showError(getHostContext(), error);
    }

    void submitLoading(final Order order) {
        // The dialog can't be cancelled, so it stays up until onSubmitResult or onSubmitError
        // dismisses it.
        ProgressDialog progressDialog = getProgressDialog();
        progressDialog.setMessage("玩命提交中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        OrderApi orderApi = new OrderApi(null);
        orderApi.loadedOrder(order.getSn(), new SubmitCallback(this));
    }

    void confirmReceive(final Order order) {
        DialogBuilder builder = new DialogBuilder(getHostContext());
        // The positive button reaches submitReceive through ReceiveClickListener.
        builder.setTitle("确认收货")
                .setMessage("是否确认该货单收货人已收到货?")
                .setPositiveButton("确定",
                        new ReceiveClickListener(this, order))
                .setNegativeButton("取消").setCancelable(true).create().show();
    }

    void submitReceive(final Order order) {
        ProgressDialog progressDialog = getProgressDialog();
        progressDialog.setMessage("玩命提交中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        OrderApi orderApi = new OrderApi(null);
        // ReceiveCallback routes the answer to onReceiveResult or onReceiveError on the UI thread.
        orderApi.confirmReceiveOrder(order.getSn(), new ReceiveCallback(this));
    }

    void onReceiveResult(Result<Boolean> result) {
        dismissProgress();
        if (result.code == 200000) {
            ToastUtils.show(getHostContext(), "提交成功!");
            // Posts type 7, the same type onUnloadResult posts; onEvent reloads for it.
            AppSession.getInstance().post("", 7);
        } else {
            ErrorHandler.handle(result.code);
            ToastUtils.show(getHostContext(), "提交失败!");
        }
    }

    void onReceiveError(ApiError error) {
        dismissProgress();
        NetworkUtils.showError(getHostContext(), error);
    }

    void confirmUnloading(final Order order) {
        DialogBuilder builder = new DialogBuilder(getHostContext());
        // The positive button reaches submitUnloading through UnloadClickListener.
        builder.setTitle("确认卸货")
                .setMessage("是否确认该货单已卸货?")
                .setPositiveButton("确定",
                        new UnloadClickListener(this, order))
                .setNegativeButton("取消").setCancelable(true).create().show();
    }

    void submitUnloading(final Order order) {
        ProgressDialog progressDialog = getProgressDialog();
        progressDialog.setMessage("玩命提交中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        OrderApi orderApi = new OrderApi(null);
        // UnloadCallback routes the answer to onUnloadResult or onUnloadError on the UI thread.
        orderApi.markUnloaded(order.getSn(), new UnloadCallback(this));
    }

    void onUnloadResult(Result<Boolean> result) {
        dismissProgress();
        if (result.code == 200000) {
            ToastUtils.show(getHostContext(), "提交成功!");
            AppSession.getInstance().post("", 7);
        } else {
            ErrorHandler.handle(result.code);
            ToastUtils.show(getHostContext(), "提交失败!");
        }
    }

    void onUnloadError(ApiError error) {
        dismissProgress();
        NetworkUtils.showError(getHostContext(), error);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onViewCreated.
        AppSession.getInstance().unregister(this);
    }
}
