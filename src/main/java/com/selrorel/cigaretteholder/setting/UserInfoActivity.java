/*
 * Shows and edits the user's smoking status, cigarette count and daily limit, and saves each
 * change through AppUtils.saveUserInfo(). onCreate looks up the views, applies the shared typeface
 * and fills them from AppUtils.getUserInfo(), where -1 means a value was never set. Each count
 * text's tag acts as a mode flag: 1 means its hint is shown, and 2 means its seek bar is shown for
 * editing. onClick checks these tags before anything else, so while a bar is open any tap closes
 * it and stores the number on screen instead of acting on the tapped row. The smoking status text
 * keeps its state in its own tag, and each tap on that row moves it to the next value.
 */
package com.selrorel.cigaretteholder.setting;

import android.app.Activity;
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
import com.umeng.analytics.MobclickAgent;

public class UserInfoActivity extends Activity implements View.OnClickListener {
	private ImageView backButton;
	private LinearLayout statusRow, cigaretteRow, countRow;
	private TextView titleText, nicknameText, statusText,
			labelText, sublabelText,cigaretteCountHint,limitCountHint;
	/**
	 * Package-visible count displays. Their tags hold the edit mode (1 closed, 2 open), which
	 * onCreate sets to 1 before the first click can be handled.
	 */
	TextView cigaretteCountText, limitCountText;
	private SeekBar cigaretteSeekBar, limitSeekBar;

	/**
	 * Grows the view to 1.5 times its size about its own centre over 300 ms. It runs each time the
	 * status text changes.
	 */
	private void playScaleAnimation(View v) {
		ScaleAnimation s1 = new ScaleAnimation(1f, 1.5f, 1f, 1.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		s1.setDuration(300);
		s1.setAnimationListener(new UserInfoScaleAnimationListener(this));
		v.startAnimation(s1);
	}

	/**
	 * Fades v1 in and v2 out together over 300 ms. Both views are made VISIBLE first, because a
	 * fade-out on a hidden view would not be seen. The fade-out listener is handed v2 itself.
	 */
	private void crossFade(View v1, View v2) {
		AlphaAnimation a1 = new AlphaAnimation(0f, 1f);
		a1.setDuration(300);
		a1.setAnimationListener(new UserInfoEmptyAnimationListener(this));
		v1.setVisibility(View.VISIBLE);
		v1.startAnimation(a1);

		AlphaAnimation a2 = new AlphaAnimation(1f, 0f);
		a2.setDuration(300);
		a2.setAnimationListener(new UserInfoViewHideAnimationListener(this, v2));
		v2.setVisibility(View.VISIBLE);
		v2.startAnimation(a2);
	}

	@Override
	public void onClick(View v) {
		// Tag 2 means a seek bar is open; any tap closes it and stores its value.
		if (Integer.parseInt(cigaretteCountText.getTag()+"")==2) {
			crossFade(cigaretteCountHint,cigaretteSeekBar);
			cigaretteCountText.setTag(1);
			cigaretteCountText.setTextColor(Color.parseColor("#999999"));
			cigaretteCountText.setTextSize(18);
			// The number saved is whatever the count text shows when the bar closes, and an empty
			// text skips the save. The text is numeric here because opening the bar replaced an
			// unset value with "0".
			String str=cigaretteCountText.getText().toString();
			if (str!=null&&!str.equals("")) {
				AppUtils.getUserInfo().setCigaretteCount(Integer.parseInt(str));
				AppUtils.saveUserInfo();
			}
		}else if (Integer.parseInt(limitCountText.getTag()+"")==2) {
			crossFade(limitCountHint,limitSeekBar);
			limitCountText.setTag(1);
			limitCountText.setTextColor(Color.parseColor("#999999"));
			limitCountText.setTextSize(18);
			String str=limitCountText.getText().toString();
			if (str!=null&&!str.equals("")) {
				AppUtils.getUserInfo().setDailyLimit(Integer.parseInt(str));
				AppUtils.saveUserInfo();
			}
		}else {
			// Reached only when neither seek bar is open.
			switch (v.getId()) {
				case R.id.setting_userinfo_back_btn:
					finish();
					// Leaves with the same slide transition as the hardware back key.
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
					break;
				case R.id.setting_userinfo_smoking_row:
					// The tag cycles 0 (unset) → 1 (smoking) → 2 (not smoking) → 1, and never
					// returns to 0. Each step updates the text, plays the scale animation and
					// saves the new status.
					switch (Integer.parseInt(statusText.getTag() + "")) {
					case 0:
						statusText.setTag(1);
						statusText.setText(getResources().getString(
								R.string.userinfo_setting_is_smoking));
						playScaleAnimation(statusText);
						AppUtils.getUserInfo().setSmokingStatus(1);
						AppUtils.saveUserInfo();
						break;
					case 1:
						statusText.setTag(2);
						statusText.setText(getResources().getString(
								R.string.userinfo_setting_not_smoking));
						playScaleAnimation(statusText);
						AppUtils.getUserInfo().setSmokingStatus(2);
						AppUtils.saveUserInfo();
						break;
					case 2:
						statusText.setTag(1);
						statusText.setText(getResources().getString(
								R.string.userinfo_setting_is_smoking));
						playScaleAnimation(statusText);
						AppUtils.getUserInfo().setSmokingStatus(1);
						AppUtils.saveUserInfo();
						break;
					default:
						break;
					}
					break;
				case R.id.setting_userinfo_cigarette_row:
					// Opens only from tag 1, so a second tap on an open row just closes it through
					// the branch above. A stored -1 is shown as "0" so the value parsed on close
					// is a number. The text is tinted and enlarged from 18 to 22 while the bar is
					// open.
					if (Integer.parseInt(cigaretteCountText.getTag() + "") == 1) {
						if (AppUtils.getUserInfo().getCigaretteCount() == -1) {
							cigaretteCountText.setText("0");
						} else {
							cigaretteCountText.setText(AppUtils.getUserInfo().getCigaretteCount() + "");
						}
						crossFade(cigaretteSeekBar, cigaretteCountHint);
						cigaretteCountText.setTag(2);
						cigaretteCountText.setTextColor(Color.parseColor("#48c6ff"));
						cigaretteCountText.setTextSize(22);
					}
					break;
				case R.id.setting_userinfo_daily_limit_row:
					if (Integer.parseInt(limitCountText.getTag() + "") == 1) {
						if (AppUtils.getUserInfo().getDailyLimit() == -1) {
							limitCountText.setText("0");
						} else {
							limitCountText.setText(AppUtils.getUserInfo().getDailyLimit() + "");
						}
						crossFade(limitSeekBar,limitCountHint);
						limitCountText.setTag(2);
						limitCountText.setTextColor(Color.parseColor("#48c6ff"));
						limitCountText.setTextSize(22);
					}
					break;
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.setting_userinfo_activity);
		backButton = (ImageView) findViewById(R.id.setting_userinfo_back_btn);
		// Looks up the profile row, but the result is not kept.
		findViewById(R.id.setting_userinfo_profile_row);
		statusRow = (LinearLayout) findViewById(R.id.setting_userinfo_smoking_row);
		cigaretteRow = (LinearLayout) findViewById(R.id.setting_userinfo_cigarette_row);
		countRow = (LinearLayout) findViewById(R.id.setting_userinfo_daily_limit_row);
		titleText = (TextView) findViewById(R.id.setting_userinfo_header_text);
		labelText = (TextView) findViewById(R.id.setting_userinfo_nickname_label);
		sublabelText = (TextView) findViewById(R.id.setting_userinfo_smoking_label);
		nicknameText = (TextView) findViewById(R.id.setting_userinfo_nickname_text);
		statusText = (TextView) findViewById(R.id.setting_userinfo_smoking_text);
		cigaretteCountText = (TextView) findViewById(R.id.setting_userinfo_daily_count_value);
		limitCountText = (TextView) findViewById(R.id.setting_userinfo_cigarette_limit_value);
		cigaretteCountHint=(TextView) findViewById(R.id.setting_userinfo_daily_count_hint);
		limitCountHint=(TextView) findViewById(R.id.setting_userinfo_cigarette_limit_hint);
		cigaretteSeekBar = (SeekBar) findViewById(R.id.setting_userinfo_daily_seekbar);
		limitSeekBar = (SeekBar) findViewById(R.id.setting_userinfo_cigarette_limit_seekbar);
		findViewById(R.id.setting_userinfo_cigarette_row_tap);
		titleText.setTypeface(AppUtils.getTypeface());
		labelText.setTypeface(AppUtils.getTypeface());
		sublabelText.setTypeface(AppUtils.getTypeface());
		nicknameText.setTypeface(AppUtils.getTypeface());
		statusText.setTypeface(AppUtils.getTypeface());
		cigaretteCountText.setTypeface(AppUtils.getTypeface());
		limitCountText.setTypeface(AppUtils.getTypeface());
		cigaretteCountHint.setTypeface(AppUtils.getTypeface());
		limitCountHint.setTypeface(AppUtils.getTypeface());
		// The nickname slot shows the account name when logged in and an empty string otherwise.
		if (AppUtils.isLoggedIn()) {
			nicknameText.setText(AppUtils.getUserInfo().getAccountName());
		} else {
			nicknameText.setText("");
		}
		// A stored -1, or any value other than 1 or 2, gets tag 0 and the unset text, which lets
		// the first tap set it to "smoking".
		if (AppUtils.getUserInfo().getSmokingStatus() == -1) {
			statusText.setTag(0);
			statusText.setText(getResources().getString(
					R.string.userinfo_setting_null));
		} else {
			switch (AppUtils.getUserInfo().getSmokingStatus()) {
			case 1:
				statusText.setText(getResources().getString(
						R.string.userinfo_setting_is_smoking));

				statusText.setTag(1);
				break;
			case 2:
				statusText.setText(getResources().getString(
						R.string.userinfo_setting_not_smoking));
				statusText.setTag(2);
				break;
			default:
				statusText.setText(getResources().getString(
						R.string.userinfo_setting_null));
				statusText.setTag(0);
				break;
			}
		}

		// Both counts start closed. When a count is -1, the text shows the unset string and its
		// seek bar keeps the layout's progress.
		cigaretteCountText.setTag(1);
		if (AppUtils.getUserInfo().getCigaretteCount() != -1) {
			cigaretteCountText.setText(AppUtils.getUserInfo().getCigaretteCount() + "");
			cigaretteSeekBar.setProgress(AppUtils.getUserInfo().getCigaretteCount());
		} else {
			cigaretteCountText.setText(getResources().getString(
					R.string.userinfo_setting_null));
		}
		limitCountText.setTag(1);
		if (AppUtils.getUserInfo().getDailyLimit() != -1) {
			limitCountText.setText(AppUtils.getUserInfo().getDailyLimit() + "");
			limitSeekBar.setProgress(AppUtils.getUserInfo().getDailyLimit());
		} else {
			limitCountText.setText(getResources().getString(
					R.string.userinfo_setting_null));
		}

		backButton.setOnClickListener(this);
		statusRow.setOnClickListener(this);
		cigaretteRow.setOnClickListener(this);
		countRow.setOnClickListener(this);
		
		
		// These maxima are applied after setProgress above. SeekBar clamps progress to the new
		// max, so a stored count of 50 leaves the bar at 42 while the text still reads 50.
		cigaretteSeekBar.setMax(42);
		cigaretteSeekBar.setOnSeekBarChangeListener(new UserInfoCountSeekBarListener(this));
		limitSeekBar.setMax(45);
		limitSeekBar.setOnSeekBarChangeListener(new UserInfoLimitSeekBarListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key uses the same slide transition as the back button and consumes the event.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The analytics pause and resume calls are paired with the activity's lifecycle.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
