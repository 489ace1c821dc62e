/*
 * Holds the text views of one shipment list row, located by the ids in the fields' ViewInject
 * annotations. It implements ViewFinder by passing each findViewById to a ViewFinderImpl built on
 * the row's root view, so lookups are tied to that row.
 */
package com.hn.client.ui;

import android.view.View;
import android.widget.TextView;

import com.hn.client.logistics.R;
import com.hn.view.inject.ViewFinder;
import com.hn.view.inject.ViewFinderImpl;
import com.hn.view.inject.ViewInject;

final class ShipmentViewHolder implements ViewFinder{
	
	private ViewFinder delegate;
	
	public ShipmentViewHolder(View root) {
		delegate = new ViewFinderImpl(root);
	}
	
	@ViewInject(id=R.id.tv_sn,required=false)
	TextView snText;
	
	@ViewInject(id=R.id.tv_state,required=false)
	TextView stateText;
	
	@ViewInject(id=R.id.tv_contatc_name,required=false)
	TextView contactNameText;
	
	@ViewInject(id=R.id.tv_contatc_pn)
	TextView contactPnText;
	
	@ViewInject(id=R.id.tv_original,required=false)
	TextView originalText;
	
	@ViewInject(id=R.id.tv_destination,required=false)
	TextView destinationText;
	
	@ViewInject(id=R.id.tv_time,required=false)
	TextView timeText;

	@ViewInject(id=R.id.tv_unloaded,required=false)
	TextView unloadedText;
	
	@ViewInject(id=R.id.btn_left)
	TextView leftButton;
	
	@ViewInject(id=R.id.btn_right)
	TextView rightButton;

	@Override
	public View findViewById(int id) {
		// Every lookup goes through the delegate built from the root passed to the constructor.
		return delegate.findViewById(id);
	}
	
	
}
