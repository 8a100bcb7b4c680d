/*
 * Limits the nickname field to 20 characters and shows how many remain in charCountText.
 * onTextChanged keeps the latest text, which afterTextChanged then checks.
 */
package com.selrorel.cigaretteholder.setting;

import android.text.Editable;
import android.text.TextWatcher;

final class CharLimitTextWatcher implements TextWatcher {

	private CharSequence lastText;

	private int selectionStart;
	private int selectionEnd;

	private UserInfoSettingActivity activity;

	CharLimitTextWatcher(UserInfoSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		lastText = s;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The count is clamped at zero: 15 characters shows "5", while 25 shows "0" rather than
		// "-5".
		selectionStart = activity.nicknameEdit.getSelectionStart();
		selectionEnd = activity.nicknameEdit.getSelectionEnd();
		// 最多20个字符，显示剩余可输入数
		activity.charCountText
				.setText((20 - lastText.length()) > 0 ? 20
						- lastText.length() + ""
						: 0 + "");
		// Over 20 characters, the character before the caret is deleted and the field is
		// rewritten, with the caret put back at its saved start.
		if (lastText.length() > 20) {
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionStart;
			activity.nicknameEdit.setText(s);
			activity.nicknameEdit.setSelection(tempSelection);
		}
	}

}
