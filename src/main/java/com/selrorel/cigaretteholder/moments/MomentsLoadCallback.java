/*
 * Applies a page of comments to MomentsDetailActivity: reset 0 replaces the comments list with the
 * returned one, and any other value appends to it. After a success the list is serialized with
 * Gson and passed on with the moment's uid. Fewer than 20 items sets noMoreData. A non-zero result
 * shows the server message, and both result paths end with onRequestFinished.
 */
package com.selrorel.cigaretteholder.moments;

import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.api.RequestCallback;
import com.selrorel.cigaretteholder.moments.model.MomentExtra;
import com.github.mikephil.charting.a.b;

import java.util.List;

final class MomentsLoadCallback implements RequestCallback {
	private MomentsDetailActivity activity;
	private final int reset;

	MomentsLoadCallback(MomentsDetailActivity activity, int reset) {
		this.activity = activity;
		this.reset = reset;
	}

	@Override
	public final void onFailure() {
		if (this.activity != null) {
			Toast.makeText(this.activity,
					this.activity.getResources().getString(R.string.requestFailed),
					1000).show();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onResult(int resultCode, String message, Object data) {
		if (resultCode == 0) {
			if (this.reset == 0) {
				this.activity.comments = ((List<MomentExtra>) data);
			} else {
				this.activity.comments.addAll((List<MomentExtra>) data);
			}
			b.a(this.activity, "tempMomentsDetail",
					"" + this.activity.momentsUid,
					new com.google.gson.Gson().toJson(this.activity.comments), 0);
			// E.g. 7 returned comments mark the last page.
			if (((List<MomentExtra>) data).size() < 20) {
				this.activity.noMoreData = true;
			}
		} else {
			Toast.makeText(this.activity, String.valueOf(message), 1000).show();
		}
		MomentsDetailActivity.onRequestFinished(this.activity);
	}
}
