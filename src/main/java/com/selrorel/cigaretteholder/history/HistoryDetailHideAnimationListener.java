/*
 * Animation listener that, when the animation ends, hides the given view and then reports the end
 * to HistoryDetailActivity.onHideAnimationEnd with true.
 */
package com.selrorel.cigaretteholder.history;

import android.view.View;
import android.view.animation.Animation;

final class HistoryDetailHideAnimationListener implements Animation.AnimationListener {

	private HistoryDetailActivity activity;
	private final View view;
	
	HistoryDetailHideAnimationListener(HistoryDetailActivity activity, View view) {
		super();
		this.activity = activity;
		this.view = view;
	}
	
	@Override
	public final void onAnimationStart(Animation animation) {
		
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		// INVISIBLE keeps the view's space in the layout, so surrounding views do not shift.
		view.setVisibility(View.INVISIBLE);
		HistoryDetailActivity.onHideAnimationEnd(activity, true);
	}
}
