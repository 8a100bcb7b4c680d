/*
 * Runnable that updates ForgetActivity's resend hint from countdownSeconds. At zero it shows the
 * not-received prompt and reveals resendButton; otherwise it shows the seconds left.
 */
package com.selrorel.cigaretteholder.user;

import android.view.View;

final class CountdownRunnable implements Runnable {
	
	private ForgetActivity activity;
	
	CountdownRunnable(ForgetActivity a) {
		activity = a;
	}

	@Override
	public final void run() {
		if (activity.countdownSeconds == 0) {
			activity.resendHintText.setText("验证码未收到？");
			activity.resendButton.setVisibility(View.VISIBLE);
		} else {
			activity.resendHintText.setText((new StringBuilder("验证码 ")).append(activity.countdownSeconds).append("s 后可重发").toString());
		}
		int state = activity.verifyState;

	}
}
