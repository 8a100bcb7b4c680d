/*
 * Pages through the account's smoke history one request at a time. Each handler remembers its page
 * number. When the page it got was full, it starts the request for page + 1 with a new handler, so
 * pages are stored in order and the chain stops at the first short page.
 */
package com.selrorel.cigaretteholder.user;

import android.widget.Toast;

import org.apache.http.Header;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.api.SmokeDataHandler;
import com.github.mikephil.charting.a.b;
import com.common.util.json.parse.JsonParser;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

/**
 * One page of smokedata/all_data.action after a phone registration (the register screen's twin of
 * SmokeInfoSyncCallback): days not yet stored are inserted (SmokeDataHandler.storeNewDays); a full page of 20 asks
 * for the next one, otherwise (or on ret 1002/1003) the registration ends in onRegisterSuccess.
 */
final class SmokeDataResponseHandler extends BaseJsonHttpResponseHandler {
	private final RegisterActivity activity;
	/**
	 * The page this handler answers; the next request uses page + 1.
	 */
	private final int page;

	SmokeDataResponseHandler(RegisterActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	protected final Object parseResponse(String response, boolean isFailure) {
		return null;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String response, Object object) {
		b.e("REGISTER_SMOKE_INFO-->onSuccess\n" + response);
		int ret = JsonParser.getInt(response, "ret", 999);
		if (ret == 0) {
			// Both storeNewDays and the next request use a page size of 20. For example, 20 days
			// on page 1 leads to a request for page 2, while 7 days finishes the registration.
			if (SmokeDataHandler.storeNewDays(response, 20)) {
				RegisterActivity.loadSmokeDataPage(activity, page + 1, 20);
			} else {
				RegisterActivity.onRegisterSuccess(activity);
			}
		} else if (ret == 1002 || ret == 1003) {
			RegisterActivity.onRegisterSuccess(activity);
		} else {
			// Any other code stops the chain without onRegisterSuccess: a server-error toast is
			// shown and the dialog is closed.
			Toast.makeText(activity, activity.getResources().getString(R.string.str_tip_login_server_error), 1000).show();
			activity.dismissDialog();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable throwable, String response, Object object) {
		b.e("REGISTER_SMOKE_INFO-->onFailure");
		// A transport failure ends the chain the same way as an unknown ret.
		Toast.makeText(activity, activity.getResources().getString(R.string.str_tip_login_server_error), 1000).show();
		activity.dismissDialog();
	}
}
