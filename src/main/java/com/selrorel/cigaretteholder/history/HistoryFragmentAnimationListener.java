/*
 * Animation callbacks that take no action; the fragment passed to the constructor is not stored.
 */
package com.selrorel.cigaretteholder.history;

import android.view.animation.Animation;

final class HistoryFragmentAnimationListener implements Animation.AnimationListener {

	HistoryFragmentAnimationListener(HistoryFragment fragment) {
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
