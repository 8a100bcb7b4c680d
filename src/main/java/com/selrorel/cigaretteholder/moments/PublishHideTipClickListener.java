/*
 * Hides photoPanel when clicked, the panel that PublishGridItemClickListener shows for the last
 * grid item.
 */
package com.selrorel.cigaretteholder.moments;

import android.view.View;

final class PublishHideTipClickListener implements View.OnClickListener {
	private MomentsPublishActivity activity;

	PublishHideTipClickListener(MomentsPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.photoPanel.setVisibility(View.INVISIBLE);
	}
}
