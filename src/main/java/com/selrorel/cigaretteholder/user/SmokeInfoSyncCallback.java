/*
 * Imports one page of daily smoking records from the server into CigaretteDao during login. It
 * then either asks LoginActivity for the next page or ends the sync. Each JSON item becomes a
 * CigaretteRecord. Other ret values, or a network failure, show the server-error toast, close the
 * dialog and reset loginButton's tag to 1.
 */
package com.selrorel.cigaretteholder.user;

import android.widget.Toast;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.model.CigaretteRecord;
import com.selrorel.cigaretteholder.db.dao.CigaretteDao;
import com.github.mikephil.charting.a.b;
import com.common.util.json.parse.JsonParser;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

final class SmokeInfoSyncCallback extends BaseJsonHttpResponseHandler {
	private LoginActivity activity;
	/**
	 * The page number this callback was created for. It is used only to request the page after it.
	 */
	private final int page;

	SmokeInfoSyncCallback(LoginActivity loginActivity, int i) {
		this.activity = loginActivity;
		this.page = i;
	}

	@Override
	protected final Object parseResponse(String response, boolean paramBoolean) {
		return null;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			String response, Object object) {
		b.e("UPDATE_SMOKE_INFO-->onSuccess\n"
				+ response
				+ "//"
				+ (object == null ? "" : ((JSONObject) object).toString()));
		if (JsonParser.getInt(response, "ret", 999) == 0) {
			JSONArray cigaretteInfo = JsonParser.getJSONArray(response, "info",
					(JSONArray) null);
			if (cigaretteInfo != null) {
				for (int i = 0; i < cigaretteInfo.length(); i++) {
					CigaretteRecord record = new CigaretteRecord();
					try {
						// Missing fields take defaults: year 0, month and day 1, and -1 for every
						// measured value. For example, an item with only timeYear and smokeTimes 5
						// becomes a record for month 1, day 1, with smokeTimes 5 and -1 everywhere
						// else.
						record.setTimeYear(cigaretteInfo.getJSONObject(i).optInt(
								"timeYear", 0));
						record.setTimeMonth(cigaretteInfo.getJSONObject(i).optInt(
								"timeMonth", 1));
						record.setTimeDay(cigaretteInfo.getJSONObject(i).optInt(
								"timeDay", 1));
						record.setSmokeTimes(cigaretteInfo.getJSONObject(i).optInt(
								"smokeTimes", -1));
						record.setSmokeAmount(cigaretteInfo.getJSONObject(i).optInt(
								"smokeAmount", -1));
						record.setSettingAmount(cigaretteInfo.getJSONObject(i).optInt(
								"settingAmount", -1));
						record.setFilterCo(cigaretteInfo.getJSONObject(i).optInt(
								"filterCo", -1));
						record.setFilterNicotine(cigaretteInfo.getJSONObject(i).optInt(
								"filterNicotine", -1));
						record.setFilterTar(cigaretteInfo.getJSONObject(i).optInt(
								"filterTar", -1));
						record.setSmokeCo(cigaretteInfo.getJSONObject(i).optInt(
								"smokeCo", -1));
						record.setSmokeNicotine(cigaretteInfo.getJSONObject(i).optInt(
								"smokeNicotine", -1));
						record.setSmokeTar(cigaretteInfo.getJSONObject(i).optInt(
								"smokeTar", -1));
						record.setFilterRate(cigaretteInfo.getJSONObject(i).optInt(
								"filterRate", -1));
						record.setCost(cigaretteInfo.getJSONObject(i).optInt("cost",
								-1));
						record.setBreathingCapacity(cigaretteInfo.getJSONObject(i).optInt(
								"breathingCapacity", -1));
						record.setScore(cigaretteInfo.getJSONObject(i).optInt("score",
								-1));
						record.setScore(cigaretteInfo.getJSONObject(i).optInt("score",
								-1));
						// Only days not yet stored locally are inserted
						if (CigaretteDao.getInstance().findRecord(record.getTimeYear(),
								record.getTimeMonth(), record.getTimeDay()) != null) {
							// A day that is already stored is left unchanged, and the server's
							// copy of that day is discarded.
							b.e(this.activity.getClass().getName()
									+ "获取历史数据，发生了异常");
						} else {
							CigaretteDao.getInstance().insertRecord(record, 1);
						}
					} catch (JSONException e) {
						// A JSONException skips only the current item, and the loop goes on with
						// the next one.
						e.printStackTrace();
					}
				}
			}
			// A full page of 20 means more records may follow
			if (cigaretteInfo != null && cigaretteInfo.length() == 20) {
				// For example, if page p returns 20 items, page p + 1 is requested, and if that
				// page returns 7 the sync finishes. An exactly full last page costs one more
				// request, which returns fewer items or none.
				activity.loadAllData(this.page + 1, 20);
			} else {
				LoginActivity.finishSync(this.activity);
			}
		} else if (JsonParser.getInt(response, "ret", 999) == 1003
				|| JsonParser.getInt(response, "ret", 999) == 1002) {
			// Replies with ret 1002 or 1003 end the sync the same way a short page does, with no
			// error toast.
			LoginActivity.finishSync(this.activity);
		} else {
			// Any other ret aborts the login: the dialog closes and loginButton's tag goes back to
			// 1, as in LoginCallback.
			Toast.makeText(
					this.activity,
					this.activity.getResources().getString(
							R.string.str_tip_login_server_error), 1000).show();
			this.activity.dismissDialog();
			this.activity.loginButton.setTag(1);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String response, Object object) {
		b.e("UPDATE_SMOKE_INFO-->onFailure");
		if (this.activity != null) {
			Toast.makeText(
					this.activity,
					this.activity.getResources().getString(
							R.string.str_tip_login_server_error), 1000).show();
			this.activity.dismissDialog();
			this.activity.loginButton.setTag(1);
		}
	}
}
