package com.selrorel.cigaretteholder.user;

import android.view.View;

final class ResendCodeClickListener2 implements View.OnClickListener {
	private ForgetActivity activity;

	ResendCodeClickListener2(ForgetActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public final void onClick(View v) {
		this.activity.tipLayout.setVisibility(View.GONE);
		this.activity.showMessage("", 5000);
		ForgetActivity.sendVerifyCode(this.activity);
	}
}
