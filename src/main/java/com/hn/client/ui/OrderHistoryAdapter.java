/*
 * Shows one page of finished waybills as list rows, one row per receipt. setData replaces the page
 * and asks the list to redraw. On its first use, each row view gets a ReceiptViewHolder, which
 * ViewInjector fills with the adapter as the click listener. Only documentButton keeps the default
 * required flag, so it is the one view wired to onClick. getView stores the row's receipt on that
 * button's tag, and onClick passes the tagged receipt to the owning fragment.
 */
package com.hn.client.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hn.client.city.CityNameSplitter;
import com.hn.client.logistics.R;
import com.hn.client.model.PageResult;
import com.hn.client.model.Receipt;
import com.hn.client.options.OptionResources;
import com.hn.util.DateUtils;
import com.hn.util.StringUtils;
import com.hn.view.inject.ViewFinder;
import com.hn.view.inject.ViewFinderImpl;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

import java.util.List;

/**
 * Binds one page of finished waybills to rows, in the manner of HandlingOrderAdapter. A row's
 * document button, tagged with its receipt, opens the receipt's page through the fragment.
 */
final class OrderHistoryAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Null until setData is called. getCount treats a null page, or a page with a null item list,
     * as empty.
     */
    PageResult<Receipt> data;
    final Context context;
    final OrderHistoryFragment owner;

    OrderHistoryAdapter(OrderHistoryFragment owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    /**
     * Replaces the whole page rather than appending to it. notifyDataSetChanged makes the list ask
     * getCount and getView again.
     */
    public void setData(PageResult<Receipt> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        List<Receipt> items = data == null ? null : data.getItems();
        return items == null ? 0 : items.size();
    }

    @Override
    public Receipt getItem(int position) {
        // Has no null check of its own, so it relies on the list asking only for positions below
        // getCount, which is 0 while data is null.
        return data.getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across pages.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_list_item_order_history, null);
            // The holder is both the injection target and the finder, so lookups search only this
            // row's views.
            ReceiptViewHolder holder = new ReceiptViewHolder(convertView);
            // Passing the adapter as the listener wires its onClick to the views marked required,
            // which here is only documentButton.
            new ViewInjector(holder, holder).inject(this);
            // A recycled row carries its holder in the tag, so later binds skip the injection.
            convertView.setTag(holder);
        }
        ReceiptViewHolder holder = (ReceiptViewHolder) convertView.getTag();
        Receipt receipt = getItem(position);
        holder.snText.setText("运单号:" + receipt.getSn());
        holder.stateText.setText(OptionResources.getOrderStateName(context, receipt.getState()));
        // Source type 0 shows the agent as the contact; any other value shows the consignor.
        boolean fromAgent = receipt.getSourceType() == 0;
        holder.contactNameText.setText(fromAgent ? receipt.getAgentName() : receipt.getConsignorName());
        holder.contactPnText.setText(fromAgent ? receipt.getAgentPhone() : receipt.getConsignorPhone());
        // The first split name is the origin and the second is the destination. A one-element
        // result shows the origin and falls back to unknown_destination. A null result leaves the
        // origin text null.
        String[] names = CityNameSplitter.splitCityNames(receipt.getServiceLine());
        String destination = names != null && names.length >= 2 ? names[1] : null;
        holder.originalText.setText(names != null && names.length >= 1 ? names[0] : null);
        holder.destinationText.setText(StringUtils.isEmpty(destination)
                ? context.getString(R.string.unknown_destination) : destination);
        // Times are stored in seconds.
        holder.timeText.setText(DateUtils.formatDateTime(receipt.getCreatedTime() * 1000L));
        // The 1000L factor makes the product long, so 1735862400 seconds becomes 1735862400000 ms
        // without int overflow.
        holder.unloadedText.setText("卸货时间:" + DateUtils.formatDateTime(receipt.getUnloadedTime() * 1000L));
        holder.receivedText.setText("收货时间:" + DateUtils.formatDateTime(receipt.getReceivedTime() * 1000L));
        // Rebinding a recycled row overwrites this tag, so a click always carries the receipt now
        // shown in that row.
        holder.documentButton.setTag(receipt);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Only documentButton is wired to this listener, so the tag here is the Receipt set in
        // getView.
        owner.openOrderWebPage((Receipt) v.getTag());
    }

    /**
     * Implements ViewFinder by delegating to a ViewFinderImpl on the row root, which lets it serve
     * as its own finder for ViewInjector.
     */
    static final class ReceiptViewHolder implements ViewFinder {
        private final ViewFinder delegate;

        ReceiptViewHolder(View root) {
            delegate = new ViewFinderImpl(root);
        }

        /**
         * required = false: the field is filled, but the view gets no click listener.
         */
        @ViewInject(id = R.id.tv_sn, required = false)
        TextView snText;
        @ViewInject(id = R.id.tv_state, required = false)
        TextView stateText;
        @ViewInject(id = R.id.tv_contatc_name, required = false)
        TextView contactNameText;
        @ViewInject(id = R.id.tv_contatc_pn, required = false)
        TextView contactPnText;
        @ViewInject(id = R.id.tv_original, required = false)
        TextView originalText;
        @ViewInject(id = R.id.tv_destination, required = false)
        TextView destinationText;
        @ViewInject(id = R.id.tv_time, required = false)
        TextView timeText;
        @ViewInject(id = R.id.tv_unloaded, required = false)
        TextView unloadedText;
        @ViewInject(id = R.id.tv_received, required = false)
        TextView receivedText;
        /**
         * Keeps the default required = true, so it is the only field here that receives the
         * adapter's clicks.
         */
        @ViewInject(id = R.id.btn_left)
        TextView documentButton;

        @Override
        public View findViewById(int id) {
            return delegate.findViewById(id);
        }
    }
}
