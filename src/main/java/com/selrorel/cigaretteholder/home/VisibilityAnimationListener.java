/*
 * Animation listener whose only effect is to make the fragment's dataLayout visible when the
 * animation starts; end and repeat do nothing.
 */
package com.selrorel.cigaretteholder.home;

import android.view.View;
import android.view.animation.Animation;

/**
 * Fade-in of the data layout after binding: the layout is made visible when the fade starts.
 */
final class VisibilityAnimationListener implements Animation.AnimationListener {
	private HomeFragment fragment;

	VisibilityAnimationListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// Done at start rather than at end because a view that is still hidden would not draw the
		// fade at all.
		fragment.dataLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
