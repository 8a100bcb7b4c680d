/*
 * A title-less message dialog, configured by chained setters that each return the same instance
 * and then shown with show(). The animation type and duration are read only in show(). With
 * Fadein, the layout root fades from transparent to opaque over duration ms, 500 unless changed;
 * with no type set, the dialog appears at once. Both buttons share one click handler that
 * dismisses the dialog first and then reports which button was pressed. The create, set… and with…
 * variants only forward to the same setters.
 */
package com.selrorel.cigaretteholder.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.selrorel.cigaretteholder.R;

/**
 * A message dialog with OK and cancel. Each button closes it and tells the ConfirmCallback (OK
 * true, cancel false). Set up by chained calls, then show().
 */
public class AlertDialogBuilder extends Dialog implements View.OnClickListener {

	/**
	 * The layout's root view, the one the fade animation runs on.
	 */
	private final View root;
	private final TextView messageView;
	private int duration = 500;
	private AnimationType animation;
	private ConfirmCallback confirmListener;

	/**
	 * Private, so instances come only from getInstance or create. Content and button listeners are
	 * wired here, so every setter can rely on them.
	 */
	private AlertDialogBuilder(Context context) {
		super(context);
		// Must precede setContentView, because window features cannot be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.core_alert_dialog);
		root = findViewById(R.id.core_dialog_root);
		messageView = (TextView) findViewById(R.id.core_dialog_message);
		findViewById(R.id.core_dialog_ok).setOnClickListener(this);
		findViewById(R.id.core_dialog_cancel).setOnClickListener(this);
	}

	public static AlertDialogBuilder getInstance(Context context) {
		return new AlertDialogBuilder(context);
	}

	/** Whether a touch outside closes it. */
	public AlertDialogBuilder setCancelableOutside(boolean cancelable) {
		setCanceledOnTouchOutside(cancelable);
		return this;
	}

	public AlertDialogBuilder setMessage(CharSequence message) {
		messageView.setText(message);
		return this;
	}

	/** Length of the appearing animation in ms. */
	public AlertDialogBuilder setDuration(int duration) {
		this.duration = duration;
		return this;
	}

	public AlertDialogBuilder setAnimation(AnimationType animation) {
		this.animation = animation;
		return this;
	}

	public AlertDialogBuilder setConfirmListener(ConfirmCallback listener) {
		this.confirmListener = listener;
		return this;
	}

	// Names the settings screen (setting.SettingFragment) uses for the members above.
	public static AlertDialogBuilder create(Context context) {
		return getInstance(context);
	}

	public AlertDialogBuilder setAnimationType(AnimationType animation) {
		return setAnimation(animation);
	}

	public AlertDialogBuilder setConfirmCallback(ConfirmCallback listener) {
		return setConfirmListener(listener);
	}

	// Names the moments list (moments.adapter.MomentsListClickListener) uses for the members above.
	public AlertDialogBuilder withCancelable(boolean cancelable) {
		return setCancelableOutside(cancelable);
	}

	public AlertDialogBuilder withDuration(int duration) {
		return setDuration(duration);
	}

	public AlertDialogBuilder withMessage(CharSequence message) {
		return setMessage(message);
	}

	public AlertDialogBuilder withEffect(AnimationType animation) {
		return setAnimation(animation);
	}

	public AlertDialogBuilder withConfirmCallback(ConfirmCallback listener) {
		return setConfirmListener(listener);
	}

	@Override
	public void show() {
		super.show();
		// Only Fadein is animated; any other value, or null, shows the dialog without animation.
		if (animation == AnimationType.Fadein) {
			AlphaAnimation fade = new AlphaAnimation(0f, 1f);
			fade.setDuration(duration);
			root.startAnimation(fade);
		}
	}

	@Override
	public void onClick(View v) {
		// Dismissal comes before the callback, so a callback that opens another dialog does so
		// after this one has closed.
		dismiss();
		if (confirmListener != null) {
			// Any click not on the OK view, which here can only be cancel, reports false.
			confirmListener.onConfirm(v.getId() == R.id.core_dialog_ok);
		}
	}
}
