package com.selrorel.cigaretteholder.community.api;

import android.content.Context;

import com.selrorel.cigaretteholder.common.api.ApiParams;
import com.selrorel.cigaretteholder.common.api.RequestCallback;
import com.c.a.a.a_2;
import com.github.mikephil.charting.a.b;

/** 社区相关的api请求封装 */
public final class CommunityApi extends ApiParams {

	/**
	 * 查询品牌信息
	 */
	public static void queryBrand(Context context, String barcode, RequestCallback callback) {
		a_2 client = b.a(context);
		baseParams();
		params.a("barcode", barcode);
		client.a("http://api.example/ch/cigaretteinfo/query_ciga_brand.action", params, new BrandQueryHandler(callback, barcode));
	}
	
	/**
	 * 点赞
	 */
	public static void likeComment(Context context, String commentUid, int isLike, RequestCallback callback) {
		a_2 client = b.a(context);
		isLike = isLike == 0 || isLike == 1 ? 2 : 1;
		baseParams();
		params.a("commentUid", commentUid);
		params.a("isLike", isLike);
		client.a("http://api.example/ch/cigaranking/like_comment.action", params, new CommentLikeHandler(callback, context));
	}
	
	/**
	 * 获取评论列表
	 * @param barcode 条码
	 * @param start   起始位置
	 */
	public static void listComments(Context context, String barcode, int start, int pageSize, RequestCallback callback) {
		a_2 client = b.a(context);
		baseParams();
		params.a("barcode", barcode);
		params.a("start", start);
		params.a("pageSize", pageSize);
		client.a("http://api.example/ch/cigaranking/comment_list.action", params, new CommentListHandler(callback));
	}
	
	/**
	 * 评论
	 */
	public static void postComment(Context context, String barcode, String content, RequestCallback callback) {
		a_2 client = b.a(context);
	    baseParams();
	    params.a("barcode", barcode);
	    params.a("comment", content);
	    client.a("http://api.example/ch/cigaranking/comment.action", params, new CommentPostHandler(callback, content, context));
	}
}
