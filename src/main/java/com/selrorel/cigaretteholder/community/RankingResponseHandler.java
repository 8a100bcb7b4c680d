package com.selrorel.cigaretteholder.community;

import android.view.View;
import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.community.model.RankItem;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.github.mikephil.charting.a.b;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles one ranking page. page is the page that was requested; pageSize decides whether more
 * pages remain.
 */
final class RankingResponseHandler extends BaseJsonHttpResponseHandler {
	private CommunityFragment f;
	private final int page;
	private final int pageSize;
	
	RankingResponseHandler(CommunityFragment f, int page, int pageSize) {
		this.f = f;
		this.page = page;
		this.pageSize = pageSize;
	}
	
	/**
	 * Returns no parsed object, so the success path reads responseString itself.
	 */
	@Override protected final Object parseResponse( String responseBody, boolean isFailure ){
		return null;
    }

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String responseString, Object jsonBody) {
		JSONObject jsonObject = (JSONObject) jsonBody;
		b.e("CIGA_RANKING-->onSuccess\n" + responseString + "//"
				+ (jsonObject == null ? "" : jsonObject.toString()));
		// ret 0 means success. A missing ret reads as 999, so it is never treated as success.
		if (com.common.util.json.parse.JsonParser.getInt(responseString, "ret", 999) == 0) {
			f.page = page;

			JSONArray items = com.common.util.json.parse.JsonParser.getJSONArray(responseString, "info", (JSONArray) null);
			if ( items!=null ) {
				// A page-0 result starts a new list rather than appending, so a refresh does not
				// duplicate rows. setItems below gives it to the adapter.
				if (page == 0 && f.rankedItems.size() > 0) {
					f.rankedItems = new ArrayList<RankItem>();
				}

				for (int i = 0; i < items.length(); i++) {
					RankItem itm = new RankItem();
					try {
						itm.setName(items.getJSONObject(i).optString("name", "-1"));
						itm.setBarcode(items.getJSONObject(i).optString("barcode", "-1"));
						itm.setNumber(items.getJSONObject(i).optInt("number", 0));
						// Here missing promotion and isLike default to 1, while the cache parse
						// defaults promotion to 0.
						itm.setPromotion(items.getJSONObject(i).optInt("promotion", 1));
						items.getJSONObject(i).optInt("rankin", 0);

						itm.setStatus(items.getJSONObject(i).optInt("status", 1));
						itm.setIsLike(items.getJSONObject(i).optInt("isLike", 1));

						f.rankedItems.add(itm);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// 把数据存到临时文件
			b.a(f.getActivity(), "tempCigaRanking",
					"info", new com.google.gson.Gson().toJson(f.rankedItems), 0);

			// A short page is the last one. For example, pageSize 10 with 7 items returned sets
			// endReached, and so does a missing info array.
			if ( items == null || items.length() < pageSize ) {//没有更多项目了
				f.endReached = true;
			}
		} else if( com.common.util.json.parse.JsonParser.getInt(responseString, "ret", 999) == 1003
				|| com.common.util.json.parse.JsonParser.getInt(responseString, "ret", 999) == 1002){
		} else {
			// Any other code, including a missing ret, shows the failure toast. Codes 1002 and
			// 1003 skip the toast, but the list is still updated below.
			Toast.makeText(
					f.getActivity(),
					f.getResources().getString(R.string.network_failed_and_play_again),
					1000).show();
		}

		// When the list is empty the empty view stays visible with this message.
		if (f.rankedItems.size() == 0) {
			f.emptyText.setText("获取数据为空");

		} else {
			f.emptyText.setVisibility(View.GONE);
		}

		// 加载完后通知adapter更新数据
		f.adapter.setItems(f.rankedItems);
		f.adapter.notifyDataSetChanged();
		
		// Stops the pull-to-refresh spinner whatever the outcome.
		f.rankingList.onRefreshComplete();

	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable throwable,
			String error, Object jsonBody) {
		b.e("UPDATE_SMOKE_INFO-->onFailure");
		if (f == null) {
			return;
		}
		Toast
				.makeText(
						f.getActivity(),
						f.getResources().getString(
								R.string.network_failed_and_play_again), 1000)
				.show();

		if (f.rankedItems.size() == 0) {
			f.emptyText.setText("获取数据为空");
		} else {
			f.emptyText.setVisibility(View.GONE);
		}

		// 加载完后通知adapter更新数据
		f.adapter.setItems(f.rankedItems);
		f.adapter.notifyDataSetChanged();

		f.rankingList.onRefreshComplete();
	}
}
