package com.selrorel.cigaretteholder.user;

import android.widget.Toast;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.model.CigaretteRecord;
import com.selrorel.cigaretteholder.db.dao.CigaretteDao;
import com.github.mikephil.charting.a.b;
import com.common.util.json.parse.JsonParser;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

/**
 * One page of smokedata/all_data.action after a phone registration (the register screen's twin of
 * SmokeInfoSyncCallback): days not yet stored are inserted; a full page of 20 asks for the next one, otherwise (or on
 * ret 1002/1003) the registration ends in onRegisterSuccess.
 */
final class SmokeDataResponseHandler extends BaseJsonHttpResponseHandler {
	private final RegisterActivity activity;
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
			JSONArray days = JsonParser.getJSONArray(response, "info", (JSONArray) null);
			if (days != null) {
				for (int i = 0; i < days.length(); i++) {
					JSONObject day = days.optJSONObject(i);
					if (day == null) {
						continue;
					}
					CigaretteRecord record = new CigaretteRecord();
					record.setTimeYear(day.optInt("timeYear", 0));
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
					if (CigaretteDao.getInstance().findRecord(record.getTimeYear(), record.getTimeMonth(),
							record.getTimeDay()) == null) {
						CigaretteDao.getInstance().insertRecord(record, 1);
					}
				}
			}
			if (days != null && days.length() == 20) {
				RegisterActivity.loadSmokeDataPage(activity, page + 1, 20);
			} else {
				RegisterActivity.onRegisterSuccess(activity);
			}
		} else if (ret == 1002 || ret == 1003) {
			RegisterActivity.onRegisterSuccess(activity);
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.str_tip_login_server_error), 1000).show();
			activity.dismissDialog();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable throwable, String response, Object object) {
		b.e("REGISTER_SMOKE_INFO-->onFailure");
		Toast.makeText(activity, activity.getResources().getString(R.string.str_tip_login_server_error), 1000).show();
		activity.dismissDialog();
	}
}
