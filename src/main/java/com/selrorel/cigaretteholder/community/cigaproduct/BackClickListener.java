/*
 * Click handler that finishes the product list activity.
 */
package com.selrorel.cigaretteholder.community.cigaproduct;

import android.view.View;

import com.selrorel.cigaretteholder.R;

final class BackClickListener implements View.OnClickListener
{
	private CigaProductListActivity activity;

	BackClickListener(CigaProductListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.finish();
		// Must follow finish(); the 0 means no enter animation for the screen shown next.
		activity.overridePendingTransition(0, R.anim.some_out_from_left);
	}
}
