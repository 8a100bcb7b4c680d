/*
 * Backs a promotions list: the count and the items come from the list given to the constructor,
 * item ids are the positions, and each new row inflates the promotions_item layout with a
 * ViewHolder attached as its tag.
 */
package com.selrorel.cigaretteholder.community.promotion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selrorel.cigaretteholder.R;

import java.util.ArrayList;
import java.util.List;

public final class PromotionAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List items;

	/**
	 * Leaves inflater and items null; getCount and getView dereference them, so an adapter built
	 * this way cannot back a list.
	 */
	public PromotionAdapter() {
	}

	public PromotionAdapter(Context context, List list) {
		this.inflater = LayoutInflater.from(context);
		com.github.mikephil.charting.a.b.e("setValuesetValue");
		// A null list becomes an empty ArrayList, so getCount returns 0 instead of throwing.
		if (list != null) {
			this.items = list;
		} else {
			this.items = new ArrayList();
		}
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		return this.items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		// Only a missing convertView is inflated and tagged; a recycled view keeps its earlier tag
		// and is returned unchanged.
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = this.inflater.inflate(R.layout.promotions_item, null);
			convertView.setTag(holder);
		} else {
			convertView.getTag();
		}
		return convertView;
	}
}
