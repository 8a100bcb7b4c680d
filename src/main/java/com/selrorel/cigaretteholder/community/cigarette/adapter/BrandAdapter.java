/*
 * Backs a grid of brand tiles with a list of BrandItem objects and ends every list with an "add"
 * tile, which setItems creates by appending an empty BrandItem. getView reuses tile views through
 * BrandViewHolder. The last position shows the add icon. Every other position shows a shortened
 * name, a loaded icon, and a background and text colour that depend on the item's status.
 */
package com.selrorel.cigaretteholder.community.cigarette.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.api.ApiParams;
import com.store.data.model.BrandItem;

import java.util.ArrayList;
import java.util.List;

public final class BrandAdapter extends BaseAdapter {
	/**
	 * Leaves items, inflater and context null, so setItems must run before getCount, and getView
	 * needs the other constructor for a fresh tile.
	 */
	public BrandAdapter(){
		
	}
	/**
	 * Routes the list through setItems, so the add tile is appended here as well.
	 */
	public BrandAdapter(Context context, List items) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		setItems(items);
	}
	public List getItems() {
		return items;
	}

	/**
	 * Keeps the caller's list by reference and appends to it, so that list grows by one entry on
	 * every call. A null argument becomes a new list that holds only the add entry.
	 */
	public final void setItems(List items) {
		com.github.mikephil.charting.a.b.e("setValuesetValue");
		if (items != null) {
			this.items = items;
		} else {
			this.items = new ArrayList();
		}
		// This trailing empty entry is the add tile, and getCount counts it, so the count is at
		// least 1 after setItems.
		this.items.add(new BrandItem());
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		BrandViewHolder holder;
		if (convertView == null) {
			holder = new BrandViewHolder();
			v = inflater.inflate(R.layout.item_brand_gridview, null);
			holder.icon = (ImageView) v.findViewById(R.id.brand_icon);
			holder.name = (TextView) v.findViewById(R.id.name);
			holder.name.setTypeface(AppUtils.getTypeface());
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (BrandViewHolder) v.getTag();
		}

		// When only the add entry exists, position 0 is also the last position, so this branch
		// shows the same add tile as the next one.
		if (items.size() == 1) {
			holder.icon.setImageResource(R.drawable.btn_brand_add);
			// Clearing the background removes any status background left on a recycled tile.
			holder.icon.setBackground(null);
			holder.name.setText("");
		} else if (position == (items.size() - 1)) {
			holder.icon.setImageResource(R.drawable.btn_brand_add);
			holder.icon.setBackground(null);
			holder.name.setText("");
		} else {
			String name = com.github.mikephil.charting.a.b.c(((BrandItem) items.get(position)).getName());
			// Names longer than 12 characters are cut to their first 9 plus "...". For example, a
			// 15-character name becomes 12 characters.
			if (name.length() > 12) {
				name = new StringBuilder(String.valueOf(name.substring(0, 9)))
						.append("...").toString();
			}
			holder.name.setText(name);

			com.github.mikephil.charting.a.b.a(ApiParams.imageUrl(((BrandItem) items.get(position)).getIconUrl()), holder.icon, R.drawable.img_default_widget, R.drawable.img_default_widget);
			 
			// Status 2 gets the delete background and the theme text colour; any other status gets
			// the add background and white text. Both branches set the colour, so a recycled tile
			// never keeps its old colour.
			if (((BrandItem) items.get(position)).getStatus()==2) {
				holder.icon.setBackgroundResource(R.drawable.btn_delete_brand_item);
				holder.name.setTextColor(context.getResources().getColor(R.color.theme_text_color));
			}else{
				holder.icon.setBackgroundResource(R.drawable.btn_add_brand_item);
				holder.name.setTextColor(Color.parseColor("#ffffff"));
			}
		}
		return v;
	}

	private List items;
	private LayoutInflater inflater;
	private Context context;
}
