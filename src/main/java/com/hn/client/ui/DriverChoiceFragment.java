/*
 * Loads the user's drivers through DriverApi.loadDrivers and DriverListCallback into a list with
 * loading, content and retry states. The fragment stays subscribed to AppSession from
 * onViewCreated to onDestroy and reloads on event types 12, 13 and 14; a successful delete posts
 * type 14, so the list refreshes through that same subscription rather than through a direct call.
 * A successful assignment posts type 11 and leaves the screen.
 */
package com.hn.client.ui;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.hn.app.UIFragment;
import android.app.ProgressDialog;
import com.hn.app.event.AppSession;
import com.hn.client.activity.ActivityLauncher;
import com.hn.client.logistics.R;
import com.hn.client.model.Contact;
import com.hn.client.model.PageResult;
import com.hn.client.api2.ApiError;
import com.hn.client.api2.Result;
import com.hn.client.api.DriverApi;
import com.hn.client.api.OrderApi;
import com.hn.client.net.error.ErrorHandler;
import com.hn.client.util.NetworkUtils;
import com.hn.client.util.ToastUtils;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * Lists the user's drivers and offers edit and delete for each one. A tap assigns the driver:
 * assignDriver sends the chosen driver with sn through OrderApi.assignDriver.
 */
public class DriverChoiceFragment extends UIFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    @ViewInject(id = R.id.main_btn_back)
    private View backButton;

    @ViewInject(id = R.id.btn_new_driver)
    private View newDriverButton;

    @ViewInject(id = R.id.listview, required = false)
    private ListView listView;

    /**
     * Created in onViewCreated; getDriver is given positions straight from list clicks.
     */
    private DriverListAdapter adapter;

    @ViewInject(id = R.id.layout_empty, required = false)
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
     * Order serial from the sn argument: an empty string when there are no arguments, but null
     * when arguments exist without that key.
     */
    private String sn;

    /**
     * One progress dialog, created on first use and shared by the delete and assign requests.
     */
    private ProgressDialog loadingDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_driver_choice, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        new ViewInjector(this).inject(this);
        adapter = new DriverListAdapter(this, getHostContext());
        listView.setEmptyView(emptyView);
        listView.setDividerHeight(0);
        // 0xffffff has a zero alpha byte, making the divider and the selector transparent.
        listView.setDivider(new ColorDrawable(0xffffff));
        listView.setSelector(new ColorDrawable(0xffffff));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        sn = getArguments() == null ? "" : getArguments().getString("sn");

        // Registered here and unregistered in onDestroy(). Event types 12, 13 and 14 trigger a
        // reload while the fragment is registered.
        AppSession.getInstance().register(this);

        showLoadingState();
        loadDrivers();
    }

    @Subscribe(threadMode = ThreadMode.MainThread, types = {12, 14, 13})
    public void onEvent(Boolean value, int type) {
        // The types filter already limits delivery to 12, 13 and 14; the value argument is not
        // used.
        switch (type) {
            case 12:
            case 13:
            case 14:
                showLoadingState();
                loadDrivers();
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            goBack();
        } else if (v == unavailableLayout) {
            onRetry();
        } else if (v == newDriverButton) {
            openNewDriver();
        }
    }

    private void openNewDriver() {
        ActivityLauncher.launch(getHostContext(), NewDriverFragment.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Contact driver = adapter.getDriver(position);
        // A short tap assigns right away, with no confirm dialog, unlike the company list.
        assignDriver(driver);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Contact driver = adapter.getDriver(position);
        showDriverActions(driver);
        // Returning true consumes the long press, so it does not also assign the driver
        // through onItemClick.
        return true;
    }

    void showDriverActions(Contact driver) {
        String[] items = new String[]{"编辑", "删除"};
        // The item order here fixes the indices DriverActionListener maps: 0 for 编辑 and 1 for 删除.
        AlertDialog dialog = new AlertDialog.Builder(getHostActivity()).setItems(items, new DriverActionListener(this, driver))
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    void deleteDriver(Contact driver) {
        ProgressDialog dialog = getLoadingDialog();
        dialog.setMessage("玩命提交中...");
        dialog.setCancelable(false);
        // The dialog stays non-cancelable until dismissLoading closes it in a result or error
        // handler.
        dialog.show();

        DriverApi driverApi = new DriverApi(null);
        // DeleteCallback routes the outcome back to onDeleteResult on the UI thread.
        driverApi.deleteDriver(driver.getContactId(), new DeleteCallback(this));
    }

    void onDeleteResult(Result<Boolean> result) {
        dismissLoading();
        if (result.code == 200000) {
            ToastUtils.show(getHostContext(), "删除成功");
            // The list is not reloaded directly here; posting type 14 reaches onEvent, which
            // reloads it.
            AppSession.getInstance().post(Boolean.TRUE, 14);
        } else {
            ToastUtils.show(getHostContext(), "删除失败!");
        }
    }

    /**
     * A network failure dismisses the dialog and shows the error through NetworkUtils; no reload
     * follows.
     */
    public void onDeleteError(ApiError error) {
        dismissLoading();
        NetworkUtils.showError(getHostContext(), error);
    }

    void editDriver(Contact driver) {
        Bundle bundle = new Bundle();
        // The whole Contact is passed as a Serializable under driver_info for the edit screen.
        bundle.putSerializable("driver_info", driver);
        ActivityLauncher.launch(getHostContext(), EditDriverFragment.class, bundle);
    }

    private ProgressDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getHostContext());
        }
        return loadingDialog;
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onViewCreated, so no further events reach
        // this fragment.
        AppSession.getInstance().unregister(this);
    }

    private void onRetry() {
        showLoadingState();
        loadDrivers();
    }

    private void loadDrivers() {
        DriverApi api = new DriverApi(null);
        // DriverListCallback is given this fragment so it can deliver the result.
        api.loadDrivers(new DriverListCallback(this));
    }

    void onDriversLoaded(Result<PageResult<Contact>> result) {
        PageResult<Contact> list = null;
        // Same rule as the company list: only code 200000 with non-null data shows the list;
        // anything else shows the retry view.
        if (result.code == 200000) {
            list = result.data;
        } else {
            ErrorHandler.handle(result.code);
        }
        if (list != null) {
            showDrivers(list);
        } else {
            showLoadError(null);
        }
    }

    void showLoadError(ApiError error) {
        showErrorState();
    }

    private void showDrivers(PageResult<Contact> list) {
        // The new-driver button is enabled again whenever loading ends, on success or on failure.
        newDriverButton.setClickable(true);
        contentLayout.setVisibility(View.VISIBLE);
        unavailableLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        adapter.setData(list);
    }

    private void showErrorState() {
        newDriverButton.setClickable(true);
        contentLayout.setVisibility(View.GONE);
        unavailableLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        unavailableMessage.setText("请点击重新加载");
    }

    private void showLoadingState() {
        // The new-driver button is disabled so it cannot be pressed while a load is running.
        newDriverButton.setClickable(false);
        contentLayout.setVisibility(View.GONE);
        unavailableLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingMessage.setText("玩命加载中...");
    }

    void assignDriver(Contact driver) {
        ProgressDialog dialog = getLoadingDialog();
        dialog.setMessage("玩命提交中...");
        dialog.setCancelable(false);
        dialog.show();
        // The driver's contact id together with sn identifies the assignment, and BooleanCallback
        // carries the outcome back.
        String driverId = driver.getContactId();
        OrderApi api = new OrderApi(null);
        api.assignDriver(sn, driverId, new BooleanCallback(this));
    }

    void onAssignResult(Result<Boolean> result) {
        dismissLoading();
        int code = result.code;
        // A failure code here only shows a toast; unlike the company screen, ErrorHandler is not
        // called.
        if (code == 200000) {
            goBack();
            ToastUtils.show(getHostContext(), "指派成功");
            // Broadcasts event type 11 with an empty payload after goBack() has been requested.
            AppSession.getInstance().post("", 11);
        } else {
            ToastUtils.show(getHostContext(), "失败失败!");
        }
    }

    /**
     * Clears the progress dialog and reports the network error; the driver list stays as it was.
     */
    public void onAssignError(ApiError error) {
        dismissLoading();
        NetworkUtils.showError(getHostContext(), error);
    }

}
