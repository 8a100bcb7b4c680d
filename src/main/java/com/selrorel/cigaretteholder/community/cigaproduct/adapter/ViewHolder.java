/*
 * Holds one product row's icon and title views, stored as the row's tag.
 */
package com.selrorel.cigaretteholder.community.cigaproduct.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder
{
	ImageView icon;
	TextView title;

	ViewHolder()
	{
	}
}
