/*
 * Holds one driver row's three text views and is stored as that row's tag.
 */
package com.hn.client.ui;

import android.widget.TextView;

final class DriverViewHolder
{
	TextView nameView;
	TextView phoneView;
	TextView actionView;
}
