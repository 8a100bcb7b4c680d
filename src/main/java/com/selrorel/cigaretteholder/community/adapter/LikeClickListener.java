/*
 * Handles a tap on a ranking row's like area. A logged-out user only gets a toast. For a logged-in
 * user it shows a message on the MainActivity and posts a like request for the row's barcode, and
 * LikeResponseHandler applies the reply to the same adapter row.
 */
package com.selrorel.cigaretteholder.community.adapter;

import android.view.View;
import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.api.ApiParams;
import com.selrorel.cigaretteholder.community.model.RankItem;
import com.selrorel.cigaretteholder.main.MainActivity;
import com.github.mikephil.charting.a.b;

/**
 * like 点击事件监听
 * 
 */
final class LikeClickListener implements View.OnClickListener {
	RankAdapter adapter;
	/**
	 * Index into adapter.items; the response handler looks up the item at this index again when
	 * the reply arrives.
	 */
	int position;

	public LikeClickListener(RankAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (!AppUtils.isLoggedIn()) {
			Toast.makeText(adapter.context, adapter.context
					.getResources().getString(R.string.hint_need_login),
					Toast.LENGTH_SHORT).show();
		} else {
			((MainActivity) adapter.context).showMessage(null, 5000);
			// The value sent is 2 when the row's isLike is 0 or 1, and 1 otherwise, so an unliked
			// row asks to like and a liked row asks to unlike. adapter.context must be a
			// MainActivity, and LikeResponseHandler closes the message on every outcome.
			b.a(adapter.context).post(
					"http://api.example/ch/cigaranking/like_ciga.action",
					ApiParams.barcodeParams(
							((RankItem) adapter.items.get(position))
							.getBarcode(),
							((RankItem) adapter.items.get(position))
							.getIsLike() == 0
							|| ((RankItem) adapter.items
									.get(position)).getIsLike() == 1 ? 2
									: 1), new LikeResponseHandler(this));
		}
	}
}
