/*
 * Adds no behaviour: the constructor passes the context and the raw list of ArticleComment objects
 * on to CommentListAdapter unchanged.
 */
package com.selrorel.cigaretteholder.community.cigadialog.adapter;

import android.content.Context;

import com.selrorel.cigaretteholder.community.bbs.adapter.CommentListAdapter;

import java.util.List;

/**
 * The cigadialog comment page's name for the comment list adapter (same rows as the bbs discussion).
 */
public final class CommentAdapter extends CommentListAdapter {

	public CommentAdapter(Context context, List comments) {
		super(context, comments);
	}
}
