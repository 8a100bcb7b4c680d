/*
 * Handles one page of the user's history during a third-party login and picks the next step. That
 * step is another page through DataSyncApi.fetchSmokeData, the store download through
 * downloadStoreForLogin, or onFailure. Each instance keeps its page start and size so it can ask
 * for start + 1. storeNewDays writes new days through CigaretteDao, and its return value alone
 * chooses between the two forward paths.
 */
package com.selrorel.cigaretteholder.common.api;

import android.content.Context;

import com.selrorel.cigaretteholder.common.model.CigaretteRecord;
import com.selrorel.cigaretteholder.db.dao.CigaretteDao;
import com.common.util.json.parse.JsonParser;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of the user's day records during a third-party login (smokedata/all_data.action; start is
 * the page number): the days not stored yet are stored as synced; a full page asks for the next one,
 * otherwise (or with no data, ret 1002 / 1003) the login goes on with the cigarette store.
 */
public final class SmokeDataHandler extends BaseJsonHttpResponseHandler {
	private final LoginCallback callback;
	private final Context context;
	private final int start;
	private final int size;

	SmokeDataHandler(LoginCallback loginCallback, Context context, int start, int size) {
		this.callback = loginCallback;
		this.context = context;
		this.start = start;
		this.size = size;
	}

	@Override
	protected Object parseResponse(String raw, boolean isFailure) {
		return null;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String raw, Object response) {
		com.github.mikephil.charting.a.b.e("SMOKE_DATA --> " + start + " // " + raw);
		// A missing ret counts as 999, which falls to the last branch and fails the login.
		int ret = JsonParser.getInt(raw, "ret", 999);
		if (ret == 0) {
			// With size 20, a page of 20 days fetches page start + 1, and a page of 7 ends the
			// paging. A last page of exactly 20 costs one more request, whose empty or 1002/1003
			// answer also leads to the store download.
			if (storeNewDays(raw, size)) {
				DataSyncApi.fetchSmokeData(context, start + 1, size, callback);
			} else {
				DataSyncApi.downloadStoreForLogin(context, callback);
			}
		} else if (ret == 1002 || ret == 1003) {
			DataSyncApi.downloadStoreForLogin(context, callback);
		} else if (callback != null) {
			callback.onFailure();
		}
	}

	/**
	 * Stores the days of an all_data.action answer that are not stored yet, as synced (1). True when the
	 * page held size days, so the next page (start + 1) is to be asked for. RegisterActivity's
	 * SmokeDataResponseHandler pages the same way.
	 */
	public static boolean storeNewDays(String raw, int size) {
		JSONArray info = JsonParser.getJSONArray(raw, "info", null);
		// A missing info array stores nothing and returns false. Non-object entries are skipped
		// but still count toward the page length compared with size.
		for (int i = 0; info != null && i < info.length(); i++) {
			JSONObject day = info.optJSONObject(i);
			if (day == null) {
				continue;
			}
			CigaretteRecord record = new CigaretteRecord();
			record.setTimeYear(day.optInt("timeYear", 0));
			// Missing keys give year 0, month and day 1, and -1 for every figure, so a stored -1
			// means the reply carried no value.
			record.setTimeMonth(day.optInt("timeMonth", 1));
			record.setTimeDay(day.optInt("timeDay", 1));
			record.setSmokeTimes(day.optInt("smokeTimes", -1));
			record.setSmokeAmount(day.optInt("smokeAmount", -1));
			record.setSettingAmount(day.optInt("settingAmount", -1));
			record.setFilterCo(day.optInt("filterCo", -1));
			record.setFilterNicotine(day.optInt("filterNicotine", -1));
			record.setFilterTar(day.optInt("filterTar", -1));
			record.setSmokeCo(day.optInt("smokeCo", -1));
			record.setSmokeNicotine(day.optInt("smokeNicotine", -1));
			record.setSmokeTar(day.optInt("smokeTar", -1));
			record.setFilterRate(day.optInt("filterRate", -1));
			record.setCost(day.optInt("cost", -1));
			record.setBreathingCapacity(day.optInt("breathingCapacity", -1));
			record.setScore(day.optInt("score", -1));
			// A day already in the table is left as it is, so local figures are never overwritten
			// by the server's.
			if (CigaretteDao.getInstance().findRecord(record.getTimeYear(), record.getTimeMonth(),
					record.getTimeDay()) == null) {
				CigaretteDao.getInstance().insertRecord(record, 1);
			}
		}
		return info != null && info.length() == size;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String raw, Object response) {
		com.github.mikephil.charting.a.b.e("SMOKE_DATA --> failed " + start);
		if (callback != null) {
			callback.onFailure();
		}
	}
}
