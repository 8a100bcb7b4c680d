/*
 * Builds form parameters from the cached user and device info and passes them to post with a
 * handler made for that one request. Nothing waits for the reply, so results come back only
 * through the callbacks.
 */
package com.selrorel.cigaretteholder.setting.service;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.api.ActionCallback;
import com.selrorel.cigaretteholder.common.api.ApiParams;
import com.selrorel.cigaretteholder.setting.api.ResponseCallback;

/**
 * The settings calls: the upload of the settings edited on the phone (profile, daily limit, notify
 * switch, bound device), sent when AppUtils.needsSettingSync(), and the feedback submit. Both go
 * through the shared client with the base parameters, like DataSyncApi's uploads.
 */
public class SettingService {

	static final String URL_UPLOAD = "http://api.example/ch/setting/upload_setting.action";
	static final String URL_FEEDBACK = "http://api.example/ch/setting/feedback.action";

	/** Uploads the user's settings; a reply with ret 0 ends the pending state. callback may be null. */
	public static void syncSettings(Context context, ActionCallback callback) {
		// The setting fields are added on top of baseParams and read at call time, so the upload
		// sends whatever values are cached at that moment.
		RequestParams params = ApiParams.baseParams();
		params.put("nickName", AppUtils.getUserInfo().getNickName());
		params.put("smoked", AppUtils.getUserInfo().getSmokingStatus());
		params.put("dayAmount", AppUtils.getUserInfo().getCigaretteCount());
		params.put("dailyLimit", AppUtils.getUserInfo().getDailyLimit());
		// The server field is a close flag, so the local switch is inverted: notify enabled sends
		// 0 and notify disabled sends 1.
		params.put("closePush", AppUtils.isNotifyEnabled(context) ? 0 : 1);
		params.put("mac", AppUtils.getDeviceInfo().getMac());
		params.put("firstTime", AppUtils.getDeviceInfo().getFirstTime());
		com.github.mikephil.charting.a.b.a(context).post(URL_UPLOAD, params,
				new SettingUploadHandler(callback));
	}

	/** The same upload under the name MainActivity calls it by. */
	public static void upload(Context context, ActionCallback callback) {
		syncSettings(context, callback);
	}

	/** Sends the feedback text; the callback gets the reply's ret and errMsg. */
	public static void submitFeedback(Context context, String content, ResponseCallback callback) {
		// content is sent as given; no empty or length check happens here.
		RequestParams params = ApiParams.baseParams();
		params.put("content", content);
		com.github.mikephil.charting.a.b.a(context).post(URL_FEEDBACK, params,
				new FeedbackHandler(context, callback));
	}
}
