/*
 * Applies the stage code in the static BindingGifActivity.pendingType to the binding screen on the
 * main thread. Codes 1001 and 1002 report scan progress in scanStatusText, and 1002 also schedules
 * the screen's exit. Codes 2001 to 2003 put the same step text in both step labels and write the
 * next stage into gifView's tag. TagPollingRunnable reads that tag to choose which code to post
 * next. For these stage codes the run then slides the two labels, unless allowScan is set, in
 * which case it clears that flag instead.
 */
package com.selrorel.cigaretteholder.setting;

import android.content.Intent;
import android.view.animation.AnimationSet;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.main.MainActivity;
import com.selrorel.cigaretteholder.user.RegisterActivity;
import com.github.mikephil.charting.a.b;

final class BindingStateRunnable implements Runnable {

	private BindingGifActivity activity;

	BindingStateRunnable(BindingGifActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Each post sets pendingType on the main thread just before this runs, so it reads the code
		// it was posted with.
		switch (BindingGifActivity.pendingType) {
		// 搜索到设备
		case 1001:
			activity.scanStatusText.setText(activity.getResources().getString(
					R.string.binding_state_5));
			break;
		// 设备绑定完成
		case 1002:
			activity.scanStatusText.setText(activity.getResources().getString(
					R.string.binding_state_3));
			// The "bound" status text stays on screen for 2000 ms before this navigation runs.
			BindingGifActivity.handler.postDelayed(() -> {
			// The "type" extra defaults to 1 when absent. Type 1 returns result 3001 to the caller
			// and closes. Type 2 opens RegisterActivity with its own "type" 2 extra when not
			// logged in, or MainActivity when logged in. Any other value does nothing and leaves
			// the screen open.
			switch (activity.getIntent().getIntExtra("type", 1)) {
			case 1:
				activity.setResult(3001);
				activity.finish();
				// Called after finish, so the fade applies to the closing transition.
				activity.overridePendingTransition(R.anim.basic_open_alpha,
						R.anim.basic_out_alpha);
				break;
			case 2:
				if (!AppUtils.isLoggedIn()) {
					Intent intent = new Intent(activity, RegisterActivity.class);
					intent.putExtra("type", 2);
					activity.startActivity(intent);
					activity.overridePendingTransition(
							R.anim.basic_open_right, R.anim.basic_out_left);
					activity.finish();
				} else {
					activity.startActivity(new Intent(activity,
							MainActivity.class));
					activity.overridePendingTransition(
							R.anim.basic_open_right, R.anim.basic_out_left);
					activity.finish();
				}
				break;
			default:
				break;
			}
			}, 2000);
			break;

		// Gif动画阶段
		case 2001:
			activity.firstStepText.setText(activity.getResources().getString(
					R.string.binding_step_2));
			activity.secondStepText.setText(activity.getResources().getString(
					R.string.binding_step_2));
			// The tag holds the next stage: 2001 writes 2, 2002 writes 3 and 2003 writes 1, so the
			// stages cycle 1, 2, 3, 1.
			activity.gifView.setTag(2);
			break;
		case 2002:
			activity.firstStepText.setText(activity.getResources().getString(
					R.string.binding_step_3));
			activity.secondStepText.setText(activity.getResources().getString(
					R.string.binding_step_3));
			activity.gifView.setTag(3);
			break;
		case 2003:
			activity.firstStepText.setText(activity.getResources().getString(
					R.string.binding_step_4));
			activity.secondStepText.setText(activity.getResources().getString(
					R.string.binding_step_4));
			activity.gifView.setTag(1);
			break;
		default:
			break;
		}
		// Only the GIF stage codes animate the labels; 1001 and 1002 stop after the status text.
		if (BindingGifActivity.pendingType == 2001
				|| BindingGifActivity.pendingType == 2002
				|| BindingGifActivity.pendingType == 2003) {
			// While allowScan is true no slide runs. The flag is cleared instead, so the next
			// stage code does animate.
			if (!activity.allowScan) {
				// Tag parity picks the direction. Tags 1 and 3 (set by 2003 and 2002) move
				// secondStepText from 0 to b.a(activity, 1) with true and firstStepText from
				// -b.a(activity, 1) to 0 with false. Tag 2 (set by 2001) swaps the two labels.
				if (Integer.parseInt("" + activity.gifView.getTag()) % 2 == 1) {
					BindingGifActivity.animateSlide(activity, new AnimationSet(
							false), activity.secondStepText, 0f,
							b.a(activity, 1), true);
					BindingGifActivity.animateSlide(activity, new AnimationSet(
							false), activity.firstStepText,
							-b.a(activity, 1), 0f, false);
				} else {
					BindingGifActivity.animateSlide(activity, new AnimationSet(
							false), activity.firstStepText, 0f,
							b.a(activity, 1), true);
					BindingGifActivity.animateSlide(activity, new AnimationSet(
							false), activity.secondStepText,
							-b.a(activity, 1), 0f, false);
				}
			} else {
				BindingGifActivity.setAllowScan(activity, false);
			}
		}
	}

}
