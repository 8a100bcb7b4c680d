/*
 * Adds no behaviour: the constructor hands the context and raw article list straight to
 * ArticleListAdapter, which draws the rows.
 */
package com.selrorel.cigaretteholder.community.cigadialog.adapter;

import android.content.Context;

import com.selrorel.cigaretteholder.community.bbs.adapter.ArticleListAdapter;

import java.util.List;

/**
 * The cigadialog list's name for the article list adapter (same rows as the bbs list).
 */
public final class ArticleAdapter extends ArticleListAdapter {

	public ArticleAdapter(Context context, List articles) {
		super(context, articles);
	}
}
