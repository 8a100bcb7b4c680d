/*
 * Runnable that refreshes the register screen's status line from countdownSeconds without changing
 * the counter. At zero it asks whether the code was not received and shows submitText; otherwise
 * it shows the seconds left before a resend.
 */
package com.selrorel.cigaretteholder.user;

import android.view.View;

final class CountdownTask implements Runnable {
	private RegisterActivity activity;

	CountdownTask(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
        if (activity.countdownSeconds == 0) {
            activity.statusText.setText("验证码未收到？");
            activity.submitText.setVisibility(View.VISIBLE);
        } else {
            activity.statusText.setText("验证码 " + activity.countdownSeconds + "s 后可重发");
        }
        int requestCode = activity.requestCode;
    }
}
