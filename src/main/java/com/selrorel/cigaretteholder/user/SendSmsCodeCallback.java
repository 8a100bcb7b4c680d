/*
 * Handles the reply to the SMS code request made by SendSmsCodeClickListener and reaches
 * ForgetPwdActivity through that listener. On ret 0 it passes the number, with an 86 prefix, to
 * b.a, then shows a toast and posts a system notification that the code was sent. Any other ret
 * shows the server's errMsg or a fallback. A network failure shows a connection-error toast.
 */
package com.selrorel.cigaretteholder.user;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import org.apache.http.Header;
import org.json.JSONObject;

import com.selrorel.cigaretteholder.R;
import com.github.mikephil.charting.a.b;
import com.common.util.json.parse.JsonParser;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

final class SendSmsCodeCallback extends BaseJsonHttpResponseHandler {
	private SendSmsCodeClickListener listener;

	SendSmsCodeCallback(SendSmsCodeClickListener sendSmsCodeClickListener) {
		this.listener = sendSmsCodeClickListener;
	}

	@Override
	protected final Object parseResponse(String response, boolean paramBoolean) {
		Log.i("my", "parseResponse --> " + response);
		return null;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			String response, Object object) {
		Log.i("my", "onSuccess --> " + response + " // "
				+ (object == null ? null : object.toString()));
		if (JsonParser.getInt(response, "ret", 999) == 0) {
			b.a(this.listener.activity, "USER_INFO",
					"register_tel_number", "86"
							+ this.listener.activity.phoneInput.getText()
									.toString().trim(), 0);
			Toast.makeText(this.listener.activity, "验证码已发送到您的手机，请注意查收",
					1000).show();

			NotificationManager notificationManager = (NotificationManager) this.listener.activity
					.getSystemService(Context.NOTIFICATION_SERVICE);
			long j = System.currentTimeMillis();
			// The notification is built on the application context, uses the launcher icon, and
			// takes the current time as its timestamp.
			Notification notification = new Notification.Builder(this.listener.activity
					.getApplicationContext()).setSmallIcon(R.drawable.ic_launcher).setTicker("示例公司").setWhen(j)
					.setContentTitle("示例公司").setContentText("注册验证码已发送到您的手机"
					+ "。【示例公司】").build();
			// The id is a random int from 0 to 999, so each send usually adds a new notification
			// rather than replacing the last one. If two sends draw the same id, the later one
			// replaces the earlier.
			notificationManager.notify((int) (Math.random() * 1000), notification);
			return;
		}
		if (this.listener.activity != null) {
			Toast.makeText(
					this.listener.activity,
					JsonParser.getString(response, "errMsg", "请求错误，请稍后再试"),
					1000).show();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String response, Object object) {
		Log.i(
				"my",
				"onFailure --> " + statusCode + " // " + headers + " // "
						+ throwable + " // " + response + " // "
						+ (JSONObject) object);
		if (this.listener.activity != null) {
			Toast.makeText(this.listener.activity, "连接错误/请求超时", 1000)
					.show();
		}
	}
}
