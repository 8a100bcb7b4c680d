/*
 * Sets the given view to INVISIBLE when its animation ends, so it stays hidden while keeping its
 * layout space. The fragment argument is unused.
 */
package com.selrorel.cigaretteholder.setting;

import android.view.View;
import android.view.animation.Animation;

final class ViewHideAnimationListener implements Animation.AnimationListener {

	private final View view;

	ViewHideAnimationListener(SettingFragment fragment, View view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
