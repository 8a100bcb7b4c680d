/*
 * Receives WeChat's callbacks and passes a sign-in result to the login screen through static
 * fields. Every launch, first or repeated, goes through handle(). handle() creates and registers
 * the shared WeChat API if the login screen has not, lets it dispatch the intent to onReq or
 * onResp, and then finishes the activity. Only a successful SendAuth answer writes pendingAccount
 * and pendingPassword; errors and cancels leave them unchanged.
 */
package com.selrorel.cigaretteholder.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selrorel.cigaretteholder.user.LoginActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat's return path (WeChat starts <package>.wxapi.WXEntryActivity with its answer): a sign-in's auth code and
 * state are left in LoginActivity.pendingAccount / pendingPassword, which the login screen sends on when it resumes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handle(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the latest launch, since the activity may be reused.
		setIntent(intent);
		handle(intent);
	}

	private void handle(Intent intent) {
		if (LoginActivity.wxApi == null) {
			LoginActivity.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
			LoginActivity.wxApi.registerApp("YOUR_WECHAT_APP_ID");
		}
		LoginActivity.wxApi.handleIntent(intent, this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ERR_OK) {
			LoginActivity.pendingAccount = ((SendAuth.Resp) resp).code;
			LoginActivity.pendingPassword = ((SendAuth.Resp) resp).state;
		}
	}
}
