/*
 * Supplies product rows to a list view from a list of CigaProduct items, reusing row views through
 * a ViewHolder kept in each view's tag. setItems keeps a reference to the given list rather than a
 * copy, and a null list becomes an empty one.
 */
package com.selrorel.cigaretteholder.community.cigaproduct.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.community.model.CigaProduct;
import com.github.mikephil.charting.a.b;

import java.util.ArrayList;
import java.util.List;

public final class ProductAdapter extends BaseAdapter
{
	private Context context;
	private List items;
	private LayoutInflater inflater;

	public ProductAdapter()
	{
	}

	public ProductAdapter(Context context, List list)
	{
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		setItems(list);
	}

	public final void setItems(List list)
	{
		b.e("setValuesetValue");
		if (list != null)
		{
			this.items = list;
		} else
		{
			this.items = new ArrayList();
		}
	}

	@Override
	public final int getCount()
	{
		return this.items.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		// Row ids are positions, not product uids.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;

		// A new row is inflated only when no recycled view is offered. Its holder caches the icon
		// and title lookups, and the typeface is set once per inflated row.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_product, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.product_listitem_icon);
			holder.title = (TextView) convertView.findViewById(R.id.product_listitem_title);
			holder.title.setTypeface(AppUtils.getTypeface());
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// Title and image are rebound on every call, since a recycled view still shows the
		// previous product.
		holder.title.setText(b.c("" + ((CigaProduct) items.get(position)).getName()));
		b.a(((CigaProduct) items.get(position)).getImgUrl(), holder.icon);

		return convertView;
	}

}
