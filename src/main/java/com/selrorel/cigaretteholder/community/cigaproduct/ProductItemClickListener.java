/*
 * Opens CigaProductDetailActivity for the tapped list row and passes that product's uid as the
 * "cigaProductUid" extra.
 */
package com.selrorel.cigaretteholder.community.cigaproduct;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selrorel.cigaretteholder.R;

final class ProductItemClickListener implements AdapterView.OnItemClickListener
{
	private CigaProductListActivity activity;

	ProductItemClickListener(CigaProductListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Intent intent = new Intent(activity, CigaProductDetailActivity.class);
		// position counts one row before the first product, so row 1 opens products.get(0).
		intent.putExtra("cigaProductUid", activity.products.get(position - 1).getUid());
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.some_in_from_right, R.anim.some_out_from_right);
	}
}
