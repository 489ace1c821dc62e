/*
 * Drives the create-or-edit waybill screen. It fills the form views, lets pickers write their
 * chosen values into view tags, keeps a running charge total and submits the form. Pickers and
 * dialogs report back through small listener classes that call the apply methods. Those methods
 * store the display name as the view's text and the code or id as its tag, and submitOrder reads
 * the tags back. A non-empty "sn" argument switches the screen to editing that order. Submission
 * checks the required fields, builds an OrderForm, shows a blocking progress dialog and hands off
 * to OrderApi, whose callback returns to onSubmitResult or onSubmitError on the UI thread.
 */
package com.hn.client.ui;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.hn.app.UIFragment;
import com.hn.app.dialog.CityPickerDialog;
import com.hn.app.dialog.DialogBuilder;
import android.app.ProgressDialog;
import com.hn.app.event.AppSession;
import com.hn.app.utils.SafeCast;
import com.hn.client.api2.ApiError;
import com.hn.client.api2.Result;
import com.hn.client.net.error.ErrorHandler;
import com.hn.client.api.OrderApi;
import com.hn.client.api.order.OrderForm;
import com.hn.client.city.CityDirectory;
import com.hn.client.options.OptionResources;
import com.hn.client.logistics.R;
import com.hn.client.util.NetworkUtils;
import com.hn.client.util.ToastUtils;
import com.hn.util.DateUtils;
import com.hn.util.SpanUtils;
import com.hn.util.StringUtils;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;

/**
 * 新建/编辑运单.
 */
@SuppressLint("NewApi")
public class CreateOrderFragment extends UIFragment implements TextWatcher, View.OnClickListener {

    @ViewInject(id = R.id.et_receiver_name)
    private EditText receiverName;

    @ViewInject(id = R.id.et_receiver_company)
    private EditText receiverCompany;

    @ViewInject(id = R.id.et_receiver_phonenumber)
    private EditText receiverPhone;

    @ViewInject(id = R.id.et_receiver_adress)
    private EditText receiverAddress;

    @ViewInject(id = R.id.et_goods_name)
    private EditText goodsName;

    @ViewInject(id = R.id.li_goods_packaging)
    private View packagingOption;

    /**
     * Its tag holds the Integer id of the chosen packaging option, set by applyPackaging and
     * unboxed to an int in submitOrder.
     */
    @ViewInject(id = R.id.tv_goods_packaging, required = false)
    private TextView packagingText;

    @ViewInject(id = R.id.et_goods_amount)
    private EditText goodsAmount;

    @ViewInject(id = R.id.et_goods_weight)
    private EditText goodsWeight;

    @ViewInject(id = R.id.et_goods_volume)
    private EditText goodsVolume;

    @ViewInject(id = R.id.et_goods_value)
    private EditText goodsValue;

    @ViewInject(id = R.id.li_picking_up_option)
    private View pickingUpOption;

    /**
     * Its tag holds the Integer id of the chosen picking-up option, set by applyPickingUp.
     */
    @ViewInject(id = R.id.tv_picking_up_option, required = false)
    private TextView pickingUpText;

    @ViewInject(id = R.id.li_payment_option)
    private View paymentOption;

    /**
     * Its tag holds the Integer id of the chosen payment option, set by applyPayment.
     */
    @ViewInject(id = R.id.tv_payment_option, required = false)
    private TextView paymentText;

    @ViewInject(id = R.id.et_collection_on_delivery)
    private EditText collectionOnDelivery;

    @ViewInject(id = R.id.et_charge_freight)
    private EditText chargeFreight;

    @ViewInject(id = R.id.et_charge_value_insurance)
    private EditText chargeInsurance;

    @ViewInject(id = R.id.et_charge_reception)
    private EditText chargeReception;

    @ViewInject(id = R.id.et_charge_delivery)
    private EditText chargeDelivery;

    @ViewInject(id = R.id.et_note)
    private EditText note;

    @ViewInject(id = R.id.tv_charge_total)
    private TextView chargeTotal;

    @ViewInject(id = R.id.btn_confirm)
    private TextView confirmButton;

    @ViewInject(id = R.id.main_btn_back)
    private View backButton;

    @ViewInject(id = R.id.tv_sn)
    private TextView snText;

    @ViewInject(id = R.id.li_date)
    private View dateLayout;

    /**
     * Its tag holds the picked date as a Long in epoch milliseconds, set by applyPickedDate;
     * submitOrder divides it down to seconds.
     */
    @ViewInject(id = R.id.tv_date, required = false)
    private TextView dateText;

    @ViewInject(id = R.id.li_original)
    private View originalLayout;

    /**
     * The text is the origin city name and the tag its city code string; onViewCreated sets the
     * only value, because tapping the row just shows a toast.
     */
    @ViewInject(id = R.id.tv_original, required = false)
    private TextView originalText;

    @ViewInject(id = R.id.li_destination)
    private View destinationLayout;

    /**
     * Package-private because SelectedLocationListener writes the chosen city name and code
     * straight into it; submitOrder uses the code tag for the province lookup.
     */
    @ViewInject(id = R.id.tv_destination, required = false)
    TextView destinationText;

    @ViewInject(id = R.id.cb_return_waybill)
    private CheckBox returnWaybillCheck;

    @ViewInject(id = R.id.cb_return_pod)
    private CheckBox returnPodCheck;

    @ViewInject(id = R.id.et_consignor_name)
    private EditText consignorName;

    @ViewInject(id = R.id.et_consignor_company)
    private EditText consignorCompany;

    @ViewInject(id = R.id.et_consignor_phonenumber)
    private EditText consignorPhone;

    @ViewInject(id = R.id.et_consignor_adress)
    private EditText consignorAddress;

    private String orderSn = null;  // 修改运单时, 修改的运单号

    /**
     * Created lazily by getLoadingDialog and reused for every submit; it stays null until the
     * first submit.
     */
    private ProgressDialog loadingDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_create_or_update_order, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Injection must run before anything else here, since every annotated view field is null
        // until it does.
        new ViewInjector(this).inject(this);

        Bundle bundle = getArguments();
        // A missing bundle, a missing key or an empty value all mean a new order; otherwise the
        // screen edits the order with that number.
        this.orderSn = bundle != null ? bundle.getString("sn", null) : null;
        if (StringUtils.isEmpty(this.orderSn)) {
            this.snText.setText("");
        } else {
            String sn = String.format("运单号:%s", this.orderSn);
            this.snText.setText(sn);
        }

        // 起始城市默认
        this.originalText.setText("广州市");
        // submitOrder sends the tag, not the text, as the origin city and passes it to
        // CityDirectory to get the province.
        this.originalText.setTag("501");

        // Only the four charge fields feed the total; afterTextChanged tells them apart by their
        // Editable.
        this.chargeFreight.addTextChangedListener(this);
        this.chargeInsurance.addTextChangedListener(this);
        this.chargeReception.addTextChangedListener(this);
        this.chargeDelivery.addTextChangedListener(this);

        setupEnterKeyListeners();
    }


    /**
     * Chains Enter presses through the consignor, receiver and goods fields, then from collection
     * on delivery through the four charges to the note. Goods name and goods value get no
     * listener, so Enter there does not jump ahead.
     */
    private void setupEnterKeyListeners() {
        this.consignorName.setOnKeyListener(new EnterKeyFocusListener(this.consignorCompany));
        this.consignorCompany.setOnKeyListener(new EnterKeyFocusListener(this.consignorPhone));
        this.consignorPhone.setOnKeyListener(new EnterKeyFocusListener(this.consignorAddress));
        this.consignorAddress.setOnKeyListener(new EnterKeyFocusListener(this.receiverName));

        this.receiverName.setOnKeyListener(new EnterKeyFocusListener(this.receiverCompany));
        this.receiverCompany.setOnKeyListener(new EnterKeyFocusListener(this.receiverPhone));
        this.receiverPhone.setOnKeyListener(new EnterKeyFocusListener(this.receiverAddress));
        this.receiverAddress.setOnKeyListener(new EnterKeyFocusListener(this.goodsName));

        this.goodsAmount.setOnKeyListener(new EnterKeyFocusListener(this.goodsWeight));
        this.goodsWeight.setOnKeyListener(new EnterKeyFocusListener(this.goodsVolume));
        this.goodsVolume.setOnKeyListener(new EnterKeyFocusListener(this.goodsValue));

        this.collectionOnDelivery.setOnKeyListener(new EnterKeyFocusListener(this.chargeFreight));
        this.chargeFreight.setOnKeyListener(new EnterKeyFocusListener(this.chargeInsurance));
        this.chargeInsurance.setOnKeyListener(new EnterKeyFocusListener(this.chargeReception));
        this.chargeReception.setOnKeyListener(new EnterKeyFocusListener(this.chargeDelivery));
        this.chargeDelivery.setOnKeyListener(new EnterKeyFocusListener(this.note));
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the injected fields; a click from any other view
        // is ignored.
        if (v == this.backButton) {
            goBack();
        } else if (v == this.dateLayout) {
            showDatePicker();
        } else if (v == this.packagingOption) {
            showPackagingDialog();
        } else if (v == this.pickingUpOption) {
            showPickingUpDialog();
        } else if (v == this.paymentOption) {
            showPaymentDialog();
        } else if (v == this.confirmButton) {
            submitOrder();
        } else if (v == this.originalLayout) {
            showGuangzhouOnlyToast();
        } else if (v == this.destinationLayout) {
            showCityPicker();
        }
    }

    private void showGuangzhouOnlyToast() {
        ToastUtils.show(getHostActivity(), "目前仅开通广州地区");
    }

    private void showCityPicker() {
        CityPickerDialog cityDialog = new CityPickerDialog(getHostActivity());
        cityDialog.setCancelable(true);
        // The listener writes the picked city into destinationText directly rather than through an
        // apply method.
        cityDialog.setOnSelectedListener(new SelectedLocationListener(this));
        cityDialog.show();
    }

    @SuppressLint("NewApi")
    private void showDatePicker() {
        // The same instant sets the picker's initial day and its minimum date, so earlier days
        // cannot be chosen; the 30-day upper bound is checked only afterwards, in applyPickedDate.
        long now = System.currentTimeMillis();
        Calendar today = new GregorianCalendar();
        today.setTimeInMillis(now);
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH);
        int day = today.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(getHostActivity(), new DatePickedListener(this), year, month, day);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getDatePicker().setMinDate(now);
        dialog.show();
    }

    void applyPickedDate(int year, int month, int day) {
        Calendar calendar = new GregorianCalendar();
        // Only year, month and day are replaced, so the time of day stays that of the moment this
        // runs; the month is zero-based, as DatePicker delivers it.
        calendar.set(year, month, day);
        long time = calendar.getTimeInMillis();
        boolean withinRange = DateUtils.isWithinDayRange(time, 0, 30);
        // Out of range, the date view keeps its previous text and tag, so an earlier valid choice
        // survives a bad pick.
        if (withinRange) {
            String date = DateUtils.formatDate(time);
            this.dateText.setText(date);
            this.dateText.setTag(time);
        } else {
            ToastUtils.show(getHostActivity(), "请选择当日及后30天(含)的日期!");
        }
    }

    private void showPackagingDialog() {
        String[] items = OptionResources.getPackagingOptionNames(getHostActivity());
        DialogBuilder builder = new DialogBuilder(getHostActivity());
        builder.setTitle("请选择").setCancelable(true);
        // Passing -1 leaves no item preselected; PackagingChoiceListener dismisses the dialog and
        // calls applyPackaging with the tapped index.
        builder.setSingleChoiceItems(items, -1, new PackagingChoiceListener(this));
        builder.create().show();
    }

    void applyPackaging(int which) {
        // Ids and names are fetched again and read at the same position, so the two arrays must
        // stay in matching order; for example, index 2 picks the third id and the third name.
        int id = OptionResources.getPackagingOptionIds(getHostActivity())[which];
        String name = OptionResources.getPackagingOptionNames(getHostActivity())[which];
        this.packagingText.setText(name);
        this.packagingText.setTag(id);
    }

    private void showPickingUpDialog() {
        String[] items = OptionResources.getPickingUpOptionNames(getHostActivity());
        DialogBuilder builder = new DialogBuilder(getHostActivity());
        builder.setTitle("请选择").setCancelable(true);
        // Same pattern as packaging: PickingUpChoiceListener dismisses the dialog and calls
        // applyPickingUp with the tapped index.
        builder.setSingleChoiceItems(items, -1, new PickingUpChoiceListener(this));
        builder.create().show();
    }

    void applyPickingUp(int which) {
        int id = OptionResources.getPickingUpOptionIds(getHostActivity())[which];
        String name = OptionResources.getPickingUpOptionNames(getHostActivity())[which];
        this.pickingUpText.setText(name);
        this.pickingUpText.setTag(id);
    }

    private void showPaymentDialog() {
        String[] items = OptionResources.getPaymentOptionNames(getHostActivity());
        DialogBuilder builder = new DialogBuilder(getHostActivity());
        builder.setTitle("请选择").setCancelable(true);
        // Same pattern as packaging: PaymentChoiceListener dismisses the dialog and calls
        // applyPayment with the tapped index.
        builder.setSingleChoiceItems(items, -1, new PaymentChoiceListener(this));
        builder.create().show();
    }

    /**
     * Like applyPackaging, it stores the name at index which as the text and the id at that index
     * as the tag that submitOrder reads.
     */
    final void applyPayment(int which) {
        int id = OptionResources.getPaymentOptionIds(getHostActivity())[which];
        String name = OptionResources.getPaymentOptionNames(getHostActivity())[which];
        this.paymentText.setText(name);
        this.paymentText.setTag(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
        // Only the four charge fields were given this watcher in onViewCreated, and the identity
        // check on the exact Editable keeps any other text out of the total.
        if (s == this.chargeFreight.getEditableText() ||
                s == this.chargeInsurance.getEditableText() ||
                s == this.chargeReception.getEditableText() ||
                s == this.chargeDelivery.getEditableText()) {
            updateChargeTotal();
        }
    }

    /**
     * Recomputes the total from all four fields on every edit rather than adjusting it by the
     * change. With freight "12.5", insurance empty, reception "abc" and delivery "3", the blank
     * and the unparseable text count as 0, giving 15.5, shown as "15.50".
     */
    private void updateChargeTotal() {
        double total = parseDecimal(this.chargeFreight) +
                parseDecimal(this.chargeInsurance) +
                parseDecimal(this.chargeReception) +
                parseDecimal(this.chargeDelivery);
        String totalString = String.format("%.2f", total);
        String text = String.format("货单合计费用%s元", totalString);
        // The formatted total is passed as the substring to color with main_orange, inside the
        // full sentence shown in chargeTotal.
        Spannable styledText = SpanUtils.applyColorToSubstring(
                text, totalString, getHostResources().getColor(R.color.main_orange));
        this.chargeTotal.setText(styledText);
    }

    // -----------------------------------------------------------------------------------
    //
    // 提交运单
    //
    // -----------------------------------------------------------------------------------

    private void submitOrder() {
        // Validation comes first: each required view that is empty gets its hint recolored, and
        // the form is built and posted only if none were empty.
        boolean invalid = false;

        int color = getHostResources().getColor(R.color.order_form_prompt_hint);
        // The non-short-circuiting |= runs every check, so all empty fields are highlighted at
        // once instead of stopping at the first.
        invalid |= highlightIfEmpty(this.dateText, color);
        invalid |= highlightIfEmpty(this.originalText, color);
        invalid |= highlightIfEmpty(this.destinationText, color);
        invalid |= highlightIfEmpty(this.consignorName, color);
        invalid |= highlightIfEmpty(this.consignorCompany, color);
        invalid |= highlightIfEmpty(this.consignorPhone, color);
        invalid |= highlightIfEmpty(this.consignorAddress, color);
        invalid |= highlightIfEmpty(this.receiverName, color);
        invalid |= highlightIfEmpty(this.receiverCompany, color);
        invalid |= highlightIfEmpty(this.receiverPhone, color);
        invalid |= highlightIfEmpty(this.receiverAddress, color);
        invalid |= highlightIfEmpty(this.goodsName, color);
        invalid |= highlightIfEmpty(this.packagingText, color);
        invalid |= highlightIfEmpty(this.goodsAmount, color);
        // Weight and volume are alternatives: the pair counts as missing only when both are empty,
        // and because && short-circuits, volume is checked and highlighted only when weight is
        // empty.
        invalid |= highlightIfEmpty(this.goodsWeight, color) && highlightIfEmpty(this.goodsVolume, color);
        invalid |= highlightIfEmpty(this.goodsValue, color);
        invalid |= highlightIfEmpty(this.pickingUpText, color);
        invalid |= highlightIfEmpty(this.paymentText, color);
        // Collection on delivery, the other three charges, the note and the two check boxes are
        // optional and not checked.
        invalid |= highlightIfEmpty(this.chargeFreight, color);

        if (invalid) {
            ToastUtils.show(getHostActivity(), "请填写完整的货单信息内容!");
            return;
        }

        // 提交
        Long date = SafeCast.cast(Long.class, this.dateText.getTag());
        date = date != null ? date / 1000L : 0L;

        String originalCity = SafeCast.cast(String.class, this.originalText.getTag());
        // Provinces are derived from the city codes held in the tags, not from the displayed
        // names.
        String originalProvince = CityDirectory.getInstance().getCityParent(originalCity);
        String destinationCity = SafeCast.cast(String.class, this.destinationText.getTag());
        String destinationProvince = CityDirectory.getInstance().getCityParent(destinationCity);
        boolean returnWaybill = this.returnWaybillCheck.isChecked();
        boolean returnPod = this.returnPodCheck.isChecked();

        String csrName = readText(this.consignorName);
        String csrCompany = readText(this.consignorCompany);
        String csrPhone = readText(this.consignorPhone);
        String csrAddress = readText(this.consignorAddress);

        String recName = readText(this.receiverName);
        String recCompany = readText(this.receiverCompany);
        String recPhone = readText(this.receiverPhone);
        String recAddress = readText(this.receiverAddress);

        String goods = readText(this.goodsName);
        // Option ids come back from the tags that the apply methods set.
        int packaging = SafeCast.cast(Integer.class, this.packagingText.getTag());
        // Validation only checked that the fields were non-empty, so text that does not parse,
        // such as "abc" as the amount, is submitted as 0.
        int amount = parseInt(this.goodsAmount);
        double weight = parseDecimal(this.goodsWeight);
        double volume = parseDecimal(this.goodsVolume);
        double price = parseDecimal(this.goodsValue);

        int pickingUp = SafeCast.cast(Integer.class, this.pickingUpText.getTag());
        int payment = SafeCast.cast(Integer.class, this.paymentText.getTag());
        double collect = parseDecimal(this.collectionOnDelivery);

        double chargeFreight = parseDecimal(this.chargeFreight);
        double chargeInsurance = parseDecimal(this.chargeInsurance);
        double chargeDelivery = parseDecimal(this.chargeDelivery);
        double chargeReception = parseDecimal(this.chargeReception);
        String chargeNote = readText(this.note);

        OrderForm form = new OrderForm();
        // orderSn is null for a new order and the edited number otherwise; build() turns the form
        // into the field map posted to the API.
        form.setSn(this.orderSn)
                .setDate(date)
                .setOriginalCity(originalCity)
                .setOriginalProvince(originalProvince)
                .setDestinationProvince(destinationProvince)
                .setDestinationCity(destinationCity)
                .setReturnWaybill(returnWaybill)
                .setReturnPod(returnPod);
        form.setConsignorName(csrName)
                .setConsignorCompany(csrCompany)
                .setConsignorPhone(csrPhone)
                .setConsignorAddress(csrAddress)
                .setReceiverName(recName)
                .setReceiverCompany(recCompany)
                .setReceiverPhone(recPhone)
                .setReceiverAddress(recAddress)
                .setGoodsName(goods);
        form.setPackaging(packaging)
                .setGoodsAmount(amount)
                .setGoodsWeight(weight)
                .setGoodsVolume(volume)
                .setGoodsValue(price)
                .setPickingUp(pickingUp)
                .setPayment(payment)
                .setCollectionOnDelivery(collect);
        form.setChargeFreight(chargeFreight)
                .setChargeInsurance(chargeInsurance)
                .setChargeDelivery(chargeDelivery)
                .setChargeReception(chargeReception)
                .setNote(chargeNote);

        postOrder(form.build());
    }

    private String readText(TextView textView) {
        // Converts the view's text to a String, or to null if getText returned null.
        CharSequence chars = textView.getText();
        return chars != null ? chars.toString() : null;
    }

    private double parseDecimal(TextView textView) {
        // Empty text yields 0.0 without parsing; text that Double.parseDouble rejects, such as
        // "1,5", also yields 0.0 after its stack trace is printed.
        double d = 0.0d;

        CharSequence chars = textView.getText();
        if (!StringUtils.isEmpty(chars)) {
            try {
                d = Double.parseDouble(chars.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return d;
    }

    private int parseInt(TextView textView) {
        // Same fallback as parseDecimal, but for integers only: "12" gives 12, while "12.0" or ""
        // give 0.
        int n = 0;

        CharSequence number = textView.getText();
        if (!StringUtils.isEmpty(number)) {
            try {
                n = Integer.parseInt(number.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return n;
    }

    private void postOrder(Map<String, String> fields) {
        ProgressDialog dialog = getLoadingDialog();
        dialog.setMessage("玩命提交中...");
        // Non-cancelable, so the dialog stays up until onSubmitResult or onSubmitError dismisses
        // it.
        dialog.setCancelable(false);
        dialog.show();

        OrderApi api = new OrderApi(null);
        // SaveOrderCallback reposts the outcome to the UI thread before this fragment handles it.
        api.saveOrder(fields, new SaveOrderCallback(this));
    }

    /**
     * Runs on the UI thread via SaveOrderResultRunnable. The loading dialog is dismissed before any
     * branch so it never outlives the request.
     */
    void onSubmitResult(Result<Boolean> result) {
        dismissLoadingDialog();

        // Only code 200000 counts as success. Before leaving the screen, it makes an AppSession
        // post: an empty number and 1 for a new order, or the order number and 2 for an edit.
        if (result.code == 200000) {
            if (StringUtils.isEmpty(this.orderSn)) {
                AppSession.getInstance().post("", 1);
            } else {
                AppSession.getInstance().post(this.orderSn, 2);
            }
            ToastUtils.show(getHostActivity(), "提交成功!");
            goBack();
        } else {
            // A failure code goes to ErrorHandler and a generic toast is shown; the screen stays
            // open, so the same form can be submitted again.
            ErrorHandler.handle(result.code);
            ToastUtils.show(getHostActivity(), "提交失败!");
        }
    }

    /**
     * Called with the ApiError when the callback reports failure; the dialog closes first, then
     * NetworkUtils shows the error.
     */
    public void onSubmitError(ApiError error) {
        dismissLoadingDialog();
        NetworkUtils.showError(getHostActivity(), error);
    }

    private boolean highlightIfEmpty(TextView textView, int color) {
        // Marks an empty field by recoloring its hint, which is what an empty view displays; a
        // non-empty field is left as it is, and no hint color is ever reset here.
        boolean empty = StringUtils.isEmpty(textView.getText());
        if (empty) {
            textView.setHintTextColor(color);
        }
        return empty;
    }

    private ProgressDialog getLoadingDialog() {
        // One dialog per fragment, created with the host activity on first use.
        if (this.loadingDialog == null) {
            this.loadingDialog = new ProgressDialog(getHostActivity());
        }
        return this.loadingDialog;
    }

    private void dismissLoadingDialog() {
        // Does nothing if no dialog was ever created.
        if (this.loadingDialog != null) { this.loadingDialog.dismiss(); }
    }

    // ----------------------------------------------------------------------------------
    //
    // 点击返回确认退出
    //
    // ----------------------------------------------------------------------------------

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is always consumed and answered with a confirmation dialog, so it never leaves the
        // screen directly; other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return false;
    }

    private void confirmExit() {
        // Only the positive button leaves, through ConfirmExitListener calling goBack; cancelling
        // or dismissing the dialog keeps the form as it is.
        DialogBuilder builder = new DialogBuilder(getHostActivity());
        builder.setTitle("提示")
                .setMessage("货单还没提交，确认退出当前页面吗?")
                .setPositiveButton("确定", new ConfirmExitListener(this))
                .setNegativeButton("取消")
                .setCancelable(true).create().show();
    }

}
