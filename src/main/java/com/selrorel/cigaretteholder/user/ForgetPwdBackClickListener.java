package com.selrorel.cigaretteholder.user;

import android.view.View;

final class ForgetPwdBackClickListener implements View.OnClickListener {
	private ForgetPwdActivity activity;

	ForgetPwdBackClickListener(ForgetPwdActivity forgetPwdActivity) {
		this.activity = forgetPwdActivity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
		this.activity.overridePendingTransition(2130968603, 2130968608);
	}
}
