/*
 * Profile screen showing nickname, smoking status, cigarette count, daily limit and a masked phone
 * number, all read from AppUtils.getUserInfo() by refreshDisplay. onCreate binds and styles the
 * views, calls refreshDisplay, then wires clicks and the two seek bars. The count texts' tags work
 * as edit-mode flags (1 closed, 2 open), and onClick handles an open bar before any row: it closes
 * the bar and stores the number shown. Tapping the nickname row starts UserInfoSettingActivity.
 * When this window regains focus with both bars closed, refreshDisplay runs again, so a nickname
 * saved there appears here.
 */
package com.selrorel.cigaretteholder.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class UserProfileActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton;
	/**
	 * Every row, and both tap areas, gets this activity as click listener, but onClick's switch
	 * handles only some ids. A tap on any other row only closes an open seek bar.
	 */
	private LinearLayout nicknameRow, profileRowTwo, statusRow, cigaretteRow, limitRow, phoneRow, profileRowEight,profileRowNine,
			profileRowTen,cigaretteRowTap,limitRowTap;
	private TextView titleText, nicknameLabel, labelTwo, labelThree, labelFour,cigaretteHint,limitHint,
			labelSix,labelSeven,labelEight,labelNine,nicknameText, valueTwoText, statusText,
			phoneText,valueSeven,valueEight,valueNine;
	TextView cigaretteCountText, limitCountText;
	private SeekBar cigaretteSeekBar, limitSeekBar;

	/**
	 * Reloads every field from stored user info and sets both count tags to 1. Runs in onCreate
	 * and each time the window regains focus with no seek bar open.
	 */
	private void refreshDisplay(){
		// A null, "-1" or empty nickname shows the unset text.
		if (AppUtils.getUserInfo().getNickname() != null && !AppUtils.getUserInfo().getNickname().equals("-1")&&!AppUtils.getUserInfo().getNickname().equals("")) {
			nicknameText.setText(AppUtils.getUserInfo().getNickname() + "");
		} else {
			nicknameText.setText(getResources().getString(R.string.userinfo_setting_null));
		}

		// -1, or any status other than 1 or 2, gets tag 0 and the unset text.
		if (AppUtils.getUserInfo().getSmokingStatus() == -1) {
			statusText.setTag(0);
			statusText.setText(getResources().getString(R.string.userinfo_setting_null));
		} else {
			switch (AppUtils.getUserInfo().getSmokingStatus()) {
				case 1:
					statusText.setText(getResources().getString(R.string.userinfo_setting_is_smoking));

					statusText.setTag(1);
					break;
				case 2:
					statusText.setText(getResources().getString(R.string.userinfo_setting_not_smoking));
					statusText.setTag(2);
					break;
				default:
					statusText.setText(getResources().getString(R.string.userinfo_setting_null));
					statusText.setTag(0);
					break;
			}
		}

		// Tags are forced back to 1 here, while seek bar visibility is left alone. This is why
		// onWindowFocusChanged skips this method while a bar is open: otherwise an open bar would
		// lose its flag and stay on screen.
		cigaretteCountText.setTag(1);
		if (AppUtils.getUserInfo().getCigaretteCount() != -1) {
			cigaretteCountText.setText(AppUtils.getUserInfo().getCigaretteCount() + "");
			// On the first call this runs before onCreate lowers the max, and SeekBar then clamps
			// progress to 42 or 45.
			cigaretteSeekBar.setProgress(AppUtils.getUserInfo().getCigaretteCount());
		} else {
			cigaretteCountText.setText(getResources().getString(R.string.userinfo_setting_null));
		}

		limitCountText.setTag(1);
		if (AppUtils.getUserInfo().getDailyLimit() != -1) {
			limitCountText.setText(AppUtils.getUserInfo().getDailyLimit() + "");
			limitSeekBar.setProgress(AppUtils.getUserInfo().getDailyLimit());
		} else {
			limitCountText.setText(getResources().getString(R.string.userinfo_setting_null));
		}
		
		// Only the last digits of a 13-character phone number are shown.
		if (AppUtils.hasPhoneNumber(this)){
			// Only an account name of exactly 13 characters is masked. substring(9) keeps its last
			// four, and other lengths leave the phone text as the layout set it.
			if (AppUtils.getUserInfo().getAccountName().length()==13) {
				phoneText.setText("***"+AppUtils.getUserInfo().getAccountName().substring(9));
			}
		}else {
			// With no phone number, the whole phone row is hidden.
			phoneRow.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Grows the view to 1.5 times its size about its centre over 300 ms, each time the status
	 * changes.
	 */
	private void playScaleAnimation(View v) {
		ScaleAnimation s1 = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		s1.setDuration(300);
		s1.setAnimationListener(new QuietAnimationListener(this));
		v.startAnimation(s1);
	}

	/**
	 * Fades v1 in and v2 out over 300 ms. Both are made VISIBLE first so the fade-out can be seen,
	 * and the fade-out listener is handed v2.
	 */
	private void crossFade(View v1, View v2) {
		AlphaAnimation a1 = new AlphaAnimation(0f, 1f);
		a1.setDuration(300);
		a1.setAnimationListener(new IdleAnimationListener(this));
		v1.setVisibility(View.VISIBLE);
		v1.startAnimation(a1);

		AlphaAnimation a2 = new AlphaAnimation(1f, 0f);
		a2.setDuration(300);
		a2.setAnimationListener(new HideOnAnimationEndListener(this, v2));
		v2.setVisibility(View.VISIBLE);
		v2.startAnimation(a2);
	}

	@Override
	public void onClick(View v) {
		// Tag 2 means a seek bar is open; any tap closes it and stores its value.
		if (Integer.parseInt(cigaretteCountText.getTag()+"")==2) {
			crossFade(cigaretteHint,cigaretteSeekBar);
			cigaretteCountText.setTag(1);
			cigaretteCountText.setTextColor(Color.parseColor("#999999"));
			cigaretteCountText.setTextSize(18);
			// An unset count was replaced by "0" when the bar opened, so this text parses as a
			// number. An empty text skips the save.
			String str=cigaretteCountText.getText().toString();
			if (str!=null&&!str.equals("")) {
				AppUtils.getUserInfo().setCigaretteCount(Integer.parseInt(str));
				AppUtils.saveUserInfo();
			}
		}else if (Integer.parseInt(limitCountText.getTag()+"")==2) {
			crossFade(limitHint,limitSeekBar);
			limitCountText.setTag(1);
			limitCountText.setTextColor(Color.parseColor("#999999"));
			limitCountText.setTextSize(18);
			String str=limitCountText.getText().toString();
			if (str!=null&&!str.equals("")) {
				AppUtils.getUserInfo().setDailyLimit(Integer.parseInt(str));
				AppUtils.saveUserInfo();
			}
		}else {
			switch (v.getId()) {
				case R.id.setting_profile_back_btn:
					// Closes with no enter animation and a slide-down exit, the same as the back
					// key.
					finishWithTransition(0, R.anim.slide_down_out);
					break;
				case R.id.setting_profile_nickname_row:
					// Opens the nickname editor. Coming back restores window focus, which re-reads
					// the nickname through onWindowFocusChanged.
					Intent mIntent = new Intent();
					mIntent.setClass(UserProfileActivity.this, UserInfoSettingActivity.class);
					startActivity(mIntent);
					overridePendingTransition(R.anim.slide_left_out, R.anim.slide_left_in);
					break;
				case R.id.setting_profile_smoking_row:
					// The tag cycles 0 (unset) → 1 (smoking) → 2 (not smoking) → 1, saving and
					// animating each step. It never returns to 0.
					switch (Integer.parseInt(statusText.getTag() + "")) {
						case 0:
							statusText.setTag(1);
							statusText.setText(getResources().getString(R.string.userinfo_setting_is_smoking));
							playScaleAnimation(statusText);
							AppUtils.getUserInfo().setSmokingStatus(1);
							AppUtils.saveUserInfo();
							break;
						case 1:
							statusText.setTag(2);
							statusText.setText(getResources().getString(R.string.userinfo_setting_not_smoking));
							playScaleAnimation(statusText);
							AppUtils.getUserInfo().setSmokingStatus(2);
							AppUtils.saveUserInfo();
							break;
						case 2:
							statusText.setTag(1);
							statusText.setText(getResources().getString(R.string.userinfo_setting_is_smoking));
							playScaleAnimation(statusText);
							AppUtils.getUserInfo().setSmokingStatus(1);
							AppUtils.saveUserInfo();
							break;
						default:
							break;
					}
					break;
				case R.id.profile_row_7:
					// Opens only from tag 1, so tapping an open row just closes it through the
					// first branch. A stored -1 is shown as "0", and the text is tinted and grows
					// to 22 while open.
					if (Integer.parseInt(cigaretteCountText.getTag() + "") == 1) {
						if (AppUtils.getUserInfo().getCigaretteCount() == -1) {
							cigaretteCountText.setText("0");
						} else {
							cigaretteCountText.setText(AppUtils.getUserInfo().getCigaretteCount() + "");
						}
						crossFade(cigaretteSeekBar,cigaretteHint);
						cigaretteCountText.setTag(2);

						cigaretteCountText.setTextColor(getResources().getColor(R.color.time_interval_item_line));
						cigaretteCountText.setTextSize(22);
					}
					break;
				case R.id.profile_row_8:
					// Same opening steps for the daily limit, with the limit hint and limit seek
					// bar.
					if (Integer.parseInt(limitCountText.getTag() + "") == 1) {
						if (AppUtils.getUserInfo().getDailyLimit() == -1) {
							limitCountText.setText("0");
						} else {
							limitCountText.setText(AppUtils.getUserInfo().getDailyLimit() + "");
						}
						crossFade(limitSeekBar,limitHint);
						limitCountText.setTag(2);
						limitCountText.setTextColor(getResources().getColor(R.color.time_interval_item_line));
						limitCountText.setTextSize(22);
					}
					break;
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.setting_profile_activity);

		backButton = (ImageView) findViewById(R.id.setting_profile_back_btn);
		// Looks up the header and the spare tab below, but neither result is kept.
		findViewById(R.id.setting_profile_header_main);
		nicknameRow = (LinearLayout) findViewById(R.id.setting_profile_nickname_row);
		profileRowTwo = (LinearLayout) findViewById(R.id.profile_row_2);
		statusRow = (LinearLayout) findViewById(R.id.setting_profile_smoking_row);
		cigaretteRow = (LinearLayout) findViewById(R.id.profile_row_7);
		cigaretteRowTap = (LinearLayout) findViewById(R.id.profile_row_7_tap);
		limitRow = (LinearLayout) findViewById(R.id.profile_row_8);
		limitRowTap = (LinearLayout) findViewById(R.id.profile_row_8_tap);
		phoneRow = (LinearLayout) findViewById(R.id.profile_row_9);
		profileRowEight = (LinearLayout) findViewById(R.id.profile_row_13);
		profileRowNine = (LinearLayout) findViewById(R.id.profile_row_14);
		profileRowTen = (LinearLayout) findViewById(R.id.profile_row_15);
		titleText = (TextView) findViewById(R.id.setting_profile_header_text);
		nicknameLabel = (TextView) findViewById(R.id.setting_profile_nickname_label);
		labelTwo = (TextView) findViewById(R.id.profile_label_2);
		labelThree = (TextView) findViewById(R.id.profile_label_3);
		labelFour = (TextView) findViewById(R.id.profile_label_4);
		cigaretteHint=(TextView) findViewById(R.id.profile_label_7);
		limitHint=(TextView) findViewById(R.id.profile_label_8);
		labelSix=(TextView) findViewById(R.id.profile_label_9);
		labelSeven=(TextView) findViewById(R.id.profile_label_13);
		labelEight=(TextView) findViewById(R.id.profile_label_14);
		labelNine=(TextView) findViewById(R.id.profile_label_15);
		findViewById(R.id.profile_tab_spare);
		nicknameText = (TextView) findViewById(R.id.setting_profile_nickname_text);
		valueTwoText = (TextView) findViewById(R.id.profile_text_2);
		statusText = (TextView) findViewById(R.id.profile_text_3);
		cigaretteCountText = (TextView) findViewById(R.id.profile_text_7);
		limitCountText = (TextView) findViewById(R.id.profile_text_8);
		phoneText = (TextView) findViewById(R.id.profile_text_9);
		valueSeven=(TextView) findViewById(R.id.profile_text_13);
		valueEight=(TextView) findViewById(R.id.profile_text_14);
		valueNine=(TextView) findViewById(R.id.profile_text_15);
		cigaretteSeekBar = (SeekBar) findViewById(R.id.profile_row_7_seekbar);
		limitSeekBar = (SeekBar) findViewById(R.id.profile_row_8_seekbar);

		titleText.setTypeface(AppUtils.getTypeface());
		nicknameLabel.setTypeface(AppUtils.getTypeface());
		labelTwo.setTypeface(AppUtils.getTypeface());
		labelThree.setTypeface(AppUtils.getTypeface());
		labelFour.setTypeface(AppUtils.getTypeface());
		cigaretteHint.setTypeface(AppUtils.getTypeface());
		limitHint.setTypeface(AppUtils.getTypeface());
		labelSix.setTypeface(AppUtils.getTypeface());
		labelSeven.setTypeface(AppUtils.getTypeface());
		labelEight.setTypeface(AppUtils.getTypeface());
		labelNine.setTypeface(AppUtils.getTypeface());
		nicknameText.setTypeface(AppUtils.getTypeface());
		valueTwoText.setTypeface(AppUtils.getTypeface());
		statusText.setTypeface(AppUtils.getTypeface());
		cigaretteCountText.setTypeface(AppUtils.getTypeface());
		limitCountText.setTypeface(AppUtils.getTypeface());
		phoneText.setTypeface(AppUtils.getTypeface());
		valueSeven.setTypeface(AppUtils.getTypeface());
		valueEight.setTypeface(AppUtils.getTypeface());
		valueNine.setTypeface(AppUtils.getTypeface());

		// Must run after every view lookup above, because it writes to those fields. It also sets
		// both count tags to 1, which onClick reads on the first tap.
		refreshDisplay();
		
		backButton.setOnClickListener(this);
		// The tap areas' ids are not in onClick's switch, so tapping them only closes an open bar.
		cigaretteRowTap.setOnClickListener(this);
		limitRowTap.setOnClickListener(this);
		nicknameRow.setOnClickListener(this);
		profileRowTwo.setOnClickListener(this);
		statusRow.setOnClickListener(this);
		cigaretteRow.setOnClickListener(this);
		limitRow.setOnClickListener(this);
		phoneRow.setOnClickListener(this);
		profileRowEight.setOnClickListener(this);
		profileRowNine.setOnClickListener(this);
		profileRowTen.setOnClickListener(this);

		// The maxima are set after refreshDisplay's setProgress, so a stored count of 50 leaves
		// the bar at 42 while the text still reads 50.
		cigaretteSeekBar.setMax(42);
		cigaretteSeekBar.setOnSeekBarChangeListener(new UserProfileCountSeekBarListener(this));
		limitSeekBar.setMax(45);
		limitSeekBar.setOnSeekBarChangeListener(new UserProfileLimitSeekBarListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key consumes the event and leaves with the same slide-down exit as the back
			// button.
			finish();
			overridePendingTransition(0, R.anim.slide_down_out);
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	/**
	 * Regaining focus, for example on return from the nickname editor, reloads every field from
	 * stored user info, unless a seek bar is open.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Both tags are already set by the time focus first arrives, because onCreate's call to
		// refreshDisplay sets them.
		if (hasFocus && Integer.parseInt(cigaretteCountText.getTag()+"")!=2 && Integer.parseInt(limitCountText.getTag()+"")!=2) {
			refreshDisplay();
		}
	}
}
