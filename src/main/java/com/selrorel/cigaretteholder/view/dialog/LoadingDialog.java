/*
 * A title-less wait dialog built from core_loading_dialog and configured by chained methods that
 * return the same instance. show() runs the optional entry animation on the layout root. With
 * Fadein, the root goes from transparent to opaque over duration ms, 500 unless changed. With no
 * animation set, the dialog appears at once.
 */
package com.selrorel.cigaretteholder.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;

import com.selrorel.cigaretteholder.R;

/** The "please wait" dialog: a spinner and a word. Set up by chained calls, then show(). */
public class LoadingDialog extends Dialog {

	private final View root;
	private int duration = 500;
	private AnimationType animation;

	private LoadingDialog(Context context) {
		super(context);
		// Must precede setContentView, because window features cannot be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.core_loading_dialog);
		root = findViewById(R.id.core_loading_root);
	}

	public static LoadingDialog newInstance(Context context) {
		return new LoadingDialog(context);
	}

	/** Whether BACK closes it. */
	public LoadingDialog withCancelable(boolean cancelable) {
		setCancelable(cancelable);
		return this;
	}

	/** Length of the appearing animation in ms. */
	public LoadingDialog withDuration(int duration) {
		this.duration = duration;
		return this;
	}

	public LoadingDialog withAnimation(AnimationType animation) {
		this.animation = animation;
		return this;
	}

	@Override
	public void show() {
		super.show();
		// Only Fadein is animated; a null animation skips this.
		if (animation == AnimationType.Fadein) {
			AlphaAnimation fade = new AlphaAnimation(0f, 1f);
			fade.setDuration(duration);
			root.startAnimation(fade);
		}
	}
}
