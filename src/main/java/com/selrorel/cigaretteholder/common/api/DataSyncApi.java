/*
 * Sends the app's sync and login requests and hands each response to a dedicated handler. The
 * handler writes results into AppUtils and reports to the caller's callback. A WeChat or Weibo
 * login posts through a login handler, which calls handleLoginResult to store the session and
 * profile and then request the first 20 smoke-data rows. downloadAllData fetches the brand store,
 * which StoreDownloadHandler saves through saveStoreItems. uploadStoreItem and uploadSmokeHistory
 * send one local record each, and their handlers clear that record's sync flag when ret is 0.
 * Every request reuses the static params inherited from ApiParams.
 */
package com.selrorel.cigaretteholder.common.api;

import android.content.Context;

import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.model.CigaretteRecord;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.common.util.json.parse.JsonParser;
import com.store.data.model.BrandItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.Date;

public class DataSyncApi extends ApiParams {
    /**
     * Requests a single page starting at 0 with page size 1000; no further pages are ever
     * requested. On ret 0 the handler saves the returned items and then calls actionCallback.
     */
    public static void downloadAllData(Context context, ActionCallback actionCallback) {
        AsyncHttpClient client = com.github.mikephil.charting.a.b.a(context);
        // Must run before the put calls below, because it replaces params; without it the keys
        // would land on a previous request's object.
        baseParams();
        params.put("start", 0);
        params.put("pageSize", 1000);
        client.post("http://api.example/ch/cigastore/all_data.action", params, new StoreDownloadHandler(actionCallback, context));
    }

    /**
     * Runs the same store download, with the login callback wrapped in StoreSyncCallback so the
     * login flow is notified through that adapter.
     */
    static void downloadStoreForLogin(Context context, LoginCallback loginCallback) {
        downloadAllData(context, new StoreSyncCallback(loginCallback, context));
    }

    // The user's data after a login's smoke-history download: the user's brand store.
    public static void fetchUserData(Context context, ActionCallback actionCallback) {
        // Sends exactly the request downloadAllData builds.
        downloadAllData(context, actionCallback);
    }

    /**
     * i and i2 become start and pageSize. The handler is given them as well, so it knows which
     * page it is handling.
     */
    static void fetchSmokeData(Context context, int i, int i2, LoginCallback loginCallback) {
        com.github.mikephil.charting.a.b.a(context).post("http://api.example/ch/smokedata/all_data.action", smokeDataPageParams(i, i2), new SmokeDataHandler(loginCallback, context, i, i2));
    }

    /**
     * The file parameter is built by buildFileParams. A missing file still sends the request
     * without it.
     */
    public static void uploadImage(Context context, String str, FileCallback fileCallback) {
        AsyncHttpClient client = com.github.mikephil.charting.a.b.a(context);
        client.post("http://api.example/ch/appupload/img_single.action", buildFileParams(str), new FileUploadHandler(fileCallback, context));
    }

    /**
     * A null record sends only the base fields. The handler later uses the record's id to clear
     * its sync flag once the server returns ret 0.
     */
    public static void uploadSmokeHistory(Context context, CigaretteRecord cigaretteRecord, PictureSource pictureSource) {
        AsyncHttpClient client = com.github.mikephil.charting.a.b.a(context);
        baseParams();
        if (cigaretteRecord != null) {
            params.put("timeYear", cigaretteRecord.getTimeYear());
            params.put("timeMonth", cigaretteRecord.getTimeMonth());
            params.put("timeDay", cigaretteRecord.getTimeDay());
            params.put("smokeCo", cigaretteRecord.getSmokeCo());
            params.put("filterCo", cigaretteRecord.getFilterCo());
            params.put("smokeNicotine", cigaretteRecord.getSmokeNicotine());
            params.put("filterNicotine", cigaretteRecord.getFilterNicotine());
            params.put("smokeTar", cigaretteRecord.getSmokeTar());
            params.put("filterTar", cigaretteRecord.getFilterTar());
            params.put("smokeTimes", cigaretteRecord.getSmokeTimes());
            params.put("smokeAmount", cigaretteRecord.getSmokeAmount());
            params.put("settingAmount", cigaretteRecord.getSettingAmount());
            params.put("filterRate", cigaretteRecord.getFilterRate());
            params.put("cost", cigaretteRecord.getCost());
            params.put("breathingCapacity", cigaretteRecord.getBreathingCapacity());
            params.put("score", cigaretteRecord.getScore());
            // Every history upload carries type 1.
            params.put("type", 1);
        }
        client.post("http://api.example/ch/smokedata/upload_history.action", params, new SmokeUploadHandler(pictureSource, cigaretteRecord));
    }

    /**
     * brandItem must not be null, since its fields are read before any request is built. Its id is
     * later used by StoreUploadHandler to clear the sync flag.
     */
    public static void uploadStoreItem(Context context, BrandItem brandItem, ActionCallback actionCallback) {
        AsyncHttpClient client = com.github.mikephil.charting.a.b.a(context);
        String barcode = brandItem.getBarcode();
        int status = brandItem.getStatus();
        int updateTime = brandItem.getUpdateTime();
        baseParams();
        params.put("barcode", barcode);
        params.put("status", status);
        params.put("updateTime", updateTime);
        client.post("http://api.example/ch/cigastore/upload_data.action", params, new StoreUploadHandler(actionCallback, brandItem, context));
    }

    // Stores the session, profile, device and cigarette data of a successful login, then loads the smoke data.
    static void handleLoginResult(Context context, String str, LoginCallback loginCallback) {
        // Runs before any setter, so every field below is written after the reset.
        AppUtils.resetUserInfo();
        AppUtils.getUserInfo().setToken(JsonParser.getString(str, "token", null));
        AppUtils.getUserInfo().setLoginState(1);
        // A missing section becomes an empty JSONObject, so every opt call below falls back to its
        // default rather than throwing.
        JSONObject profile = JsonParser.getJSONObject(str, "profile", new JSONObject());
        JSONObject user = JsonParser.getJSONObject(str, "user", new JSONObject());
        JSONObject device = JsonParser.getJSONObject(str, "chdevice", new JSONObject());
        JSONObject cigaretteData = JsonParser.getJSONObject(str, "cigaretteData", new JSONObject());
        JSONObject todayData = JsonParser.getJSONObject(str, "todayData", new JSONObject());
        // Most missing int fields default to -1 and most strings to "" or "-1". age uses optInt's
        // own default of 0.
        AppUtils.getUserInfo().setUuid(user.optString("uuid", ""));
        AppUtils.getUserInfo().setAge(profile.optInt("age"));
        AppUtils.getUserInfo().setCbBarcode(profile.optString("cbBarcode", "-1"));
        AppUtils.getUserInfo().setCloseAlert(profile.optInt("closeAlert", -1));
        AppUtils.getUserInfo().setClosePush(profile.optInt("closePush", -1));
        AppUtils.getUserInfo().setDayAmount(profile.optInt("dayAmount", -1));
        AppUtils.getUserInfo().setSex(profile.optInt("sex", -1));
        AppUtils.getUserInfo().setSmoked(profile.optInt("smoked", -1));
        AppUtils.getUserInfo().setNickName(profile.optString("nickName", ""));
        AppUtils.getUserInfo().setHeadImg(profile.optString("headImg", ""));
        AppUtils.getUserInfo().setWords(profile.optString("words", ""));
        AppUtils.getUserInfo().setBirthday(profile.optInt("birthday", -1));
        AppUtils.getUserInfo().setUserUid(profile.optString("userUid", ""));
        // Device and cigarette info are each reset before they are refilled, in the same way as
        // user info.
        AppUtils.resetDeviceInfo();
        AppUtils.getDeviceInfo().setMac(device.optString("mac", "-1"));
        AppUtils.getDeviceInfo().setFilter(device.optInt("filter", -1));
        AppUtils.getDeviceInfo().setBattery(device.optInt("battery", -1));
        AppUtils.getDeviceInfo().setFirstTime(device.optInt("firstTime", -1));
        AppUtils.getDeviceInfo().setSyncTime(device.optInt("syncTime", -1));
        AppUtils.resetCigaretteInfo();
        AppUtils.getCigaretteInfo().setCo(cigaretteData.optInt("co", -1));
        AppUtils.getCigaretteInfo().setTar(cigaretteData.optInt("tar", -1));
        AppUtils.getCigaretteInfo().setNicotine(cigaretteData.optInt("nicotine", -1));
        AppUtils.getCigaretteInfo().setPrice(cigaretteData.optInt("price", -1));
        // The date string is built from the year, month and day fields. With no todayData it
        // becomes "1970-1-1".
        Date date = com.github.mikephil.charting.a.b.a(todayData.optInt("timeYear", 1970) + "-" + todayData.optInt("timeMonth", 1) + "-" + todayData.optInt("timeDay", 1));
        // Today's totals are copied only if less than 86400000 ms (24 hours) have passed since the
        // returned date. A date later than now also passes, because the difference is negative.
        // Otherwise the stored today data is left untouched.
        if (System.currentTimeMillis() - date.getTime() < 86400000L) {
            AppUtils.getTodayData().setSmokeAmount(todayData.optInt("smokeAmount", 0));
            AppUtils.getTodayData().setFilterCo(todayData.optInt("filterCo", 0));
            AppUtils.getTodayData().setFilterNicotine(todayData.optInt("filterNicotine", 0));
            AppUtils.getTodayData().setFilterTar(todayData.optInt("filterTar", 0));
            AppUtils.getTodayData().setSmokeCo(todayData.optInt("smokeCo", 0));
            AppUtils.getTodayData().setSmokeNicotine(todayData.optInt("smokeNicotine", 0));
            AppUtils.getTodayData().setSmokeTar(todayData.optInt("smokeTar", 0));
            AppUtils.getTodayData().setSmokeTimes(todayData.optInt("smokeTimes", 0));
            AppUtils.getTodayData().setTimeDay(todayData.optInt("timeDay", 1));
            AppUtils.getTodayData().setTimeMonth(todayData.optInt("timeMonth", 1));
            AppUtils.getTodayData().setTimeYear(todayData.optInt("timeYear", 1970));
        }
        // The login callback is handed on to the smoke-data request for its first 20 rows, so no
        // success is reported from this method.
        fetchSmokeData(context, 0, 20, loginCallback);
    }

    /**
     * Reads the "info" array of a store response. If the array is missing, nothing is saved.
     */
    static void saveStoreItems(String str) {
        JSONArray array = JsonParser.getJSONArray(str, "info", null);
        if (array != null) {
            // Each entry is saved one by one, and missing updateTime or status become 0 through
            // optInt.
            for (int i = 0; i < array.length(); i++) {
                BrandItem brandItem = new BrandItem();
                brandItem.setBarcode(array.optJSONObject(i).optString("barcode"));
                brandItem.setUpdateTime(array.optJSONObject(i).optInt("updateTime"));
                brandItem.setStatus(array.optJSONObject(i).optInt("status"));
                AppUtils.saveBrandItem(brandItem);
            }
        }
    }

    /**
     * The file is attached under fileField. If it cannot be attached, the exception is caught and
     * the request is still built with picSuffix "jpg" and no file.
     */
    private static RequestParams buildFileParams(String str) {
        baseParams();
        File file = new File(str);
        try {
            params.put("fileField", file);
        } catch (Exception e) {
            com.github.mikephil.charting.a.b.e("文件不存在----------");
        }
        params.put("picSuffix", "jpg");
        return params;
    }

    /**
     * i is sent as weiboExpires. A ret of 0 continues into handleLoginResult.
     */
    public static void loginWeibo(Context context, String str, String str2, String str3, String str4, int i, LoginCallback loginCallback) {
        AsyncHttpClient client = com.github.mikephil.charting.a.b.a(context);
        baseParams();
        params.put("weiboOpenid", str);
        params.put("weiboNickName", str2);
        params.put("weiboHeadImg", str3);
        params.put("weiboAccessToken", str4);
        params.put("weiboExpires", i);
        client.post("https://api.example/ch/thirdparty/weibo_login.action", params, new WeiboLoginHandler(loginCallback, context));
    }

    /**
     * Only the WeChat code and state are sent. A ret of 0 continues into handleLoginResult, as
     * with Weibo.
     */
    public static void loginWechat(Context context, String str, String str2, LoginCallback loginCallback) {
        AsyncHttpClient client = com.github.mikephil.charting.a.b.a(context);
        baseParams();
        params.put("wechatCode", str);
        params.put("wechatState", str2);
        client.post("https://api.example/ch/thirdparty/wechat_login.action", params, new WechatLoginHandler(loginCallback, context));
    }
}
