/*
 * Response handler for one record's upload. It carries the record's position so the reply can be
 * matched to it; the activity argument is not stored.
 */
package com.selrorel.cigaretteholder.main;

import com.selrorel.cigaretteholder.common.AppUtils;
import com.common.util.json.parse.JsonParser;
import com.github.mikephil.charting.a.b;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;

/**
 * Reply of /ch/onesmokedata/uploadinfo.action for one per-smoke record: when the server accepts
 * it, the record at this position is marked as sent, so it is not sent again.
 */
final class SmokeDataUploadHandler extends BaseJsonHttpResponseHandler {
	/**
	 * The only link between the reply and its record, so it must still point at the same record
	 * when the reply arrives.
	 */
	private final int position;

	SmokeDataUploadHandler(MainActivity activity, int position) {
		this.position = position;
	}

	@Override
	protected final Object parseResponse(String raw, boolean isFailure) {
		return null;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String raw, Object response) {
		b.e("UPLOAD_ONE_SMOKE --> " + position + " // " + raw);
		// Only ret 0 marks the record. A missing ret defaults to 999, so that record stays
		// unmarked.
		if (JsonParser.getInt(raw, "ret", 999) == 0) {
			AppUtils.setSmokeDataSent(position);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable error, String raw, Object response) {
		// A failure only logs; the record stays unmarked.
		b.e("UPLOAD_ONE_SMOKE --> failed " + position);
	}
}
