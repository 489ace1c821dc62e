/*
 * Shows the logistics companies that serve a destination city and assigns the chosen one to an
 * order. onViewCreated reads the destination_city, sn and agent_id arguments and starts
 * loadCompanies, which queries by the destination's province code and city code; the result comes
 * back through onCompaniesLoaded. Tapping a list item opens a confirm dialog whose listener gets
 * this fragment and the company, and selectCompany submits the assignment, whose outcome arrives
 * in onSubmitResult or onSubmitError. A pick from the city picker goes through setDestination and
 * reloads the list.
 */
package com.hn.client.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.hn.app.UIFragment;
import com.hn.app.dialog.CityPickerDialog;
import com.hn.app.dialog.DialogBuilder;
import android.app.ProgressDialog;
import com.hn.app.event.AppSession;
import com.hn.client.city.CityDirectory;
import com.hn.client.logistics.R;
import com.hn.client.model.PageResult;
import com.hn.client.model.Station;
import com.hn.client.api2.ApiError;
import com.hn.client.api2.Result;
import com.hn.client.api.OrderApi;
import com.hn.client.net.error.ErrorHandler;
import com.hn.client.util.NetworkUtils;
import com.hn.client.util.ToastUtils;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

public class CompanyChoiceFragment extends UIFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * City code of the current destination, replaced when the user picks another city.
     */
    private String destinationCity;

    private String sn = null;

    private String agentId = null;

    @ViewInject(id = R.id.main_btn_back)
    private View backButton;

    @ViewInject(id = R.id.tv_destination)
    private TextView destinationText;

    @ViewInject(id = R.id.li_choice)
    private View choiceLayout;

    @ViewInject(id = R.id.listview, required = false)
    private ListView listView;

    private CompanyAdapter adapter;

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

    private ProgressDialog loadingDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout params of the XML root are not applied.
        return inflater.inflate(R.layout.activity_company_choice, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        new ViewInjector(this).inject(this);
        adapter = new CompanyAdapter(this, getHostContext());
        listView.setEmptyView(emptyView);
        listView.setDividerHeight(0);
        // 0xffffff has a zero alpha byte, so the divider and the selector are fully transparent.
        listView.setDivider(new ColorDrawable(0xffffff));
        listView.setSelector(new ColorDrawable(0xffffff));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        final Bundle bundle = getArguments();
        destinationCity = bundle == null ? null : bundle.getString("destination_city", null);
        destinationText.setText("目的地: " + CityDirectory.getInstance().getCityName(destinationCity));
        sn = bundle == null ? null : bundle.getString("sn", null);
        agentId = bundle == null ? null : bundle.getString("agent_id", null);
        // The loading state is shown before the request so the list and retry views stay hidden
        // until a result arrives.
        showLoadingState();
        loadCompanies();
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            goBack();
        } else if (v == unavailableLayout) {
            onRetry();
        } else if (v == choiceLayout) {
            showChoiceDialog();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getCompany is given the raw list position; a null result skips the confirm dialog.
        Station company = adapter.getCompany(position);
        showCompanyConfirm(company);
    }

    private void showCompanyConfirm(final Station company) {
        if (company != null) {
            String message = String.format("是否确认选择%s公司?", company.getName());
            // Only the positive button carries a listener; the 换一家 button gets none.
            new DialogBuilder(getHostContext()).setTitle("确认物流").setMessage(message)
                    .setPositiveButton("确定", new ConfirmClickListener(this, company)).setNegativeButton("换一家")
                    .setCancelable(true).create().show();
        }
    }

    void selectCompany(Station company) {
        // The shared dialog is non-cancelable while the request runs and is closed by
        // dismissLoading in both submit outcomes.
        ProgressDialog dialog = getLoadingDialog();
        dialog.setMessage("玩命提交中...");
        dialog.setCancelable(false);
        dialog.show();

        String stationId = company.getStationId();
        // The agent_id argument is sent as the current agent, while the station id comes from the
        // tapped list item.
        new OrderApi(null).assignServiceCompany(sn, agentId, stationId, new AssignCompanyCallback(this));
    }

    private ProgressDialog getLoadingDialog() {
        // Created on first use and reused for every submission from this fragment.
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

    private void showChoiceDialog() {
        CityPickerDialog dialog = new CityPickerDialog(getHostContext());
        dialog.setCancelable(true);
        dialog.setOnSelectedListener(new DestinationPickedListener(this));
        dialog.show();
    }

    void setDestination(String destCode, String destName) {
        this.destinationCity = destCode;
        destinationText.setText("目的地: " + destName);
        // Reloads for the new code; the picker supplies the display name, so no CityDirectory
        // lookup is needed here.
        showLoadingState();
        loadCompanies();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void onRetry() {
        showLoadingState();
        loadCompanies();
    }

    private void loadCompanies() {
        String destCode = destinationCity;
        // Province code for the query: for a city it is the parent, for a province code it is the
        // code itself, and for an unknown code it is null.
        String destPCode = CityDirectory.getInstance().getCityParent(destCode);
        OrderApi api = new OrderApi(null);
        api.getServiceCompanies(destPCode, destCode, new CompanyCallback(this));
    }

    void onCompaniesLoaded(Result<PageResult<Station>> result) {
        PageResult<Station> list = null;
        // 200000 is the success code; any other code goes to ErrorHandler, and a success without
        // data also ends in the error state.
        if (result.code == 200000) {
            list = result.data;
        } else {
            ErrorHandler.handle(result.code);
        }
        if (list != null) {
            showCompanies(list);
        } else {
            showLoadError(null);
        }
    }

    /**
     * The error argument is ignored; every load failure shows the same retry view.
     */
    void showLoadError(ApiError error) {
        showErrorState();
    }

    private void showCompanies(PageResult<Station> list) {
        // The destination picker becomes clickable again once loading ends, whichever way it ends.
        choiceLayout.setClickable(true);
        contentLayout.setVisibility(View.VISIBLE);
        unavailableLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        adapter.setData(list);
    }

    private void showErrorState() {
        choiceLayout.setClickable(true);
        contentLayout.setVisibility(View.GONE);
        unavailableLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        unavailableMessage.setText("请点击重新加载");
    }

    private void showLoadingState() {
        // The picker is disabled during a load so the destination cannot change while a request is
        // running.
        choiceLayout.setClickable(false);
        contentLayout.setVisibility(View.GONE);
        unavailableLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingMessage.setText("玩命加载中...");
    }

    public void onSubmitError(ApiError error) {
        dismissLoading();
        NetworkUtils.showError(getHostContext(), error);
    }

    void onSubmitResult(Result<Boolean> result) {
        dismissLoading();
        int code = result.code;
        if (code == 200000) {
            // On success an event of type 5 with an empty-string payload is posted before leaving
            // the screen.
            AppSession.getInstance().post("", 5);
            goBack();
            ToastUtils.show(getHostContext(), "提交成功");
        } else {
            ErrorHandler.handle(result.code);
            ToastUtils.show(getHostContext(), "提交失败");
        }
    }

}
