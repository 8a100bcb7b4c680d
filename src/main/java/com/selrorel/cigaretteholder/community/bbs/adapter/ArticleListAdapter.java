/*
 * Shows a list of Article objects, one inflated row per item, and reuses recycled rows through a
 * ViewHolder kept in the view's tag. The list is held by reference and replaced with setArticles.
 */
package com.selrorel.cigaretteholder.community.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.community.model.Article;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章列表: one row per Article (title, subtitle, source, comment count).
 */
public class ArticleListAdapter extends BaseAdapter {

	/**
	 * A raw List; every element must be an Article, or getView throws ClassCastException.
	 */
	List articles;
	private LayoutInflater inflater;

	public ArticleListAdapter(Context context, List articles) {
		inflater = LayoutInflater.from(context);
		setArticles(articles);
	}

	/**
	 * Keeps the caller's list itself, not a copy, and turns null into an empty list. It does not
	 * call notifyDataSetChanged, so callers must do so after replacing the list.
	 */
	public final void setArticles(List articles) {
		if (articles != null) {
			this.articles = articles;
		} else {
			this.articles = new ArrayList();
		}
	}

	public int getCount() {
		return articles.size();
	}

	public Object getItem(int position) {
		return articles.get(position);
	}

	public long getItemId(int position) {
		// Ids are positions, so they change when the list order changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;
		// Only a new row looks up its TextViews and sets the typeface; a recycled row reuses the
		// holder from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.identify_cigarette_item, null);
			holder.title = (TextView) view.findViewById(R.id.identify_item_title);
			holder.subtitle = (TextView) view.findViewById(R.id.identify_item_subtitle);
			holder.source = (TextView) view.findViewById(R.id.identify_item_source);
			holder.count = (TextView) view.findViewById(R.id.identify_item_count);
			holder.title.setTypeface(AppUtils.getTypeface());
			holder.subtitle.setTypeface(AppUtils.getTypeface());
			holder.source.setTypeface(AppUtils.getTypeface());
			holder.count.setTypeface(AppUtils.getTypeface());
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		Article article = (Article) articles.get(position);
		holder.title.setText(article.getTitle());
		holder.subtitle.setText(article.getSubtitle());
		holder.source.setText(article.getSource());
		holder.count.setText(article.getCommentNum() + "");
		return view;
	}

	static final class ViewHolder {
		TextView title, subtitle, source, count;
	}
}
