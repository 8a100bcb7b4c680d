/*
 * Animation callbacks that take no action; the activity passed to the constructor is not stored.
 */
package com.selrorel.cigaretteholder.history;

import android.view.animation.Animation;

final class HistoryActivityAnimationListener implements Animation.AnimationListener {

	HistoryActivityAnimationListener(HistoryActivity activity) {
		super();
	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationEnd(Animation animation) {

	}
}
