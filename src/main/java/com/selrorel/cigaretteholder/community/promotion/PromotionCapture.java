/*
 * Runs a barcode scanner screen. onResume opens the camera through CameraManager as soon as the
 * preview surface exists, either at once or later in surfaceCreated, and a CaptureActivityHandler
 * then drives decoding and reports back through handleDecodeResult. A decoded promotion address
 * opens PromotionWebActivity and closes the scanner, with a beep and a vibration on each decode.
 * onPause stops the handler and closes the camera, so every resume starts a new handler. Leaving
 * by close or back returns result 1001, and results from a child started with request code 1 are
 * passed on with a brand_id.
 */
package com.selrorel.cigaretteholder.community.promotion;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.activity.ScannerBaseActivity;
import com.selrorel.cigaretteholder.zxing.camera.CameraManager;
import com.selrorel.cigaretteholder.zxing.decoding.CaptureActivityHandler;
import com.selrorel.cigaretteholder.zxing.decoding.InactivityTimer;
import com.selrorel.cigaretteholder.zxing.view.ViewfinderView;
import com.google.zxing.Result;
import com.common.net.util.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.Vector;

public class PromotionCapture extends ScannerBaseActivity implements
		SurfaceHolder.Callback {

	private ViewfinderView viewfinder;
	/**
	 * Set in surfaceCreated and cleared in surfaceDestroyed; onResume reads it to decide whether
	 * to open the camera now or wait for the callback.
	 */
	private boolean hasSurface;
	private InactivityTimer inactivityTimer;
	private MediaPlayer beepPlayer;
	private boolean playBeep;
	private boolean vibrate;
	private String characterSet;
	private Vector decodeFormats;
	private SurfaceHolder surfaceHolder;
	/**
	 * Null while paused or if the camera failed to open; initCamera creates it only when null, and
	 * getHandler returns it as is.
	 */
	private CaptureActivityHandler captureHandler;
	private ImageView closeButton;
	/**
	 * Package-visible because FlashToggleListener keeps the flash state in its tag.
	 */
	ImageView flashButton;
	private TextView titleText;
	private TextView hintText;

	/**
	 * Only request code 1 is handled. Result 1 forwards the child's brand_id (-1 if absent) as
	 * result 1. Result 2 always sends brand_id -1 as result 2. Both finish the scanner, and any
	 * other result leaves it open.
	 */
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1:
				switch (resultCode) {
					case 1:
						Intent intent = new Intent();
						Bundle bs = new Bundle();
						bs.putInt("brand_id", data.getIntExtra("brand_id", -1));
						intent.putExtras(bs);
						setResult(1, intent);
						this.finish();
						overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
						break;
					case 2:
						Intent data2 = new Intent();
						Bundle extras = new Bundle();
						extras.putInt("brand_id", -1);
						data2.putExtras(extras);
						setResult(2, data2);
						this.finish();
						overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
						break;
					default:
						return;
				}
				break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.promotion_capture);

		// CameraManager must be initialised here, before onResume or the surface callback calls
		// getInstance.
		CameraManager.init(getApplication(), AppUtils.getCameraConfig());
		viewfinder = (ViewfinderView) findViewById(R.id.vfView);
		titleText = (TextView) findViewById(R.id.top_text);
		hintText = (TextView) findViewById(R.id.bottom_text);
		titleText.setTypeface(AppUtils.getTypeface());
		hintText.setTypeface(AppUtils.getTypeface());
		closeButton = (ImageView) findViewById(R.id.close_button);
		flashButton = (ImageView) findViewById(R.id.flash_button);
		// 1 is the flash-off state that FlashToggleListener expects first.
		flashButton.setTag(Integer.valueOf(1));

		closeButton.setOnClickListener(new CloseClickListener(this));
		flashButton.setOnClickListener(new FlashToggleListener(this));

		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);

	}

	@Override
	protected void onDestroy() {
		// Stops the inactivity timer and frees the beep player before the activity is destroyed.
		inactivityTimer.shutdown();
		if (beepPlayer != null) {
			beepPlayer.release();
		}
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				
				// The back key always leaves with result 1001 and consumes the event; other keys
				// go to the base class.
				setResult(1001, new Intent());
				finish();
				overridePendingTransition(0, R.anim.form_top_to_bottom);
				return true;

			default:
				return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// The decoding handler is stopped before the camera driver closes. Nulling it lets
		// initCamera build a new one on the next resume.
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		CameraManager.getInstance().closeDriver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		surfaceHolder = surfaceView.getHolder();

		// If the surface survived the pause, the camera opens now; otherwise surfaceCreated opens
		// it once the surface appears.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			// Camera preview needs the push-buffers surface type on older Android versions.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// Both stay null, so the handler always receives null formats and a null character set.
		decodeFormats = null;
		characterSet = null;

		// The beep plays only in normal ringer mode, and silent or vibrate mode turns it off.
		// Vibration stays on in every mode.
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * If opening the camera throws, the method returns quietly without a handler, so no decoding
	 * starts and getHandler returns null.
	 */
	private void initCamera(SurfaceHolder holder) {
		try {
			CameraManager.getInstance().openDriver(holder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (captureHandler == null) {
			captureHandler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps a repeated surfaceCreated from opening the camera a second time.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * Creates the beep player once, and only when beeping is allowed. It plays on the music stream
	 * at 10% volume, and the volume keys adjust that stream while this screen is shown. If setting
	 * the volume throws, the player is dropped and no beep plays.
	 */
	private void initBeepSound() {
		if (playBeep && beepPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			beepPlayer = MediaPlayer.create(this, R.raw.beep);
			beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			beepPlayer.setOnCompletionListener(completionListener);
			try {
				beepPlayer.setVolume(0.10f, 0.10f);
			} catch (Exception e) {
				beepPlayer = null;
			}
		}
	}

	/**
	 * Each successful decode beeps (if enabled) and vibrates for 200 ms.
	 */
	private void playBeepSoundAndVibrate() {
		if (playBeep && beepPlayer != null) {
			beepPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(200L);
		}
	}

	/**
	 * Rewinds the beep after each play so the next start plays it from the beginning.
	 */
	private final MediaPlayer.OnCompletionListener completionListener = new RewindOnCompletionListener(this);

	/**
	 * Redraws the viewfinder so scanning can continue after a result.
	 */
	@Override
	public void resetScanner() {
		viewfinder.drawViewfinder();
	}

	/**
	 * May return null while paused or when the camera failed to open.
	 */
	@Override
	public Handler getHandler() {
		return captureHandler;
	}

	@Override
	public void handleDecodeResult(Result rawResult) {
		inactivityTimer.onActivity();
		playBeepSoundAndVibrate();
		String text = rawResult.getText();
		if(NetworkUtils.isNetworkAvailable(this)){
			showMessage(null, 5000);
			// Only text that starts with the fixed promotion address is opened, and the whole text
			// is passed as the url extra. Any other text shows the progress message but opens
			// nothing.
			if (text.startsWith("http://promotion.example/promo")) {
				Intent intent = new Intent();
				intent.setClass(PromotionCapture.this, PromotionWebActivity.class);
				intent.putExtra("url", text);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.zoom_in, R.anim.scale_in);
			}
		}else{
			// Offline scans only show a toast asking the user to connect and retry.
			Toast.makeText(PromotionCapture.this, "请联网重试", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public ViewfinderView getViewfinderView() {
		return viewfinder;
	}
}
