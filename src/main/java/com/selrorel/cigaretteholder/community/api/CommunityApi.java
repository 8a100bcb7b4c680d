/*
 * Static entry points for the community requests. Each one calls baseParams(), adds its own fields
 * to the inherited params, and posts them with the AsyncHttpClient from b.a(context) to a fixed
 * endpoint. A handler then turns the reply into a RequestCallback call.
 */
package com.selrorel.cigaretteholder.community.api;

import android.content.Context;

import com.selrorel.cigaretteholder.common.api.ApiParams;
import com.selrorel.cigaretteholder.common.api.RequestCallback;
import com.loopj.android.http.AsyncHttpClient;
import com.github.mikephil.charting.a.b;

/** 社区相关的api请求封装 */
public final class CommunityApi extends ApiParams {

	/**
	 * 查询品牌信息
	 */
	public static void queryBrand(Context context, String barcode, RequestCallback callback) {
		// params is a static field shared by all four methods, so each one calls baseParams()
		// before adding fields. The barcode is also handed to the handler for the local record
		// lookup.
		AsyncHttpClient client = b.a(context);
		baseParams();
		params.put("barcode", barcode);
		client.post("http://api.example/ch/cigaretteinfo/query_ciga_brand.action", params, new BrandQueryHandler(callback, barcode));
	}
	
	/**
	 * 点赞
	 */
	public static void likeComment(Context context, String commentUid, int isLike, RequestCallback callback) {
		AsyncHttpClient client = b.a(context);
		baseParams();
		params.put("commentUid", commentUid);
		// isLike is sent as given; this class neither checks nor maps the value.
		params.put("isLike", isLike);
		client.post("http://api.example/ch/cigaranking/like_comment.action", params, new CommentLikeHandler(callback, context));
	}
	
	/**
	 * 获取评论列表
	 * @param barcode 条码
	 * @param start   起始位置
	 */
	public static void listComments(Context context, String barcode, int start, int pageSize, RequestCallback callback) {
		AsyncHttpClient client = b.a(context);
		baseParams();
		params.put("barcode", barcode);
		// start and pageSize go to the server as given for paging.
		params.put("start", start);
		params.put("pageSize", pageSize);
		client.post("http://api.example/ch/cigaranking/comment_list.action", params, new CommentListHandler(callback));
	}
	
	/**
	 * 评论
	 */
	public static void postComment(Context context, String barcode, String content, RequestCallback callback) {
		AsyncHttpClient client = b.a(context);
	    baseParams();
	    params.put("barcode", barcode);
	    // The text is sent under the key comment and also given to CommentPostHandler, which puts
	    // it into the local comment.
	    params.put("comment", content);
	    client.post("http://api.example/ch/cigaranking/comment.action", params, new CommentPostHandler(callback, content, context));
	}
}
