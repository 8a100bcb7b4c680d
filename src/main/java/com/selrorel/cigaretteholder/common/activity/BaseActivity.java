/*
 * Base for the app's activities: each lifecycle callback reports the instance to ActivityTracker,
 * and every startActivity or startActivityForResult call is followed by the same scale-up
 * transition. It holds one loading dialog at a time. showMessage shows it, and it closes through a
 * background DelayedToastTask, dismissDialog, or automatically in onStop. The handler created in
 * onCreate routes messages to handleMessage, which subclasses override; the handler is null until
 * onCreate runs.
 */
package com.selrorel.cigaretteholder.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.setting.UserInfoSettingActivity;
import com.selrorel.cigaretteholder.view.dialog.AnimationType;
import com.selrorel.cigaretteholder.view.dialog.LoadingDialog;

/**
 * Activity基类
 */
public class BaseActivity extends Activity implements Handler.Callback{
	public int status = 0;
	public boolean finishing = false;
	protected LoadingDialog dialog;
	
	public Handler handler;
	
	public final void finishWithTransition(int enterAnim, int exitAnim){
		finish();
		overridePendingTransition(enterAnim, exitAnim);
	}

	/**
	 * An already showing dialog is reused, so repeated calls do not stack dialogs. With a duration
	 * of 0 or less the dialog stays up until something else dismisses it; otherwise a worker
	 * thread sleeps duration milliseconds, then shows the message and closes the dialog.
	 */
	public final void showMessage(String message, int duration) {
		if ((this.dialog == null) || (!this.dialog.isShowing())) {
			this.dialog = LoadingDialog.newInstance(this);
			this.dialog.withCancelable(true).withDuration(500).withAnimation(AnimationType.Fadein).show();
			this.dialog.setOnDismissListener(new DialogDismissListener(this));
		}

		if (duration > 0) {
			new Thread(new DelayedToastTask(this, duration, message)).start();
		}
		return;
	}

	/**
	 * Returns true after opening the user-info screen when the stored user id is null, "-1" or
	 * empty, and returns false without navigating otherwise; the push/fade pair here is set after
	 * the scale-up pair inside startActivity.
	 */
	public final boolean redirectToUserInfoIfNeeded(Context context) {
		if ((AppUtils.getUserInfo().getUserId() == null) || (AppUtils.getUserInfo().getUserId().equals("-1")) || (AppUtils.getUserInfo().getUserId().equals(""))) {
			Intent intent = new Intent();
			intent.setClass(context, UserInfoSettingActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_buttom_in, R.anim.fade_in);
			return true;
		}
		
		return false;
	}

	public final void dismissDialog() {
		if ((this.dialog != null) && (this.dialog.isShowing())) {
			this.dialog.dismiss();
		}
	}

	@Override
	public boolean handleMessage(Message message) {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.handler = new Handler(this);
		ActivityTracker.trackCreated(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityTracker.removeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ActivityTracker.untrackResumed(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityTracker.trackResumed(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActivityTracker.trackStarted(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Dismissing here keeps the dialog from staying up after the activity is no longer
		// visible.
		if ((this.dialog != null) && (this.dialog.isShowing())) {
			this.dialog.dismiss();
		}

		ActivityTracker.untrackStarted(this);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.activity_scale_up, R.anim.activity_hold);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.activity_scale_up, R.anim.activity_hold);
	}
}
