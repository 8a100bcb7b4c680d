/*
 * Turns a list of ArticleComment objects into rows. getView inflates a row once, keeps its four
 * text views in a ViewHolder tagged on the row, and on every call fills them from the comment at
 * that position, rewriting the post time as a relative age. The list is held by reference, so a
 * caller that changes it, or passes another through setComments, must then call
 * notifyDataSetChanged for the rows to follow.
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
import com.selrorel.cigaretteholder.community.model.ArticleComment;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章评论列表: one row per ArticleComment (nickname, content, time since posting, like count).
 */
public class CommentListAdapter extends BaseAdapter {

	/**
	 * Raw list. getView casts every element to ArticleComment, so an element of any other type
	 * fails with ClassCastException when its row is drawn.
	 */
	List comments;
	private LayoutInflater inflater;

	public CommentListAdapter(Context context, List comments) {
		inflater = LayoutInflater.from(context);
		setComments(comments);
	}

	/**
	 * Final because the constructor calls it. A null list becomes an empty one, so getCount never
	 * meets null.
	 */
	public final void setComments(List comments) {
		if (comments != null) {
			this.comments = comments;
		} else {
			this.comments = new ArrayList();
		}
	}

	public int getCount() {
		return comments.size();
	}

	public Object getItem(int position) {
		return comments.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;
		// Recycled rows already carry their ViewHolder, so inflation, the view lookups and the
		// typefaces happen once per row view, not once per bind.
		if (convertView == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.identify_discuss_item, null);
			holder.name = (TextView) view.findViewById(R.id.discuss_item_name);
			holder.content = (TextView) view.findViewById(R.id.discuss_item_content);
			holder.time = (TextView) view.findViewById(R.id.discuss_item_time);
			holder.count = (TextView) view.findViewById(R.id.discuss_item_like_count);
			holder.name.setTypeface(AppUtils.getTypeface());
			holder.content.setTypeface(AppUtils.getTypeface());
			holder.time.setTypeface(AppUtils.getTypeface());
			holder.count.setTypeface(AppUtils.getTypeface());
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		ArticleComment comment = (ArticleComment) comments.get(position);
		holder.name.setText(comment.getNickName());
		holder.content.setText(comment.getContent());
		// updateTime is Unix seconds in an int, and the 1000L makes the product long so it cannot
		// overflow int. Example: posted 5400000 ms ago is not under 3600000 but is under 86400000,
		// so 5400000 / 3600000 = 1 and the row reads 1小时前, because integer division drops the
		// rest. A time in the future gives a negative interval and lands in the first branch.
		long timeInterval = System.currentTimeMillis() - comment.getUpdateTime() * 1000L;
		if (timeInterval < 60 * 1000) {
			holder.time.setText("刚刚");
		} else if (timeInterval < 60 * 60 * 1000) {
			holder.time.setText(timeInterval / (60 * 1000) + "分钟前");
		} else if (timeInterval < 60 * 60 * 24 * 1000) {
			holder.time.setText(timeInterval / (60 * 60 * 1000) + "小时前");
		} else {
			holder.time.setText(timeInterval / (60 * 60 * 24 * 1000) + "天前");
		}
		// Concatenation makes a String. setText with a bare int would treat the count as a
		// resource id.
		holder.count.setText(comment.getLikeCount() + "");
		return view;
	}

	static final class ViewHolder {
		TextView name, content, time, count;
	}
}
