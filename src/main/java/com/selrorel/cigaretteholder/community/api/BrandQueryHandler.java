/*
 * Turns a brand query reply into a CigaretteInfo and stores it locally. When ret is 0 and an info
 * object exists, fields are copied with defaults of -1 (1 for ranking, promotion and isLike, 0 for
 * likeNumber). The local record for the queried barcode is then updated if found, or inserted
 * otherwise. The callback always receives ret, errMsg and the object, which stays null when ret is
 * not 0 or info is missing.
 */
package com.selrorel.cigaretteholder.community.api;

import com.selrorel.cigaretteholder.common.api.RequestCallback;
import com.selrorel.cigaretteholder.community.model.CigaretteInfo;
import com.selrorel.cigaretteholder.db.dao.CigaretteDao;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.common.util.json.parse.JsonParser;
import com.github.mikephil.charting.a.b;
import com.data.model.entity.CigaretteRecord;

import org.apache.http.Header;
import org.json.JSONObject;

final class BrandQueryHandler extends BaseJsonHttpResponseHandler {

	private final RequestCallback callback;
	/**
	 * Barcode of the request; the local lookup uses this value, not the barcode in the reply.
	 */
	private final String barcode;

	BrandQueryHandler(RequestCallback callback, String barcode) {
		super();
		this.callback = callback;
		this.barcode = barcode;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString,
			Object response) {
		JSONObject info = (JSONObject) response;
		b.e("QUERY_CIGABRAND -->" + "onSuccess \n " + responseString+" // "+(info == null ? null : info.toString()));
		// info is read again from the raw string because parseResponse returns null, so the
		// response argument carries nothing.
		info = JsonParser.getJSONObject(responseString, "info", (JSONObject) null);
		CigaretteInfo cigarettePojo = null;
		if (info != null) {
			//解析
			if (JsonParser.getInt(responseString, "ret", 999) == 0) {
				try {
					cigarettePojo = new CigaretteInfo();
					cigarettePojo.setAmount(info.optInt("amount", -1));
					cigarettePojo.setBarcode(info.optString("barcode", "-1"));
					cigarettePojo.setBoxType(info.optInt("boxType", -1));
					cigarettePojo.setCo(info.optInt("co", -1));
					cigarettePojo.setHolderLength(info.optString("holderLength", "-1"));
					cigarettePojo.setImgUrl(info.optString("imgUrl", "-1"));
					cigarettePojo.setName((info.optString("name", "-1")));
					cigarettePojo.setNicotine(info.optInt("nicotine", -1));
					cigarettePojo.setPrice(info.optInt("price", -1));
					cigarettePojo.setQrcode(info.optString("qrcode", "-1"));
					cigarettePojo.setSmokeLength(info.optString("smokeLength", "-1"));
					cigarettePojo.setTar(info.optInt("tar", -1));
					cigarettePojo.setType(info.optInt("type", -1));
					cigarettePojo.setRanking(info.optInt("ranking", 1));
					cigarettePojo.setPromotion(info.optInt("promotion", 1));
					cigarettePojo.setLikeNumber(info.optInt("likeNumber", 0));
					cigarettePojo.setLikeState(info.optInt("isLike", 1));
					CigaretteDao.getInstance();
					CigaretteRecord findRecord = CigaretteDao.findByBarcode(barcode);
					// Upsert keyed on the request barcode: an existing record lends its id to the
					// object before update, and a missing one leads to insert.
					if(findRecord !=null){//存在
						cigarettePojo.setId(findRecord.getId());
						CigaretteDao.getInstance();
						CigaretteDao.update(cigarettePojo);
					}else{
						CigaretteDao.getInstance();
						CigaretteDao.insert(cigarettePojo);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// This path calls the callback without the null check onFailure makes, so it must be set.
		// A missing ret reads as 999, and a missing errMsg reads as the fixed retry text.
		callback.onResult(JsonParser.getInt(responseString, "ret", 999),
				JsonParser.getString(responseString, "errMsg", "出错了，请重试。"),
				cigarettePojo);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error,
			String responseString, Object response) {
		b.e("QUERY_CIGABRAND --> onFailure");
		if (callback != null) {
			callback.onFailure();
		}
	}
	
	@Override
	protected Object parseResponse(String rawJsonData, boolean isFailure) {
		return null;
	}

}
