/*
 * Edits the user's nickname, with at most 20 characters saved. onCreate fills the edit box from
 * the stored nickname, showing empty for null or "-1", and shows how many characters remain. A
 * CharLimitTextWatcher built with this activity is then attached. The back button saves the
 * nickname only when it fits the limit, while the hardware back key leaves without saving.
 */
package com.selrorel.cigaretteholder.setting;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class UserInfoSettingActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton;
	private TextView titleText;
	/**
	 * These two fields are package-visible and are not private like the others. The watcher is
	 * constructed with this activity.
	 */
	TextView charCountText;
	EditText nicknameEdit;
	private TextWatcher nicknameWatcher = new CharLimitTextWatcher(this);

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_userinfo_setting_back_btn:
			// For example, 21 characters shows a toast and keeps the screen open, while 20 or
			// fewer are stored, saved, and the screen closes.
			if (nicknameEdit.getText().toString().length()>20) {
				Toast.makeText(UserInfoSettingActivity.this, "昵称最大20个字", Toast.LENGTH_SHORT).show();
			}else {
				AppUtils.getUserInfo().setNickname(nicknameEdit.getText().toString());
				AppUtils.saveUserInfo();

				finishWithTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_userinfo_setting_activity);
		backButton = (ImageView) findViewById(R.id.setting_userinfo_setting_back_btn);
		titleText = (TextView) findViewById(R.id.setting_userinfo_setting_header_text);
		charCountText = (TextView) findViewById(R.id.setting_userinfo_setting_chars_left_label);
		nicknameEdit = (EditText) findViewById(R.id.setting_userinfo_setting_nickname_edittext);

		titleText.setTypeface(AppUtils.getTypeface());
		charCountText.setTypeface(AppUtils.getTypeface());
		nicknameEdit.setTypeface(AppUtils.getTypeface());

		if (AppUtils.isLoggedIn()) {
			if (AppUtils.getUserInfo().getNickname()==null||AppUtils.getUserInfo().getNickname().equals("-1")) {
				nicknameEdit.setText("");
			}else {
				nicknameEdit.setText(AppUtils.getUserInfo().getNickname() + "");
			}
			// The number shown is characters remaining out of 20. For example, a 5-character
			// nickname shows 15.
			charCountText.setText(20-nicknameEdit.length()+"");
		} else {
			// When not logged in the activity finishes at once, but the listener setup below still
			// runs.
			finishWithTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		}

		backButton.setOnClickListener(this);
		
		// The watcher is added after the initial setText, so filling the box above does not
		// trigger it.
		nicknameEdit.addTextChangedListener(nicknameWatcher);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Leaves without storing the edited text, so only the back button saves the nickname.
			finishWithTransition(R.anim.slide_left_in, R.anim.slide_right_out);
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

}
