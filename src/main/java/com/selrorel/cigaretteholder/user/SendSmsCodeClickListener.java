/*
 * Requests an SMS verification code for the number typed into ForgetPwdActivity, unless the resend
 * countdown is still running.
 */
package com.selrorel.cigaretteholder.user;

import android.view.View;
import android.widget.Toast;

import com.selrorel.cigaretteholder.main.MainActivity;
import com.github.mikephil.charting.a.b;

import java.text.MessageFormat;

final class SendSmsCodeClickListener implements View.OnClickListener {
	ForgetPwdActivity activity;

	SendSmsCodeClickListener(ForgetPwdActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public final void onClick(View view) {
		// A null view takes a separate path: it calls b.a with MainActivity and sends no code.
		if (view == null) {
			b.a(this.activity, MainActivity.class, 1, true);
		} else if (ForgetPwdActivity.getCountdown(this.activity) <= 0) {
			this.activity.phone = this.activity.phoneInput.getText().toString();
			// A number that is not exactly 11 characters after trimming is dropped with no
			// message.
			if (this.activity.phone == null
					|| this.activity.phone.trim().length() != 11) {
				return;
			}
			try {
				// MessageFormat fills {0} with the number and its 86 prefix. The GET reply goes to
				// SendSmsCodeCallback.
				String url = MessageFormat
						.format("http://api.example/ch/verifycode/register_sms_verify.action?device=YGH123412ERD45IJK5&version=1.0.3&d_type=1&safe_code=SAFE_CODE_PLACEHOLDER&tel={0}",
								"86" + this.activity.phone);
				b.a(this.activity).get(url,
						new SendSmsCodeCallback(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (this.activity != null) {
			Toast.makeText(this.activity, "请等待60秒", 1000).show();
		}
	}
}
