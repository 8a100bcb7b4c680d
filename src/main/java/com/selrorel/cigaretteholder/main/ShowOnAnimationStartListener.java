/*
 * Animation listener that acts only at the start, making the activity's drawerLayout visible so
 * the fade runs on a shown view; end and repeat are empty.
 */
package com.selrorel.cigaretteholder.main;

import android.view.View;
import android.view.animation.Animation;

/**
 * Fade-in of the drawer: the drawer shows as soon as the fade starts.
 */
final class ShowOnAnimationStartListener implements Animation.AnimationListener {
	private MainActivity activity;

	ShowOnAnimationStartListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		activity.drawerLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
