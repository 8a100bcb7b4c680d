/*
 * No-op animation listener: start, repeat and end are all ignored, and the UserProfileActivity
 * passed in is not kept.
 */
package com.selrorel.cigaretteholder.setting;

import android.view.animation.Animation;

final class QuietAnimationListener implements Animation.AnimationListener {
	
	QuietAnimationListener(UserProfileActivity userProfileActivity) {
		
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
