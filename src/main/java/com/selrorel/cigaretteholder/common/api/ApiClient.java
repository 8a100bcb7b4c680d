/*
 * Wraps the moments server actions: listing, commenting, liking, deleting and publishing. Most
 * methods fill the static params inherited from ApiParams and post them with an anonymous
 * ReplyHandler, whose read() turns a successful body into the callback's data. ReplyHandler checks
 * ret first, so read() only sees replies with ret 0. Every outcome then reaches a RequestCallback
 * as (ret, errMsg, data) or as onFailure. listMoments alone leaves the reply to the caller's own
 * handler.
 */
package com.selrorel.cigaretteholder.common.api;

import android.content.Context;

import com.selrorel.cigaretteholder.moments.model.MomentExtra;
import com.common.util.json.parse.JsonParser;
import com.github.mikephil.charting.a.b;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/** 烟友圈(moments)相关的api请求封装 */
public final class ApiClient extends ApiParams {

	/**
	 * 动态列表: one page (start = page index) of pageSize moments, read by the list's own handler.
	 */
	public static void listMoments(Context context, int start, int pageSize, AsyncHttpResponseHandler handler) {
		// Parameters come from dataPageParams, and the caller's handler gets the whole reply, so
		// no ret check or parsing happens here.
		b.a(context).post("http://api.example/ch/moments/moments_list.action", dataPageParams(start, pageSize), handler);
	}

	/**
	 * 评论列表: one page of a moment's comments; data is a List of MomentExtra.
	 */
	public static void listComments(Context context, String momentsUid, int start, int pageSize, RequestCallback callback) {
		// params is one static object shared by every method here, so baseParams() comes first and
		// the request's own keys are put after it, just before the post.
		baseParams();
		params.put("momentsUid", momentsUid);
		params.put("start", start);
		params.put("pageSize", pageSize);
		b.a(context).post("http://api.example/ch/moments/comment_list.action", params, new ReplyHandler(callback) {
			@Override
			Object read(String body) {
				List<MomentExtra> comments = new ArrayList<MomentExtra>();
				// With null as the default, an unreadable info array leaves the list empty;
				// entries that are not objects are skipped, so info [{...}, 5] yields one comment.
				JSONArray items = JsonParser.getJSONArray(body, "info", null);
				if (items != null) {
					for (int i = 0; i < items.length(); i++) {
						if (items.optJSONObject(i) != null) {
							comments.add(toComment(items.optJSONObject(i)));
						}
					}
				}
				return comments;
			}
		});
	}

	/**
	 * 评论: data is the new comment (MomentExtra).
	 */
	public static void postComment(Context context, String momentsUid, String content, RequestCallback callback) {
		baseParams();
		params.put("momentsUid", momentsUid);
		params.put("comment", content);
		b.a(context).post("http://api.example/ch/moments/comment.action", params, new ReplyHandler(callback) {
			@Override
			Object read(String body) {
				JSONObject info = JsonParser.getJSONObject(body, "info", null);
				// A reply without an info object gives null data even though ret was 0.
				return info == null ? null : toComment(info);
			}
		});
	}

	/**
	 * 动态点赞: isLike 2 likes, 1 takes the like back; data is the new status (Integer).
	 */
	public static void likeMoment(Context context, String momentsUid, final int isLike, RequestCallback callback) {
		baseParams();
		params.put("momentsUid", momentsUid);
		params.put("isLike", isLike);
		b.a(context).post("http://api.example/ch/moments/like_moments.action", params, new ReplyHandler(callback) {
			@Override
			Object read(String body) {
				// When info is missing, the requested isLike is the fallback, so asking 2 on a
				// reply without info still yields 2.
				return Integer.valueOf(JsonParser.getInt(body, "info", isLike));
			}
		});
	}

	/**
	 * 评论点赞: as likeMoment, for one comment.
	 */
	public static void likeComment(Context context, String commentUid, final int isLike, RequestCallback callback) {
		b.a(context).post("http://api.example/ch/moments/like_comment.action", commentLikeParams(commentUid, isLike), new ReplyHandler(callback) {
			@Override
			Object read(String body) {
				return Integer.valueOf(JsonParser.getInt(body, "info", isLike));
			}
		});
	}

	/**
	 * 删除自己的动态: the message tells the outcome.
	 */
	public static void deleteMoment(Context context, String momentsUid, RequestCallback callback) {
		baseParams();
		params.put("momentsUid", momentsUid);
		b.a(context).post("http://api.example/ch/moments/delete_moments.action", params, new ReplyHandler(callback) {
			@Override
			Object read(String body) {
				return null;
			}
		});
	}

	/**
	 * 发布动态: the text and the URLs of the photos uploaded before (DataSyncApi.uploadImage); data
	 * is the new moment's uid.
	 */
	public static void publishMoment(Context context, String content, List<String> imageUrls, RequestCallback callback) {
		// Each URL becomes an object with imgUrl and an empty tag, and the array is sent as one
		// string in imgs; an empty list sends [].
		JSONArray imgs = new JSONArray();
		for (String url : imageUrls) {
			JSONObject img = new JSONObject();
			try {
				img.put("imgUrl", url);
				img.put("tag", "");
			} catch (org.json.JSONException e) {
				e.printStackTrace();
			}
			imgs.put(img);
		}
		baseParams();
		params.put("content", content);
		params.put("imgs", imgs.toString());
		b.a(context).post("http://api.example/ch/moments/publish.action", params, new ReplyHandler(callback) {
			@Override
			Object read(String body) {
				return JsonParser.getString(body, "info", "");
			}
		});
	}

	/** A comment item: uid, headImg, nickName, content, isLike, likeCount, updateTime (seconds). */
	static MomentExtra toComment(JSONObject item) {
		// Keys go into differently named setters: uid into place, headImg into url, content into
		// text and updateTime into type, so readers of a comment use those getters. Missing
		// numbers give like status 1 and zeros.
		MomentExtra comment = new MomentExtra();
		comment.setPlace(item.optString("uid", ""));
		comment.setUrl(item.optString("headImg", ""));
		comment.setName(item.optString("nickName", ""));
		comment.setText(item.optString("content", ""));
		comment.setLikeStatus(item.optInt("isLike", 1));
		comment.setLikeCount(item.optInt("likeCount", 0));
		comment.setType(item.optInt("updateTime", 0));
		return comment;
	}

	/**
	 * Reads ret and errMsg of a moments reply, the data with read() when ret is 0, and hands them to
	 * the callback; an HTTP failure goes to onFailure.
	 */
	abstract static class ReplyHandler extends BaseJsonHttpResponseHandler {
		/**
		 * May be null; every use checks it, so a request without a callback still runs and its
		 * reply is dropped.
		 */
		private final RequestCallback callback;

		ReplyHandler(RequestCallback callback) {
			this.callback = callback;
		}

		abstract Object read(String body);

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString, Object response) {
			b.e("MOMENTS-->onSuccess\n" + responseString);
			// A reply without ret counts as 999, so read() is skipped and data stays null.
			int ret = JsonParser.getInt(responseString, "ret", 999);
			Object data = ret == 0 ? read(responseString) : null;
			if (callback != null) {
				// ret and errMsg are passed on success too, so callers must test code == 0
				// themselves.
				callback.onResult(ret, JsonParser.getString(responseString, "errMsg", "出错了，请重试。"), data);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable error, String responseString, Object response) {
			b.e("MOMENTS-->onFailure");
			if (callback != null) {
				callback.onFailure();
			}
		}

		@Override
		protected Object parseResponse(String rawJsonData, boolean isFailure) {
			// No parsed object is built; both callbacks work from the raw string, so the response
			// argument they get is null.
			return null;
		}
	}
}
