/*
 * Holds the five text views of one company list row. The annotated fields are filled by id through
 * an injector. findViewById delegates to a finder built on the row view passed to the constructor,
 * so lookups go through that row.
 */
package com.hn.client.ui;

import android.view.View;
import android.widget.TextView;

import com.hn.client.logistics.R;
import com.hn.view.inject.ViewFinder;
import com.hn.view.inject.ViewFinderImpl;
import com.hn.view.inject.ViewInject;

final class CompanyViewHolder implements ViewFinder {
	private ViewFinder finder;
	
	public CompanyViewHolder(View view) {
		finder = new ViewFinderImpl(view);
	}

	@Override
	public View findViewById(int id) {
		return finder.findViewById(id);
	}
	
	 @ViewInject(id = R.id.tv_name, required = false)
	 TextView nameText;
    @ViewInject(id = R.id.tv_adress, required = false)
	 TextView addressText;
    @ViewInject(id = R.id.tv_contact_name, required = false)
	 TextView contactNameText;
    @ViewInject(id = R.id.tv_contact_pn, required = false)
	 TextView contactPhoneText;
    @ViewInject(id = R.id.tv_lines, required = false)
	 TextView linesText;
}
