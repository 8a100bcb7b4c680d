/*
 * Animation listener whose three callbacks do nothing, for places that need a listener without
 * reacting; the UserProfileActivity argument is not stored.
 */
package com.selrorel.cigaretteholder.setting;

import android.view.animation.Animation;

final class IdleAnimationListener implements Animation.AnimationListener {
	
	IdleAnimationListener(UserProfileActivity userProfileActivity) {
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
