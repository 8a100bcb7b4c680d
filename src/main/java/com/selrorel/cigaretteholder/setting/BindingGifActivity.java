/*
 * Binding screen that plays an animated guide and scans for BLE devices. onCreate binds the views
 * and gives all texts one typeface, then shows the pulse image or the tip text according to the
 * "type" extra. It also wires the click listeners, creates the shared Handler once, and asks the
 * user to enable Bluetooth when it is off. startScan posts a 30-second ScanTimeoutRunnable on the
 * shared handler, then passes scanCallback to startLeScan. Helper classes change the activity's
 * fields through the static setters. Gaining window focus starts the frame animation and a
 * TagPollingRunnable thread, and losing focus stops the animation.
 */
package com.selrorel.cigaretteholder.setting;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.bluetooth.BluetoothHelper;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.github.mikephil.charting.a.b;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class BindingGifActivity extends Activity {
	/**
	 * Static, so one Handler is shared by every instance and outlives each activity. onCreate
	 * creates it only while it is null, and startScan needs it set.
	 */
	static Handler handler = null;
	static int pendingType = -1;
	/**
	 * Set true in onDestroy; nothing in this class sets it back.
	 */
	boolean destroyed = false;
	BluetoothAdapter bluetoothAdapter;
	ArrayList devices = new ArrayList();
	BluetoothAdapter.LeScanCallback scanCallback = new BleScanCallback(this);

	private ImageView pulseImage;
	private TextView tipText;
	private TextView hintText;
	ImageView gifView;
	private AnimationDrawable gifAnimation;
	TextView firstStepText;
	TextView secondStepText;
	/**
	 * Set true by startScan and changed from outside through setScanning.
	 */
	boolean scanning = false;
	TextView retryText;
	ProgressBar progressBar;
	/**
	 * Starts true and is changed only through setAllowScan.
	 */
	boolean allowScan = true;
	Runnable timeoutTask = new BindingStateRunnable(this);
	TextView scanStatusText;

	/**
	 * Adds a 500 ms horizontal TranslateAnimation from fromX to toX with a fixed y of 1 pixel. It
	 * replaces the set's listener with one carrying endFlag and the view, and makes the view
	 * visible before starting so the slide can be seen. The same set is returned for chaining.
	 */
	static AnimationSet startSlideAnimation(BindingGifActivity activity, AnimationSet set, TextView view,
			float fromX, float toX, boolean endFlag) {
		Animation animation = new TranslateAnimation(fromX, toX, 1.0F, 1.0F);
		animation.setDuration(500L);
		animation.setStartOffset(0L);
		set.addAnimation(animation);
		set.setAnimationListener(new TextHideAnimationListener(activity, endFlag, view));
		view.setVisibility(View.VISIBLE);
		view.startAnimation(set);
		return set;
	}

	/**
	 * Passes its arguments unchanged to startSlideAnimation.
	 */
	static AnimationSet animateSlide(BindingGifActivity activity, AnimationSet set, TextView view,
			float fromX, float toX, boolean endFlag) {
		return startSlideAnimation(activity, set, view, fromX, toX, endFlag);
	}

	static void setAllowScan(BindingGifActivity activity, boolean allowScan) {
		activity.allowScan = allowScan;
	}

	static void setScanning(BindingGifActivity activity, boolean scanning) {
		activity.scanning = scanning;
	}

	// Starts a BLE scan that is stopped again after 30 seconds.
	static void startScan(BindingGifActivity activity) {
		b.e("开始搜索ble设备");
		activity.scanStatusText.setText(activity.getResources().getString(R.string.binding_state_scanning));
		// Needs handler and a non-null bluetoothAdapter, so it must run after onCreate on a device
		// where BluetoothHelper returned an adapter.
		handler.postDelayed(new ScanTimeoutRunnable(activity), 30000L);
		activity.scanning = true;
		activity.bluetoothAdapter.startLeScan(activity.scanCallback);
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.binding_gif);
		pulseImage = (ImageView) findViewById(R.id.pulse_img);
		tipText = (TextView) findViewById(R.id.tip_tv);
		hintText = (TextView) findViewById(R.id.markhint_tv);
		firstStepText = ((TextView) findViewById(R.id.step1_tv));
		secondStepText = ((TextView) findViewById(R.id.step2_tv));
		gifView = (ImageView) findViewById(R.id.gif_view);
		scanStatusText = (TextView) findViewById(R.id.scan_status_tv);
		retryText = (TextView) findViewById(R.id.retry_tv);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		tipText.setTypeface(AppUtils.getTypeface());
		hintText.setTypeface(AppUtils.getTypeface());
		firstStepText.setTypeface(AppUtils.getTypeface());
		secondStepText.setTypeface(AppUtils.getTypeface());
		scanStatusText.setTypeface(AppUtils.getTypeface());
		retryText.setTypeface(AppUtils.getTypeface());
		// Defaults to 1 when the extra is absent, so the pulse image shows; 2 shows the tip text,
		// and any other value shows neither.
		switch (getIntent().getIntExtra("type", 1)) {
		case 1:
			pulseImage.setVisibility(View.VISIBLE);
			break;
		case 2:
			tipText.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		// The cast requires gif_view's drawable to be an AnimationDrawable; onWindowFocusChanged
		// starts and stops it.
		gifAnimation = ((AnimationDrawable) gifView.getDrawable());
		gifView.setOnClickListener(new EmptyClickListener(this));
		pulseImage.setOnClickListener(new FinishWithResultClickListener(this));
		tipText.setOnClickListener(new NavigateAfterLoginClickListener(this));
		retryText.setOnClickListener(new StartScanClickListener(this));

		if (handler == null) {
			handler = new Handler();
			
		}
		if (bluetoothAdapter == null) {
			bluetoothAdapter = BluetoothHelper.getBluetoothAdapter(this);

			// With no adapter the screen shows a toast and stays open, and bluetoothAdapter
			// remains null.
			if (bluetoothAdapter == null) {
				b.e("手机不支持蓝牙或BLE4.0");
				Toast.makeText(this, getResources().getString(R.string.ble_not_support_tip), Toast.LENGTH_SHORT)
						.show();
				
			} else {
				if (!bluetoothAdapter.isEnabled()) {
					// Uses request code 1 for the system enable-Bluetooth prompt.
					startActivityForResult(
							new Intent(
									"android.bluetooth.adapter.action.REQUEST_ENABLE"),
							1);
				}
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		scanCallback = null;
		destroyed = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isFinished = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// overridePendingTransition has to follow finish for the custom animation to apply to
			// this exit.
			finish();
			overridePendingTransition(R.anim.entry_reverse,
					R.anim.no_anim_delay);
			break;
		default:
			isFinished = super.onKeyDown(keyCode, event);
		}
		return isFinished;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume in onResume, so each visible period is reported as it
		// starts and ends.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		b.e("SettingActivity-->onStop");
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Each focus gain starts a new polling thread, so repeated focus changes start several
			// threads.
			new Thread(new TagPollingRunnable(this)).start();
			gifAnimation.start();
			
		} else {
			gifAnimation.stop();
		}
	}
}
