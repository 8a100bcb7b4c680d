/*
 * Forwards each of the three fade callbacks unchanged to a HistoryDetailHideAnimationListener
 * built from the same activity and view. The swap can hold this class while all the behaviour
 * stays in the wrapped listener.
 */
package com.selrorel.cigaretteholder.history;

import android.view.View;
import android.view.animation.Animation;

/**
 * The fade-out listener of the detail screen's layout swap, under the name the swap uses: it is
 * HistoryDetailHideAnimationListener (hides the view when the fade ends, then tells the activity).
 */
final class HistoryDetailFadeListener implements Animation.AnimationListener {

	/**
	 * Built once in the constructor and used by every callback, so a change to the wrapped
	 * listener changes this one too.
	 */
	private final HistoryDetailHideAnimationListener listener;

	HistoryDetailFadeListener(HistoryDetailActivity activity, View view) {
		this.listener = new HistoryDetailHideAnimationListener(activity, view);
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		listener.onAnimationStart(animation);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		listener.onAnimationRepeat(animation);
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		listener.onAnimationEnd(animation);
	}
}
