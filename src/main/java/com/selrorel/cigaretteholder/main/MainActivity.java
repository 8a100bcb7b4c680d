/*
 * Hosts the main screen: home, community and setting fragments share one container and are
 * switched by hide and show, beside a side drawer and a popup shown on first focus. Fragments
 * report actions through onHomeFragmentAction, and the activity answers through the IntCallback
 * listeners captured in onAttachFragment. The fragment lists and the currently shown list live in
 * AppUtils, which onCreate fills and selectTab reads and updates. Each time the window gains
 * focus, it refreshes the fragments, resets a stale day record, runs checks guarded by AppFlags
 * and uploads locally stored data.
 */
package com.selrorel.cigaretteholder.main;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.blow.BlowBallonActivity;
import com.selrorel.cigaretteholder.bluetooth.BluetoothHelper;
import com.selrorel.cigaretteholder.common.AppFlags;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.activity.BleBaseActivity;
import com.selrorel.cigaretteholder.common.activity.CommonWebActivity;
import com.selrorel.cigaretteholder.common.model.CigaretteRecord;
import com.selrorel.cigaretteholder.common.model.SmokeRecord;
import com.selrorel.cigaretteholder.common.api.ApiParams;
import com.selrorel.cigaretteholder.common.api.DataSyncApi;
import com.selrorel.cigaretteholder.common.service.BleServiceHolder;
import com.selrorel.cigaretteholder.community.CommunityFragment;
import com.selrorel.cigaretteholder.community.CommunityMarker;
import com.selrorel.cigaretteholder.community.cigaproduct.CigaProductDetailActivity;
import com.selrorel.cigaretteholder.history.HistoryActivity;
import com.selrorel.cigaretteholder.home.HomeFragment;
import com.selrorel.cigaretteholder.home.OnHomeActionListener;
import com.selrorel.cigaretteholder.setting.BindingGifActivity;
import com.selrorel.cigaretteholder.setting.ResultCodeListener;
import com.selrorel.cigaretteholder.setting.SettingFragment;
import com.selrorel.cigaretteholder.setting.service.SettingService;
import com.selrorel.cigaretteholder.view.dialog.AlertDialogBuilder;
import com.selrorel.cigaretteholder.view.dialog.AnimationType;
import com.selrorel.cigaretteholder.zxing.MipcaActivityCapture;
import com.store.data.model.BrandItem;
import com.github.mikephil.charting.a.b;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.List;

public class MainActivity extends BleBaseActivity implements OnClickListener,
														OnTouchListener, CommunityMarker, OnHomeActionListener, ResultCodeListener {

	private LinearLayout homeTab;
	private LinearLayout communityTab;
	private LinearLayout settingTab;
	private TextView scrollText;
	private ImageView homeIcon,communityIcon,settingIcon;
	private ImageView productImage;
	private TextView homeLabel,communityLabel,settingLabel;

	LinearLayout drawerLayout;
	private LinearLayout historyTab;
	private LinearLayout blowTab;
	private LinearLayout agencyTab;
	private TextView historyLabel,blowLabel,agencyLabel;

	RelativeLayout popupLayout;
	private TextView popupText;

	/**
	 * Set in onCreate to the newest activity; drawer clicks pass it as the intent's context.
	 */
	private static MainActivity instance;

	/**
	 * Time the exit tip last appeared; starts at 0, so the first back press always shows the tip.
	 */
	private long lastBackPressTime = 0;
	/**
	 * The three fragment callbacks are set only in onAttachFragment, so every fragment must be
	 * attached before refreshFragments or a focus gain calls them.
	 */
	IntCallback homeListener;
	private IntCallback communityListener;
	private IntCallback settingListener;

	/**
	 * The EmptyRunnable is built and dropped at once, so construction leaves nothing behind.
	 */
	public MainActivity() {
		new EmptyRunnable(this);
	}

	public static MainActivity getInstance() {
		return instance;
	}

	/**
	 * Shows a cancelable fade-in dialog with the given text, with TipConfirmListener on confirm
	 * and DialogDismissListener on dismiss.
	 */
	private void showTip(String tipMsg) {
		AlertDialogBuilder alertDialogBuilder = AlertDialogBuilder.getInstance(this);
		alertDialogBuilder.setCancelableOutside(true).setMessage(tipMsg).setDuration(500)
		.setAnimation(AnimationType.Fadein).setConfirmListener(new TipConfirmListener(this)).show();

		alertDialogBuilder.setOnDismissListener(new DialogDismissListener(this));
	}

	/**
	 * Dispatches home fragment codes: 2001 tries a device connection, -99 tips on today's count,
	 * 2002 opens binding, 2003 opens the scanner, 999 refreshes all fragments; other codes do
	 * nothing.
	 */
	@Override
	public final void onHomeFragmentAction(int actionCode) {
		if (actionCode == 2001) {

			// Under a Chinese locale the default device config is applied and the limits are not
			// checked; otherwise an upper or total limit below 500, a lower limit below 50 or mode
			// 0 posts ConfigTipRunnable and ends the attempt with state -5.
			if (AppUtils.isChinese(this)) {
				AppUtils.initDefaultConfig(this);
			} else if (AppUtils.getDeviceConfig().getUpperLimit() < 500 || AppUtils.getDeviceConfig().getLowerLimit() < 50 ||
					AppUtils.getDeviceConfig().getTotalLimit() < 500 || AppUtils.getDeviceConfig().getMode() == 0) {
				runOnUiThread(new ConfigTipRunnable(this));
				AppUtils.connectState = -5;
				return;
			}

			// isBleEnabled turns true only if an adapter exists and is on. An adapter that is off
			// triggers the system enable request (code 1111); a missing one is fetched for next
			// time. Either way this attempt ends with state -4.
			boolean isBleEnabled = false;
			if (BleServiceHolder.bluetoothAdapter != null) 
				if (!BleServiceHolder.bluetoothAdapter.isEnabled()) {
					Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
					startActivityForResult(intent, 1111);
				} else {
					isBleEnabled = true;
				} 
			else
				BleServiceHolder.bluetoothAdapter = BluetoothHelper.getBluetoothAdapter(this);

			if (isBleEnabled) {

				// An unbound device ends the attempt with state -2; otherwise state 3 is set
				// before the scan starts.
				if (!AppUtils.isBound()) {
					AppUtils.connectState = -2;
					return;
				}

				AppUtils.setState(3);
				startScan();

			} else {
				AppUtils.connectState = -4;
			}


		} else if (actionCode == -99) {
			// With a daily limit of 10: counts 0 to 6 return here, 7 to 9 get the not-enough tip,
			// 10 gets the just-enough tip and 11 or more gets the plenty tip.
			if (AppUtils.getTodayRecord().getCount() < AppUtils.getUserInfo().getDailyLimit()*0.7) {
				return;
			}
			if (AppUtils.getTodayRecord().getCount() < AppUtils.getUserInfo().getDailyLimit())
				showTip(getResources().getString(R.string.no_enough_cigas));
			else if (AppUtils.getTodayRecord().getCount() == AppUtils.getUserInfo().getDailyLimit())
				showTip(getResources().getString(R.string.just_enough_cigas));
			else if (AppUtils.getTodayRecord().getCount() > AppUtils.getUserInfo().getDailyLimit())
				showTip(getResources().getString(R.string.plenty_cigas));
		} else if (actionCode == 2002) {
			Intent addIntent = new Intent();
			addIntent.setClass(this, BindingGifActivity.class);

			addIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The request code 1001 is not checked later: onActivityResult switches on the result
			// code only.
			startActivityForResult(addIntent, 1001);
			overridePendingTransition(
					R.anim.push_down_in, R.anim.push_down_out);
		} else if (actionCode == 2003) {
			Intent intent = new Intent();
			intent.setClass(this, MipcaActivityCapture.class);

			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			startActivityForResult(intent, 2);
			overridePendingTransition(R.anim.push_down_in,
					R.anim.push_down_out);

		}  else if (actionCode == 999) {
			refreshFragments();
		}
	}
	
	@Override
	public final void onResult(int resultCode) {
		refreshFragments();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		b.e("onActivityResult --> " + resultCode);
		// Any launched activity that returns result code 3001 makes the home fragment handle 3001,
		// whatever the request code; other results are ignored.
		switch (resultCode) {

		case 3001: 

			homeListener.onSelected(3001);
			break;
		}
	}
	
	/**
	 * Sends code 999 to all three fragments; each callback must have been set by onAttachFragment.
	 */
	private void refreshFragments() {
		homeListener.onSelected(999);
		communityListener.onSelected(999);
		settingListener.onSelected(999);
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		// Exact class name matching means a subclass of a tab fragment is never captured; a failed
		// cast is rethrown as ClassCastException naming this activity.
		if (fragment.getClass().getName().equals(HomeFragment.class.getName()))
			try {
				homeListener = (IntCallback) fragment;
			} catch (Exception e) {
				throw new ClassCastException(
						toString()
						+ " must implement OnMainListener");
			}
		if (fragment.getClass().getName()
				.equals(CommunityFragment.class.getName()))
			try {
				communityListener = (IntCallback) fragment;
			} catch (Exception e) {
				throw new ClassCastException(
						toString()
						+ " must implement OnMainListener");
			}
		if (fragment.getClass().getName()
				.equals(SettingFragment.class.getName()))
			try {
				settingListener = (IntCallback) fragment;
			} catch (Exception e) {
				throw new ClassCastException(
						toString()
						+ " must implement OnMainListener");
			}
		super.onAttachFragment(fragment);
	}
	
	@Override
	public void onClick(View view) {
		// Only the drawer entries use this shared intent; the product image builds its own.
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.main_home_tab:
		case R.id.main_setting_tab:
			selectTab(view.getId());
			break;
		case R.id.main_community_tab:
			// Under a Chinese locale the community tab switches fragments; elsewhere it fades the
			// drawer in over 400 ms instead, and a click on the drawer itself hides it.
			if (AppUtils.isChinese(this))
				selectTab(view.getId());
			else {
				Animation animation = new AlphaAnimation(0, 1);
				animation.setDuration(400);
				animation.setAnimationListener(new ShowOnAnimationStartListener(
						this));
				drawerLayout.startAnimation(animation);

				drawerLayout.setVisibility(View.VISIBLE);
			}
			
			break;
			

		case R.id.main_product_item_img:
			Intent produceIntent = new Intent(this, CigaProductDetailActivity.class);
			// Always opens the detail screen for one fixed product uid.
			produceIntent.putExtra("cigaProductUid", "dc5020b256b54965b4429e2b6050d1a8");
			startActivity(produceIntent);
			overridePendingTransition(
					R.anim.circle_zoom_in, R.anim.push_down_out);
			break;
		case R.id.main_drawerlayout:
			drawerLayout.setVisibility(View.GONE);
			break;
		case R.id.main_drawerlayout_history:
			// Relies on the static instance set in onCreate as the launch context.
			intent.setClass(MainActivity.getInstance(), HistoryActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.circle_zoom_in, R.anim.push_down_out);
			break;
		case R.id.main_drawerlayout_blow:
			intent.setClass(MainActivity.instance, BlowBallonActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.circle_zoom_in, R.anim.push_down_out);
			break;
		case R.id.main_drawerlayout_agency:
			intent.setClass(MainActivity.instance, CommonWebActivity.class);
			// The agency page address is chosen by locale: Chinese gets the default page, others
			// the English one.
			if (AppUtils.isChinese(this))
				intent.putExtra("url", "http://www.vendor.example/app_agency.html");
			else
				intent.putExtra("url", "http://www.vendor.example/en/app_agency.html");
			
			startActivity(intent);
			overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
			break;
			
		// Both the popup container and its text close the popup shown on first focus.
		case R.id.main_drawerlayout_content_img:
			popupLayout.setVisibility(View.GONE);
			break;
		case R.id.main_e_item_imgview:
			popupLayout.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * Resets every tab to the grey label and unselected icon, then highlights the chosen tab and,
	 * in one transaction, hides the first fragment of the current list and shows the first of the
	 * chosen list before making that list current. Any other id only resets the looks.
	 */
	private void selectTab(int id) {

		// Outside a Chinese locale the drawer may still be open from the community tab, so
		// switching tabs closes it.
		if (AppUtils.isChinese(this) == false)
			drawerLayout.setVisibility(View.GONE);

		homeIcon.setImageResource(R.drawable.home_tab_elc);
		communityIcon.setImageResource(R.drawable.community_tab_elc);
		settingIcon.setImageResource(R.drawable.setting_tab_elc);
		
		homeLabel.setTextColor(Color.parseColor("#999999"));
		communityLabel.setTextColor(Color.parseColor("#999999"));
		settingLabel.setTextColor(Color.parseColor("#999999"));
		
		FragmentManager fm;
		switch (id) {
		case R.id.main_home_tab:
			
			homeIcon.setImageResource(R.drawable.home_tab_select_ele);
			homeLabel.setTextColor(Color.parseColor("#07d5a0"));

			fm = getFragmentManager();
			// get(0) on the current list needs it to be non-empty, which onCreate ensures by
			// making the home list current.
			fm.beginTransaction()
					.hide(AppUtils.getCurrentFragments().get(0))
					.show(AppUtils.getHomeFragments().get(0)).commit();
			AppUtils.setCurrentFragments(AppUtils.getHomeFragments());
			break;
			
		case R.id.main_community_tab:

			communityIcon.setImageResource(R.drawable.community_tab_select_ele);
			communityLabel.setTextColor(Color.parseColor("#07d5a0"));
			
			fm = getFragmentManager();
			fm.beginTransaction()
					.hide(AppUtils.getCurrentFragments().get(0))
					.show(AppUtils.getCommunityFragments().get(0)).commit();
			
			AppUtils.setCurrentFragments(AppUtils.getCommunityFragments());
			
			break;
		case R.id.main_setting_tab:

			settingIcon.setImageResource(R.drawable.setting_tab_select_ele);
			settingLabel.setTextColor(Color.parseColor("#07d5a0"));
			
			fm = getFragmentManager();
			fm.beginTransaction()
					.hide(AppUtils.getCurrentFragments().get(0))
					.show(AppUtils.getSettingFragments().get(0)).commit();
			AppUtils.setCurrentFragments(AppUtils.getSettingFragments());
			break;
		default:
			break;
 
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No saved state reaches the fragment manager: a recreated activity would get the old
		// three fragments back beside the three added below.
		super.onCreate(null);
		setContentView(R.layout.activity_main);
		// Must be set before any click can arrive, because the drawer entries use it as their
		// context.
		instance = this;

		findViewById(R.id.main_root);

		popupLayout = (RelativeLayout) findViewById(R.id.main_drawerlayout_content_img);
		popupText = (TextView) findViewById(R.id.main_e_item_imgview);
		homeTab = (LinearLayout) findViewById(R.id.main_home_tab);
		communityTab = (LinearLayout) findViewById(R.id.main_community_tab);
		settingTab = (LinearLayout) findViewById(R.id.main_setting_tab);
		homeLabel = (TextView) findViewById(R.id.main_home_tab_lable);
		communityLabel = (TextView) findViewById(R.id.main_community_tab_lable);
		settingLabel = (TextView) findViewById(R.id.main_setting_tab_lable);
		homeIcon = (ImageView) findViewById(R.id.main_home_tab_icon);
		communityIcon = (ImageView) findViewById(R.id.main_community_tab_icon);
		settingIcon = (ImageView) findViewById(R.id.main_setting_tab_icon);
		productImage = (ImageView) findViewById(R.id.main_product_item_img);
		
		popupText.setTypeface(AppUtils.getTypeface());
		homeLabel.setTypeface(AppUtils.getTypeface());
		communityLabel.setTypeface(AppUtils.getTypeface());
		settingLabel.setTypeface(AppUtils.getTypeface());

		drawerLayout = (LinearLayout) findViewById(R.id.main_drawerlayout);
		historyTab = (LinearLayout) findViewById(R.id.main_drawerlayout_history);
		blowTab = (LinearLayout) findViewById(R.id.main_drawerlayout_blow);
		agencyTab = (LinearLayout) findViewById(R.id.main_drawerlayout_agency);
		historyLabel = (TextView) findViewById(R.id.main_drawerlayout_history_label);
		blowLabel = (TextView) findViewById(R.id.main_drawerlayout_blow_label);
		agencyLabel = (TextView) findViewById(R.id.main_drawerlayout_agency_label);
		
		historyLabel.setTypeface(AppUtils.getTypeface());
		blowLabel.setTypeface(AppUtils.getTypeface());
		agencyLabel.setTypeface(AppUtils.getTypeface());

		popupLayout.setOnClickListener(MainActivity.this);
		popupText.setOnClickListener(MainActivity.this);
		homeTab.setOnClickListener(MainActivity.this);
		communityTab.setOnClickListener(MainActivity.this);
		settingTab.setOnClickListener(MainActivity.this);
		drawerLayout.setOnClickListener(MainActivity.this);
		historyTab.setOnClickListener(MainActivity.this);
		blowTab.setOnClickListener(MainActivity.this);
		agencyTab.setOnClickListener(MainActivity.this);
		productImage.setOnClickListener(MainActivity.this);

		new Handler();

		// Emptied first so each list holds only the fragment added below and get(0) in selectTab
		// finds it.
		AppUtils.clearFragments();

		fragmentManager = getFragmentManager();
		// All three fragments are added in one transaction, with community and setting hidden, so
		// home is the only visible tab at start.
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		Fragment homeFragment = new HomeFragment();
		fragmentTransaction.add(R.id.main_listcontainer,
				homeFragment, "HomeFragment");
		AppUtils.getHomeFragments().add(homeFragment);

		Fragment communityFragment = new CommunityFragment();
		fragmentTransaction.add(R.id.main_listcontainer,
				communityFragment, "CommunityFragment");
		AppUtils.getCommunityFragments().add(communityFragment);
		fragmentTransaction.hide(communityFragment);

		Fragment settingFragment = new SettingFragment();
		fragmentTransaction.add(R.id.main_listcontainer,
				settingFragment, "SettingFragment");
		AppUtils.getSettingFragments().add(settingFragment);
		fragmentTransaction.hide(settingFragment);

		// 标记Fragment被移除后还保留其状态
		fragmentTransaction.addToBackStack("init");
		fragmentTransaction.commit();

		 // Matches the only visible fragment, so the first selectTab hides the right one.
		 AppUtils.setCurrentFragments(AppUtils.getHomeFragments());

		initService();

		scrollText = (TextView) findViewById(R.id.main_top_text);
		scrollText.setTypeface(AppUtils.getTypeface());
		// Lets the top text scroll when it is longer than its view.
		scrollText.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The exit tip shows if more than 2000 ms have passed since the last one. Example: tip
			// at 0 ms, a press at 1500 ms calls b.b, a press at 2500 ms shows the tip again. Back
			// is always consumed and never reaches the default handling.
			if (System.currentTimeMillis() - this.lastBackPressTime > 2000L) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.exit_tip),
						Toast.LENGTH_SHORT).show();
				this.lastBackPressTime = System.currentTimeMillis();
			} else {
				b.b(this, 2);
			}
			return true; // 表示消费了返回键事件
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// Pause and resume are both reported to MobclickAgent so it can bracket each visible
		// period.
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
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Losing focus only marks the app as background and pauses the BLE client if one exists;
		// nothing below runs.
		if (!hasFocus) {
			AppUtils.isForeground = false;
			if (BleServiceHolder.bleClient != null)
				BleServiceHolder.bleClient.pause();
			return;
		}

		// The home fragment gets 999 with the others, then 1 and 2.
		refreshFragments();
		AppUtils.isForeground = true;

		homeListener.onSelected(1);
		homeListener.onSelected(2);

		// Today's record date is rebuilt from year, month and day with b.a; if that time is more
		// than 86,400,000 ms from now in either direction, the record is reset and home gets 1
		// again. Example: 30 hours ago resets, 5 hours ago keeps.
		String dayBegin = AppUtils.getTodayRecord().getYear()+"-"+
				AppUtils.getTodayRecord().getMonth()+"-"+
				AppUtils.getTodayRecord().getDay();
		Date dayBeginDate = b.a(dayBegin);
		if (Math.abs(System.currentTimeMillis()-dayBeginDate.getTime())>24*60*60*1000) {
			AppUtils.resetTodayRecord();
			homeListener.onSelected(1);
		}

		// Each AppFlags flag is set to 1 before its action runs, so later focus gains skip the
		// version check, power tip and popup.
		if (AppFlags.versionChecked == 0){
			AppFlags.versionChecked = 1;
			b.a(this).post("http://vendor.example/ch/appinfo/version.action", ApiParams.versionCodeParams(
					b.b(this)), new LatestAppInfoHandler(this));
		}

		// The flag is set whenever battery reads below 3000, even if no dialog appears because the
		// device is unbound. The shown figure is battery / 100, with -1 shown as 0: 2500 shows 25.
		if (AppFlags.powerTipShown == 0 && AppUtils.getDeviceInfo().getBattery() < 3000) {
			AppFlags.powerTipShown = 1;
			if (AppUtils.isBound()) {
				AlertDialogBuilder dialog = AlertDialogBuilder.getInstance(this);
				dialog.setCancelableOutside(true)
						.setMessage(getResources().getString(R.string.no_enough_power)+
						((AppUtils.getDeviceInfo().getBattery() == -1) ? 0 : (AppUtils.getDeviceInfo().getBattery() / 100))+
						getResources().getString(R.string.no_enough_power_8)).setDuration(500)
						.setAnimation(AnimationType.Fadein).setConfirmListener(new PowerTipConfirmListener(this)).show();
			}


		}

		// The popup appears on the first focus gain only, then SplashHideRunnable runs on the UI
		// thread; later gains keep it hidden.
		if (AppFlags.popupShown == 0) {
			AppFlags.popupShown = 1;
			popupLayout.setVisibility(View.VISIBLE);
			runOnUiThread(new SplashHideRunnable(MainActivity.this));
		} else 
			popupLayout.setVisibility(View.GONE);
		
		if (AppUtils.getUserInfo() == null) {
			b.e("getUserInfof is null");
		}
		if (AppUtils.getUserInfo().getToken() == null) {
			b.e("getUserInfo().getToken() is null");
		}
		// For a logged-in user, stored cigarette records and brand items are uploaded one request
		// each with null callbacks, and settings only when a sync is flagged.
		if (AppUtils.isLoggedIn()) {
			List<CigaretteRecord> records = 
					AppUtils.getRecords(true, true, 0, false, this);
			for (int i = 0; i < records.size(); i++) {
				DataSyncApi.uploadSmokeHistory(this, records.get(i), 
						null);
			}
			List<BrandItem> brands = AppUtils.getBrandItems(true);
			for (int i = 0; i < brands.size(); i++) {
				DataSyncApi.uploadStoreItem(this, brands.get(i), 
						null);
			}
			if (AppUtils.needsSettingSync())
				SettingService.upload(this, null);
		}
		// Unsent smoke records are posted on every focus gain, logged in or not; each handler gets
		// its record's position.
		List<SmokeRecord> records = AppUtils.getUnsentSmokeData();
		for (int i = 0; i < records.size(); i++) {
			int position = records.get(i).getPosition();
			b.a(this).post("http://vendor.example/ch/onesmokedata/uploadinfo.action", 
					ApiParams.smokeRecordParams(records.get(i)), 
					new SmokeDataUploadHandler(this, position));
		}
	}
	
}
