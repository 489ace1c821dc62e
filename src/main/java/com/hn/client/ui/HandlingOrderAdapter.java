/*
 * Feeds the handling-order list. setData stores a page of orders, and getCount and getOrderAt read
 * its items. getView inflates a row only once, through createView, and rebinds it on every call
 * through bindView. bindView fills each row from its order and chooses the action buttons by order
 * state. onClick reads the row holder and the order back from the clicked view's tags, then either
 * dials the contact or calls the owner method that matches bindView's labels.
 */
package com.hn.client.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hn.app.util.PhoneUtils;
import com.hn.app.utils.SafeCast;
import com.hn.client.city.CityNameSplitter;
import com.hn.client.logistics.R;
import com.hn.client.model.Order;
import com.hn.client.model.PageResult;
import com.hn.client.options.OptionResources;
import com.hn.view.inject.ViewInjector;
import com.hn.util.DateUtils;
import com.hn.util.StringUtils;

import java.util.List;

final class HandlingOrderAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Null until setData runs; getCount then reports 0.
     */
    PageResult<Order> data;
    Context context;
    final HandlingOrderFragment owner;

    @Override
    public Object getItem(int position) {
        return getOrderAt(position);
    }

    public HandlingOrderAdapter(HandlingOrderFragment owner, Context context) {
        super();
        this.owner = owner;
        this.context = context;
    }

    /**
     * Replaces the whole page and asks the list to redraw; passing null empties the list.
     */
    public void setData(PageResult<Order> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null page and a null item list both count as empty.
        List<Order> items = data == null ? null : data.getItems();
        return items == null ? 0 : items.size();
    }

    public Order getOrderAt(int position) {
        List<Order> items = data == null ? null : data.getItems();
        // Positions at or past the end return null rather than throwing. bindView dereferences the
        // result, so it must only be called for positions below getCount.
        return items == null || position >= items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the page changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its holder tag from createView, so only new rows are
        // inflated, while binding runs every time.
        if (convertView == null) {
            convertView = createView(position, convertView, parent);
        }
        bindView(position, convertView, parent);
        return convertView;
    }

    public void bindView(int position, View convertView, ViewGroup parent) {

        ShipmentViewHolder holder = (ShipmentViewHolder) convertView.getTag();

        Order order = getOrderAt(position);
        String sn = "运单号:" + order.getSn();
        holder.snText.setText(sn);
        String name, pn;
        int state = order.getState();
        String stateName = OptionResources.getOrderStateName(context, state);
        holder.stateText.setText(stateName);
        // The holder is also tagged onto the clickable views, so onClick can reach the row's views
        // from the clicked view alone.
        holder.stateText.setTag(holder);
        // Source type 0 shows the agent's contact and any other value shows the consignor's.
        // onClick dials by the same rule, so change both together.
        if (order.getSourceType() == 0) {
            pn = order.getAgentPhone();
            name = order.getAgentName();
        } else {
            pn = order.getConsignorPhone();
            name = order.getConsignorName();
        }
        holder.contactNameText.setText(name);
        holder.contactPnText.setText(pn);
        holder.contactPnText.setTag(holder);
        // the order rides along under a separate tag key for the click handler
        holder.contactPnText.setTag(0xFF000001, order);

        // The first split name is the origin and the second is the destination; a null or short
        // result leaves them null. An empty destination falls back to the unknown_destination
        // string, but a missing origin is set as null text.
        String[] names = CityNameSplitter.splitCityNames(order.getServiceLine());
        String source = names != null && names.length >= 1 ? names[0] : null;
        String destination = names != null && names.length >= 2 ? names[1] : null;
        if (StringUtils.isEmpty(destination)) {
            destination = context.getString(R.string.unknown_destination);
        }
        holder.originalText.setText(source);
        holder.destinationText.setText(destination);
        // Stored times are multiplied by 1000L before formatting, so 60 becomes 60000. The long
        // literal makes the product long, so it cannot overflow int.
        String time = DateUtils.formatDateTime(order.getCreatedTime() * 1000L);
        holder.timeText.setText(time);
        // Only state 6 shows the unload date. Other states hide it with GONE, so a recycled row
        // doesn't keep the previous order's date.
        if (order.getState() == 6) {
            holder.unloadedText.setVisibility(View.VISIBLE);
            String date = DateUtils.formatDate(order.getUnloadedTime() * 1000L);
            holder.unloadedText.setText(String.format("卸货时间:%s", date));
        } else {
            holder.unloadedText.setVisibility(View.GONE);
        }
        // Only states 4, 5 and 6 get buttons. In any other state both buttons stay INVISIBLE with
        // empty labels and keep their layout space. In state 4 the right label follows the first
        // unset flag: logisticsConfirm 0 first, then driverConfirm 0, and otherwise loading.
        boolean showLeft = false;
        boolean showRight = false;
        String left = "", right = "";
        switch (state) {
            case 4:
                if (order.getLogisticsConfirm() == 0) {
                    showLeft = true;
                    showRight = true;
                    left = "查看货单";
                    right = "确认订单";
                } else if (order.getDriverConfirm() == 0) {
                    showLeft = true;
                    showRight = true;
                    left = "查看货单";
                    right = "指派司机";
                } else {
                    showLeft = true;
                    showRight = true;
                    left = "查看货单";
                    right = "装车";
                }
                break;
            case 5:
                showLeft = true;
                showRight = true;
                left = "查看货单";
                right = "确认卸货";
                break;
            case 6:
                showLeft = true;
                showRight = true;
                left = "查看货单";
                right = "确认收货";
                break;
        }
        holder.leftButton.setTag(holder);
        holder.rightButton.setTag(holder);
        holder.leftButton.setText(left);
        holder.leftButton.setVisibility(showLeft ? View.VISIBLE : View.INVISIBLE);
        // The order is retagged on every bind, so a recycled button acts on the order it now
        // shows.
        holder.leftButton.setTag(0xFF000001, order);
        holder.rightButton.setText(right);
        holder.rightButton.setVisibility(showRight ? View.VISIBLE : View.INVISIBLE);
        holder.rightButton.setTag(0xFF000001, order);
    }

    public View createView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated with the owner's host context and no parent. The adapter is handed to
        // the injector, and the holder is stored as the row tag that bindView and onClick read
        // back.
        LayoutInflater inflater = LayoutInflater.from(owner.getHostContext());
        View view = inflater.inflate(R.layout.layout_list_item_handling_order, null);
        ShipmentViewHolder holder = new ShipmentViewHolder(view);
        new ViewInjector(holder, holder).inject(this);
        view.setTag(holder);
        return view;
    }

    @Override
    public void onClick(View v) {
        ShipmentViewHolder holder = (ShipmentViewHolder) v.getTag();
        Order order = SafeCast.cast(Order.class, v.getTag(0xFF000001));
        // A missing holder, or a keyed tag that isn't an Order, makes the click a no-op.
        if (holder != null && order != null) {
            if (v == holder.contactPnText) {
                String pn = order.getSourceType() == 0 ? order.getAgentPhone() : order.getConsignorPhone();
                PhoneUtils.dial(context, pn);
            } else if (v == holder.leftButton || v == holder.rightButton) {
                // Button clicks are dropped while owner.swipeRefresh.isRefreshing() returns true.
                if (owner.swipeRefresh.isRefreshing()) {
                    return;
                }
                // Dispatch mirrors bindView's labels. The left button always opens the document.
                // The right one confirms the order, picks a driver or confirms loading in state 4,
                // confirms unloading in state 5 and confirms receipt in state 6. Other states do
                // nothing.
                switch (order.getState()) {
                    case 4:
                        if (v == holder.leftButton)
                            owner.openUrl(order);
                        else if (v == holder.rightButton) {
                            if (order.getLogisticsConfirm() == 0) {
                                owner.openConfirmOrder(order);
                            } else if (order.getDriverConfirm() == 0) {
                                owner.openDriverChoice(order);
                            } else {
                                owner.confirmLoading(order);
                            }
                        }
                        break;
                    case 5:
                        if (v == holder.leftButton)
                            owner.openUrl(order);
                        else if (v == holder.rightButton) {
                            owner.confirmUnloading(order);
                        }
                        break;
                    case 6:
                        if (v == holder.leftButton)
                            owner.openUrl(order);
                        else if (v == holder.rightButton) {
                            owner.confirmReceive(order);
                        }
                        break;
                }
            }
        }
    }
}
