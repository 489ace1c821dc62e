/*
 * Backs the driver list with one page of contacts, building a row from its layout only once and
 * rebinding it on reuse. setData swaps in a page and redraws. getView creates a row and its view
 * holder only when no recycled row is given, and bindView then fills the name and phone and stores
 * the row's Contact on its action button. The adapter listens to every action button, and onClick
 * reads that stored Contact back to open the fragment's driver actions.
 */
package com.hn.client.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hn.client.logistics.R;
import com.hn.client.model.Contact;
import com.hn.client.model.PageResult;

import java.util.List;

final class DriverListAdapter extends BaseAdapter implements View.OnClickListener 
{
	final DriverChoiceFragment owner;
	Context context;
	/**
	 * Null until setData is first called, and then getCount reports zero rows.
	 */
	PageResult<Contact> data;
	

    public DriverListAdapter(DriverChoiceFragment owner, Context context) 
    {
		this.owner = owner;
        this.context = context;
    }
    
    public void setData(PageResult<Contact> data)
    {
        this.data = data;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (null != data && null != data.getItems()) ? data.getItems().size() : 0;
    }

    /**
     * Returns null when there is no page, no item list, or the position is at or past the item
     * count. For example, with 3 items, position 3 yields null.
     */
    public Contact getDriver(int position)
    {
    	Contact result = null;
    	
    	if((null != this.data) && (null != this.data.getItems()))
    	{
    		List<Contact> items = this.data.getItems();
    		if(position < items.size())
    		{
    			result = items.get(position);
    		}
    	}
    	
    	return result;
    }
    
    @Override
    public Object getItem(int position) {
        return getDriver(position);
    }

    /**
     * The id is the row position, so ids are not stable after setData replaces the page.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {    	
        if (convertView == null) {
            convertView = createView(position, convertView, parent);
        }
        // Runs for both new and recycled rows, so a recycled row always shows the current
        // position's driver.
        this.bindView(position, convertView, parent);
        return convertView;
    }
    
    public void bindView(int position, View view, ViewGroup parent)
    {
		// The tag is the holder set in createView; bindView depends on every row coming from
		// createView.
		DriverViewHolder holder = (DriverViewHolder)view.getTag();
        Contact driver = this.getDriver(position);
        holder.nameView.setText("司机称呼: " + driver.getName());
        holder.phoneView.setText("手机号: " + driver.getPhone());
        // onClick recovers the Contact from this tag, so it must be refreshed on each bind.
        holder.actionView.setTag(driver);
    }
    
    public View createView(int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater = LayoutInflater.from(owner.getHostActivity());
        // The row is inflated without a parent, so it is not attached here; the ListView attaches
        // the returned view.
        View item = inflater.inflate(R.layout.layout_list_item_driver, null);
        DriverViewHolder holder = new DriverViewHolder();
        holder.nameView = (TextView) item.findViewById(R.id.tv_name);
        holder.phoneView = (TextView) item.findViewById(R.id.tv_pn);
        item.setTag(holder);
        
        holder.actionView = (TextView) item.findViewById(R.id.btn_right);
        // One listener, the adapter, serves the action button of every row.
        holder.actionView.setOnClickListener(this);
        
        return item;
    }
    
    @Override
    public void onClick(View view)
    {
		Contact driver = (Contact)view.getTag();
		this.owner.showDriverActions(driver);
    }
}
