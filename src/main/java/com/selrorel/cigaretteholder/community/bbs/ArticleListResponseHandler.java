package com.selrorel.cigaretteholder.community.bbs;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.common.util.json.parse.JsonParser;
import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.community.model.Article;
import com.github.mikephil.charting.a.b;

final class ArticleListResponseHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler {

	private IdentifyCigaretteActivity activity;
	private final int pageOffset, pageSize;

	ArticleListResponseHandler(IdentifyCigaretteActivity activity,
			final int offset, final int limit) {
		this.activity = activity;
		pageOffset = offset;
		pageSize = limit;
	}

	@Override
	protected final Object parseResponse(String arg0, boolean arg1) {
		return null;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			String response, Object parsedResponse) {
		JSONObject rs = (JSONObject) parsedResponse;
		b.e("ARTICLE_LIST-->onSuccess\n" + response + "//"
				+ (rs == null ? "" : rs.toString()));

		if (JsonParser.getInt(response, "ret", 999) == 0) { 
			activity.status = pageOffset;

			final JSONArray jsonArray = JsonParser.getJSONArray(response, "info", (JSONArray) null);

			if (jsonArray != null) { // 数组不为空
				if (pageOffset == 0 && activity.articles.size() > 0) {
					activity.articles = new ArrayList<Article>();
				}

				for (int i = 0; i < jsonArray.length(); i++) {
					Article arc = new Article();
					int tmp;
					try {
						jsonArray.getJSONObject(i).optString("author", "-1");
						tmp = jsonArray.getJSONObject(i).optInt("commentNum", 0);
						arc.setCommentNum(Integer.valueOf(tmp));
						arc.setCoverPic(jsonArray.getJSONObject(i).optString(
								"coverPic", "-1"));
						tmp = jsonArray.getJSONObject(i).optInt("issueDate", 0);
						Integer.valueOf(tmp);

						tmp = jsonArray.getJSONObject(i).optInt("ranking", 0);
						Integer.valueOf(tmp);
						arc.setSource(jsonArray.getJSONObject(i).optString("source", "-1"));
						tmp = jsonArray.getJSONObject(i).optInt("status", 1);
						Integer.valueOf(tmp);
						arc.setSubtitle(jsonArray.getJSONObject(i).optString(
								"subtitle", "-1"));

						tmp = jsonArray.getJSONObject(i).optInt("tag", 1);
						Integer.valueOf(tmp);
						arc.setTitle(jsonArray.getJSONObject(i).optString(
								"title", "-1"));
						arc.setUid(jsonArray.getJSONObject(i).optString("uid", "-1"));

						activity.articles.add(arc);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
			b.a(activity, "tempArticleList", "list", new com.google.gson.Gson().toJson(activity.articles), 0);
			if (jsonArray == null || jsonArray.length() < pageSize) {
				activity.finishing = true;
			}
			
		} else if (JsonParser.getInt(response, "ret", 999) == 1003 || JsonParser.getInt(response, "ret", 999) == 1002) {
			
			// 这两种返回码不提示
			
		} else {
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.net_error), 1000)
					.show();
		}

		if (activity.articles.size() == 0) {
			activity.emptyHint.setText("获取数据为空");
		} else {
			activity.emptyHint.setVisibility(View.GONE);
		}

		activity.adapter.setArticles(activity.articles);
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			Throwable error, String response, Object parsedResponse) {
		b.e("ARTICLE_LIST-->onFailure");
		if (activity != null) {
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.net_error), 1000)
					.show();

			if (activity.articles.size() == 0) {
				activity.emptyHint.setText("获取数据为空");
			} else {
				activity.emptyHint.setVisibility(View.GONE);
			}

			activity.adapter.setArticles(activity.articles);
			activity.adapter.notifyDataSetChanged();
			activity.listView.onRefreshComplete();
		}
		
	}
}
