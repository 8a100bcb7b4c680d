/*
 * Shows the photo panel only when the last grid item is tapped, e.g. position 3 when getUris holds
 * 4 entries; other taps do nothing.
 */
package com.selrorel.cigaretteholder.moments;

import android.view.View;
import android.widget.AdapterView;

final class PublishGridItemClickListener implements AdapterView.OnItemClickListener {
	private MomentsPublishActivity activity;

	PublishGridItemClickListener(MomentsPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// 最后一项是添加图片的按钮
		if (position == -1 + this.activity.photoAdapter.getUris().size())
			this.activity.photoPanel.setVisibility(View.VISIBLE);
	}
}
