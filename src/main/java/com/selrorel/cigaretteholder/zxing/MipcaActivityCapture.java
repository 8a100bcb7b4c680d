/*
 * Runs the barcode scanning screen: opens the camera once a preview surface exists, lets a
 * CaptureActivityHandler decode, and answers each decoded code with a beep, a vibration and a
 * brand lookup. With a network the lookup goes online through LookupResultCallback, otherwise
 * straight to handleBarcode; a match opens the detail screen and a miss restarts decoding. Up to
 * three recently viewed brands are shown, their image tags holding barcodes for the click
 * listeners. onActivityResult may close this screen and pass a brand id back.
 */
package com.selrorel.cigaretteholder.zxing;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.db.dao.CigaretteDao;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.api.ApiParams;
import com.selrorel.cigaretteholder.common.activity.ScannerBaseActivity;
import com.selrorel.cigaretteholder.community.api.CommunityApi;
import com.selrorel.cigaretteholder.community.cigarette.CigaDetailActivity;
import com.selrorel.cigaretteholder.zxing.camera.CameraManager;
import com.selrorel.cigaretteholder.zxing.decoding.CaptureActivityHandler;
import com.selrorel.cigaretteholder.zxing.decoding.InactivityTimer;
import com.selrorel.cigaretteholder.zxing.view.ViewfinderView;
import com.google.zxing.Result;
import com.github.mikephil.charting.a.b;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

/**
 * Scans cigarette barcodes and shows the most recently viewed brands.
 */
public class MipcaActivityCapture extends ScannerBaseActivity implements
		SurfaceHolder.Callback {

	/**
	 * Package-private so LookupResultCallback can restart decoding; null until initCamera succeeds
	 * and again after onPause, so restart calls check it first.
	 */
	CaptureActivityHandler captureHandler;
	private ViewfinderView viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed; onResume uses it to open the camera at
	 * once or wait for surfaceCreated.
	 */
	private boolean hasSurface;
	private Vector decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer beepPlayer;
	/**
	 * Cleared in onResume unless the ringer is in normal mode, so scans stay silent in silent or
	 * vibrate mode.
	 */
	private boolean playBeep;
	private static final float BEEP_VOLUME = 0.1f;
	private boolean vibrate;
	private ImageView closeButton;
	private ImageView storeButton;
	/**
	 * Package-private; its Integer tag holds the flash state that FlashToggleListener reads and
	 * writes.
	 */
	ImageView flashButton;
	private RelativeLayout firstItemLayout;
	private RelativeLayout secondItemLayout;
	private RelativeLayout thirdItemLayout;
	/**
	 * Package-private so the item click listeners can read the barcode refreshRecentItems stores
	 * in each image's tag.
	 */
	ImageView firstItemImage;
	ImageView secondItemImage;
	ImageView thirdItemImage;
	private TextView headerTitle;
	private TextView headerSubtitle;
	private TextView firstItemName;
	private TextView secondItemName;
	private TextView thirdItemName;
	private TextView fourthItemName;

	private SurfaceHolder surfaceHolder;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);

		// CameraManager is initialised here, before initCamera, onPause and the flash listener
		// call getInstance().
		CameraManager.init(getApplication(), AppUtils.getCameraConfig());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		firstItemLayout = (RelativeLayout) findViewById(R.id.first_item_layout);
		secondItemLayout = (RelativeLayout) findViewById(R.id.second_item_layout);
		thirdItemLayout = (RelativeLayout) findViewById(R.id.third_item_layout);
		findViewById(R.id.capture_recent_layout);
		storeButton = (ImageView) findViewById(R.id.store_button);
		firstItemImage = (ImageView) findViewById(R.id.first_item_image);
		secondItemImage = (ImageView) findViewById(R.id.second_item_image);
		thirdItemImage = (ImageView) findViewById(R.id.third_item_image);
		firstItemName = (TextView) findViewById(R.id.first_item_name);
		secondItemName = (TextView) findViewById(R.id.second_item_name);
		thirdItemName = (TextView) findViewById(R.id.third_item_name);
		fourthItemName = (TextView) findViewById(R.id.fourth_item_name);
		headerTitle = (TextView) findViewById(R.id.header_title);
		headerSubtitle = (TextView) findViewById(R.id.header_subtitle);

		headerTitle.setTypeface(AppUtils.getTypeface());
		headerSubtitle.setTypeface(AppUtils.getTypeface());
		closeButton = (ImageView) findViewById(R.id.close_button);
		flashButton = (ImageView) findViewById(R.id.flash_button);

		firstItemName.setTypeface(AppUtils.getTypeface());
		secondItemName.setTypeface(AppUtils.getTypeface());
		thirdItemName.setTypeface(AppUtils.getTypeface());
		fourthItemName.setTypeface(AppUtils.getTypeface());
		flashButton.setTag(1);

		refreshRecentItems();

		firstItemImage.setOnClickListener(new FirstItemClickListener(this));

		secondItemImage.setOnClickListener(new SecondItemClickListener(this));

		thirdItemImage.setOnClickListener(new ThirdItemClickListener(this));

		storeButton.setOnClickListener(new StoreOpenListener(this));

		closeButton.setOnClickListener(new CloseScanListener(this));

		flashButton.setOnClickListener(new FlashToggleListener(this));

	}

	/**
	 * Handles only request code 1, used by the detail and store screens. Result 1 passes the
	 * returned brand_id (-1 if the extra is absent) to this activity's caller with result 1;
	 * result 2 passes brand_id -1 with result 2. Both finish the scanner; other results leave it
	 * open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			switch (resultCode) {
			case 1:
				Intent resultIntent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("brand_id", data.getIntExtra("brand_id", -1));
				resultIntent.putExtras(bundle);
				this.setResult(1, resultIntent);
				this.finish();
				overridePendingTransition(R.anim.common_stay, R.anim.push_buttom_out);
				break;
			case 2:
				resultIntent = new Intent();
				bundle = new Bundle();
				bundle.putInt("brand_id", -1);
				resultIntent.putExtras(bundle);
				this.setResult(2, resultIntent);
				this.finish();
				overridePendingTransition(R.anim.common_stay, R.anim.push_buttom_out);
				break;
			}
			break;

		}
	}

	/**
	 * Local lookup, used offline and when the online request fails: on a miss it shows the
	 * no-result text and restarts decoding; on a match it opens the detail screen with only the
	 * barcode.
	 */
	void handleBarcode(String barcodeStr) {


        boolean shouldShowSearchResult = true;

        CigaretteDao.init();
        if(CigaretteDao.findByBarcode(barcodeStr)==null) {
            Toast.makeText(MipcaActivityCapture.this, getResources().getString(R.string.no_search_result), Toast.LENGTH_SHORT).show();
            if (captureHandler != null) {
                captureHandler.restartPreviewAndDecode();
            }
            shouldShowSearchResult = false;
        }

        if(shouldShowSearchResult) {
            Intent intent = new Intent(MipcaActivityCapture.this, CigaDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("barcode", barcodeStr);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.push_buttom_in,
                    R.anim.common_stay);
        }
	}

	/**
	 * Fills up to three recent-brand slots; an empty list changes nothing. A non-null entry shows
	 * its slot, puts its barcode in the image tag, sets the name and loads the image from
	 * ApiParams.imageUrl; a null entry hides its slot. Only the first slot gets status styling.
	 */
	private void refreshRecentItems() {
		List<com.store.data.model.BrandItem> brandItems = AppUtils.getRecentBrands(false);
		if (brandItems.size() > 0) {
			String brandItemName;
			// Three slots exist, so 5 brands give 3 passes and 2 brands give 2.
			int tempBrandLength = brandItems.size() > 3 ? 3 : brandItems.size(); 
			for ( int i = 0 ; i < tempBrandLength ; i++) {
				if (brandItems.get(i) != null) {
					brandItemName = b.c(brandItems.get(i).getName());
					// A name over 12 characters keeps its first 9 plus "...", so a 15-character
					// name shows as 12; a name of exactly 12 is unchanged.
					if (brandItemName.length() > 12) {
						brandItemName = brandItemName.substring(0, 9) + "...";
					}
					switch (i) {
					case 0:
						firstItemLayout.setVisibility(View.VISIBLE);
						firstItemImage.setTag(brandItems.get(i).getBarcode());
						firstItemName.setText(brandItemName + "");
						// Status 2 gives the first item a shadow background and orange text; any
						// other status clears the background and uses opaque white.
						if (brandItems.get(i).getStatus() == 2) {
							firstItemImage.setBackgroundResource(R.drawable.shadow_img);
							firstItemName.setTextColor(getResources().getColor(R.color.orange));
						} else {
							firstItemImage.setBackgroundResource(0);
							firstItemName.setTextColor(0xFFFFFFFF);
						}
						b.a(ApiParams.imageUrl(brandItems.get(i).getBarcode()), firstItemImage, R.drawable.loading, R.drawable.loading);
						break;
					case 1:
						secondItemLayout.setVisibility(View.VISIBLE);
						secondItemImage.setTag(brandItems.get(i).getBarcode());
						secondItemName.setText(brandItemName + "");
						b.a(ApiParams.imageUrl(brandItems.get(i).getBarcode()), secondItemImage, R.drawable.loading, R.drawable.loading);
						break;
					case 2:
						thirdItemLayout.setVisibility(View.VISIBLE);
						thirdItemImage.setTag(brandItems.get(i).getBarcode());
						thirdItemName.setText(brandItemName + "");
						b.a(ApiParams.imageUrl(brandItems.get(i).getBarcode()), thirdItemImage, R.drawable.loading, R.drawable.loading);
						break;
					default :
						break;
					}
				} else {
					switch (i) {
					case 0:
						firstItemLayout.setTag("");
						firstItemLayout.setVisibility(View.GONE);
						break;
					case 1:
						secondItemLayout.setTag("");
						secondItemLayout.setVisibility(View.GONE);
						break;
					case 2:
						thirdItemLayout.setTag("");
						thirdItemLayout.setVisibility(View.GONE);
						break;
					default :
						break;
					}
				}
			}
		}
	}

	/**
	 * Opens the camera on the surface; an IOException or RuntimeException returns early, leaving
	 * captureHandler null so no decoding starts.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.getInstance().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		// onPause sets the handler to null, so each resume after a pause builds a fresh one.
		if (captureHandler == null) {
			captureHandler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
		}
	}

	@Override
	protected void onDestroy() {
		// The camera is closed in onPause; this frees only the timer and the beep player.
		inactivityTimer.shutdown();
		if (beepPlayer != null) {
			beepPlayer.release();
		}
		super.onDestroy();
	}

	/**
	 * Back behaves like the close button: result 1001, finish and slide out; returning true
	 * consumes the key, while other keys get default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			setResult(1001, new Intent());
			MipcaActivityCapture.this.finish();
			overridePendingTransition(0, R.anim.slide_right_out);
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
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
		surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view))
				.getHolder();

		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
			// Push buffers are needed for camera preview on older Android versions and ignored on
			// newer ones.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		// The player is built once and kept across resumes until onDestroy; rewindListener rewinds
		// it after each play.
		if (playBeep && beepPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			beepPlayer = MediaPlayer.create(this,
					R.raw.beep);
			beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			beepPlayer.setOnCompletionListener(rewindListener);
			// If setting the volume throws, the player is dropped, and handleDecodeResult then
			// skips the beep because it checks for null.
			try {
				beepPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
			} catch (Exception e) {
				beepPlayer.release();
				beepPlayer = null;
			}
		}

		vibrate = true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Refreshes the recent brands whenever the window regains focus, such as after returning
		// from the detail or store screen.
		if (hasFocus) {
			refreshRecentItems();
		}
	}

	@Override
	public final void resetScanner() {
		viewfinderView.reset();
	}

	/**
	 * Handles a decoded barcode: looks it up online when a network is
	 * available, otherwise in the local database.
	 */
	@Override
	public final void handleDecodeResult(Result result) {
		inactivityTimer.onActivity();
		if (playBeep && beepPlayer != null) {
			beepPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(200);
		}
		String barcodeStr = result.getText();
		boolean network = com.common.net.util.NetworkUtils.isNetworkAvailable(this);
		if (network) {
			// LookupResultCallback then opens the detail screen, shows a message, or on failure
			// falls back to handleBarcode.
			showMessage(null, 5000);
			CommunityApi.queryBrand(this, barcodeStr, new LookupResultCallback(this, barcodeStr));
		} else {
			handleBarcode(barcodeStr);
		}
	}

	@Override
	public final Handler getHandler() {
		// Returns null while paused or after the camera failed to open.
		return captureHandler;
	}

	@Override
	public final ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * A field initialiser, so it exists before onResume attaches it to the beep player.
	 */
	private final MediaPlayer.OnCompletionListener rewindListener = new PlaybackRewindListener(
			this);

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag makes the next onResume wait for surfaceCreated instead of using a
		// surface that is gone.
		hasSurface = false;
	}

}
