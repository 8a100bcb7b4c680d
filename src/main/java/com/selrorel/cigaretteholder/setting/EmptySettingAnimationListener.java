/*
 * Animation listener with all three callbacks empty, so attaching it adds no behaviour. The
 * fragment argument is not stored.
 */
package com.selrorel.cigaretteholder.setting;

import android.view.animation.Animation;

final class EmptySettingAnimationListener implements Animation.AnimationListener {

	EmptySettingAnimationListener(SettingFragment fragment) {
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
