/*
 * Meets Animation.AnimationListener with empty callbacks, so attaching it has no effect on how an
 * animation runs.
 */
package com.selrorel.cigaretteholder.setting;

import android.view.animation.Animation;

/**
 * Animation listener with no actions. The activity argument is not kept.
 */
final class UserInfoScaleAnimationListener implements Animation.AnimationListener {

	UserInfoScaleAnimationListener(UserInfoActivity activity) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
