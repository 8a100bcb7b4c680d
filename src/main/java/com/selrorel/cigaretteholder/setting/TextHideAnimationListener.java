/*
 * Hides textView when its animation ends, but only if the visible flag passed in is true. With
 * false, the view keeps whatever state the animation left. The activity argument is not stored.
 */
package com.selrorel.cigaretteholder.setting;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

final class TextHideAnimationListener implements Animation.AnimationListener {

	private final TextView textView;

	private final boolean visible;

	TextHideAnimationListener(BindingGifActivity activity, boolean visible,
			TextView textView) {
		this.visible = visible;
		this.textView = textView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (visible) {
			textView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
