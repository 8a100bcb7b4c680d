/*
 * Handles the HTTP reply for one page of the product list and merges it into
 * CigaProductListActivity's shared state. When "ret" is 0 it records the page index and appends
 * each item as a CigaProduct. It sets noMoreData on a short page, and LoadMoreTask reads that flag
 * along with pageIndex. Success, and failure with an activity set, end with onListLoaded().
 */
package com.selrorel.cigaretteholder.community.cigaproduct;

import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.community.model.CigaProduct;
import com.common.util.json.parse.JsonParser;
import com.github.mikephil.charting.a.b;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ProductListResponseHandler extends BaseJsonHttpResponseHandler
{
	private CigaProductListActivity activity;
	/**
	 * This is the page the reply answers, captured at request time so that only the reply moves
	 * activity.pageIndex.
	 */
	private final int pageIndex;
	private final int pageSize;

	ProductListResponseHandler(CigaProductListActivity activity, int pageIndex, int pageSize)
	{
		this.activity = activity;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	@Override
	protected final Object parseResponse(String content, boolean isFailure)
	{
		return null;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String content, Object result)
	{
		JSONObject object = (JSONObject) result;
		b.e("ARTICLE_LIST-->onSuccess\n" + content + "//" + (object == null ? "" : object.toString()));
		if (JsonParser.getInt(content, "ret", 999) == 0)
		{
			// This is set only on ret 0, so a failed load-more leaves pageIndex unchanged and the
			// next pull asks for the same page again.
			activity.pageIndex = pageIndex;
			JSONArray result_array = JsonParser.getJSONArray(content, "info", (JSONArray) null);
			if (result_array != null)
			{
				// A page-0 reply starts a fresh list, so a refresh replaces the items rather than
				// appending to them.
				if (pageIndex == 0 && activity.products.size() > 0)
				{
					activity.products = new ArrayList<CigaProduct>();
				}

				for (int i = 0; i < result_array.length(); i++)
				{
					CigaProduct product = new CigaProduct();
					try
					{
						// getJSONObject throws for an entry that is not an object; that item is
						// skipped and the loop continues.
						product.setImgUrl(result_array.getJSONObject(i).optString("imgUrl", "-1"));
						product.setIntro(result_array.getJSONObject(i).optString("intro", "-1"));
						product.setName(result_array.getJSONObject(i).optString("name", "-1"));
						result_array.getJSONObject(i).optInt("promotion", -1);
						result_array.getJSONObject(i).optInt("saleDate", -1);
						product.setUid(result_array.getJSONObject(i).optString("uid", "-1"));
						activity.products.add(product);
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			}
			b.a(activity, "tempCigaProduct", "list", new Gson().toJson(activity.products), 0);
			// a short or missing page means there is nothing more to load
			if (result_array != null && result_array.length() >= pageSize) {
			} else {
				// Example: with pageSize 20, a reply of 13 items sets the flag; 20 items leaves it
				// clear, so one more pull-up may still get an empty page.
				activity.noMoreData = true;
			}
		} else if (JsonParser.getInt(content, "ret", 999) == 1003 || JsonParser.getInt(content, "ret", 999) == 1002) {
			// no toast for these return codes
		} else
		{
			Toast.makeText(activity, activity.getResources().getString(R.string.network_error), 1000).show();
		}
		activity.onListLoaded();
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable throwable, String content, Object result)
	{
		b.e("ARTICLE_LIST-->onFailure");
		if (activity != null)
		{
			Toast.makeText(activity, activity.getResources().getString(R.string.network_error), 1000).show();
			activity.onListLoaded();
		}
	}
}
