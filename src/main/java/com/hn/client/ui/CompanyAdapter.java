/*
 * Feeds a list view with one row per Station from a paged result, showing each station's name,
 * address, contact name, contact phone and service lines. setData stores the page and triggers a
 * redraw, and getCount and getCompany treat a missing page or item list as empty. getView reuses a
 * recycled row when it is given one; otherwise newView inflates a row and keeps its view holder in
 * the row's tag. bindView then fills that holder's text views for the position.
 */
package com.hn.client.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hn.client.logistics.R;
import com.hn.client.model.PageResult;
import com.hn.client.model.Station;
import com.hn.view.inject.ViewInjector;

final class CompanyAdapter extends BaseAdapter implements View.OnClickListener {

	final CompanyChoiceFragment owner;
    Context context;
    PageResult<Station> data;

    public CompanyAdapter(CompanyChoiceFragment fragment, Context context) {
        owner = fragment;
        this.context = context;
    }

    
    @Override
    public int getCount() {
        // Returns 0 when no page has been set or the page has no item list, so the list stays
        // empty until setData brings items.
        int count;
        if(data == null)
            count = 0;
        else
        if(data.getItems() == null)
            count = 0;
        else
            count = data.getItems().size();
        return count;
    }

    public Station getCompany(int i) {
        // Returns null instead of throwing for an unset page, a missing item list or a position at
        // or past the end; only the upper bound is checked, so callers pass i >= 0.
        Station station;
        if(data == null)
            station = null;
        else
        if(data.getItems() == null)
            station = null;
        else
        if(i >= data.getItems().size())
            station = null;
        else
            station = data.getItems().get(i);
        return station;
    }

    
    @Override
	public Object getItem(int i) {
        return getCompany(i);
    }

    
    @Override
    public long getItemId(int i) {
        // The position itself is the id, so ids follow positions rather than stations when the
        // data is replaced.
        return i;
    }

    
    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        View itemView;
        // A recycled row already carries its holder in its tag from newView, so only new rows are
        // inflated.
        if(view == null)
            itemView = newView(i, view, viewgroup);
        else
            itemView = view;
        bindView(i, itemView, viewgroup);
        return itemView;
    }

    public void bindView(int i, View view, ViewGroup viewgroup) {
        // Reads the holder stored by newView; the fields of getCompany(i) are used directly, so i
        // must be below getCount.
        CompanyViewHolder holder = (CompanyViewHolder) view.getTag();
        Station company = getCompany(i);
        TextView textView = holder.nameText;
        textView.setText(company.getName());
        textView = holder.addressText;
        textView.setText(company.getAddress());
        textView = holder.contactNameText;
        textView.setText(company.getContactName());
        textView = holder.contactPhoneText;
        textView.setText(company.getContactPhone());
        textView = holder.linesText;
        textView.setText(company.getServiceLines());
    }

    public View newView(int i, View view, ViewGroup viewgroup) {
        // Inflated without a parent, so the row is not attached to the list here.
        View itemView = LayoutInflater.from(owner.getContext()).inflate(R.layout.layout_list_item_service_company, null);
        CompanyViewHolder holder = new CompanyViewHolder(itemView);
        new ViewInjector(holder, holder).inject(this);
        // This tag is what bindView reads back, for both new and recycled rows.
        itemView.setTag(holder);
        return itemView;
    }

    
    @Override
    public void onClick(View view) {
    }

    public void setData(PageResult<Station> pageResult) {
        data = pageResult;
        // Makes the list query getCount again and redraw its rows from the new page.
        notifyDataSetChanged();
    }


}
