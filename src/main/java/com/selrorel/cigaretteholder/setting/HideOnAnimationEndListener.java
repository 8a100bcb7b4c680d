/*
 * Makes the given view invisible when the animation ends; INVISIBLE keeps the view's layout space,
 * unlike GONE. The UserProfileActivity argument is not stored.
 */
package com.selrorel.cigaretteholder.setting;

import android.view.View;
import android.view.animation.Animation;

final class HideOnAnimationEndListener implements Animation.AnimationListener {
	private final View target;

	HideOnAnimationEndListener(UserProfileActivity userProfileActivity,
			View child) {
		target = child;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		target.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
