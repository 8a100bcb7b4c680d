/*
 * Opens MomentsDetailActivity for the tapped moment, passing its id as the momentsUid extra and
 * sliding the screen in from the bottom.
 */
package com.selrorel.cigaretteholder.moments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.moments.model.Moment;

final class MomentsItemClickListener implements AdapterView.OnItemClickListener {
	private MomentsListActivity activity;

	MomentsItemClickListener(MomentsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		Intent intent = new Intent(this.activity,
				MomentsDetailActivity.class);
		// 列表头部占用第一个位置
		intent.putExtra("momentsUid", ""
				+ ((Moment) this.activity.moments.get(position - 1))
						.getLocation());
		this.activity.startActivity(intent);
		this.activity.overridePendingTransition(R.anim.slide_in_from_bottom,
				R.anim.slide_left_out);
	}
}
