/*
 * Lists CommentData entries for a CigaCommunityActivity, and each row shows the author, the
 * content, a relative age, the like count and a vote icon. getView reuses rows through
 * CommunityViewHolder and gives each vote area a VoteClickListener that holds this adapter and the
 * row position. That listener and VoteCallback read the package-visible items and activity fields
 * directly, change the entry in place, and then ask this adapter to redraw.
 */
package com.selrorel.cigaretteholder.community.cigarette.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.community.cigarette.CigaCommunityActivity;
import com.selrorel.cigaretteholder.community.model.CommentData;

import java.util.ArrayList;
import java.util.List;

public final class CommunityAdapter extends BaseAdapter {
	
	/**
	 * Package-visible so VoteClickListener and VoteCallback can read and update the entry at a
	 * position.
	 */
	List items;
	private LayoutInflater inflater;
	CigaCommunityActivity activity;
	
	public CommunityAdapter(){}

	public CommunityAdapter(CigaCommunityActivity activity, List items) {
		inflater = LayoutInflater.from(activity);
		this.activity= activity;
		setItems(items);
	}

	/**
	 * Keeps the caller's list by reference; null becomes an empty list, so getCount returns 0.
	 */
	public final void setItems(List items) {
		com.github.mikephil.charting.a.b.e("setValuesetValue");
		if (items != null) {
			this.items = items;
		} else {
			this.items = new ArrayList();
		}
	}
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		final CommunityViewHolder holder;
		if (convertView == null) {
			holder = new CommunityViewHolder();
			view = inflater.inflate(R.layout.item_community_listview, null);
			view.findViewById(R.id.item_view);
			holder.title = ((TextView) view.findViewById(R.id.title));
			holder.content = ((TextView) view.findViewById(R.id.content));
			holder.time = ((TextView) view.findViewById(R.id.time));
			holder.count = ((TextView) view.findViewById(R.id.count));
			holder.icon = ((ImageView) view.findViewById(R.id.icon));
			holder.voteView = view.findViewById(R.id.vote_view);
			holder.title.setTypeface(AppUtils.getTypeface());
			holder.content.setTypeface(AppUtils.getTypeface());
			holder.time.setTypeface(AppUtils.getTypeface());
			holder.count.setTypeface(AppUtils.getTypeface());
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (CommunityViewHolder) view.getTag();
		}
		// Vote status 0 or 1 shows the plain vote icon and any other status shows the voted icon.
		// A logged-out user always sees the plain icon, whatever the stored status.
		if (AppUtils.isLoggedIn()) {
			if (((CommentData) this.items.get(position)).getVoteStatus()==0||((CommentData) this.items
					.get(position)).getVoteStatus()==1) {
				holder.icon.setImageResource(R.drawable.btn_vote);	
			}else{
				holder.icon.setImageResource(R.drawable.btn_voted);	
			}
		}else{
			holder.icon.setImageResource(R.drawable.btn_vote);	
		}
		 
		// Fallback author name, used when the nick name is null, empty or "-1".
		String title = "火星烟民";
		if (((CommentData) this.items.get(position)).getNickName()!=null&&!((CommentData) this.items.get(position)).getNickName().equals("")&&!((CommentData) this.items.get(position)).getNickName().equals("-1")) {
			title=((CommentData) this.items.get(position)).getNickName();
		}
		holder.title.setText(new StringBuilder(String.valueOf(title)).toString());
		holder.content.setText(((CommentData) this.items.get(position)).getContent());
		// The update time is multiplied by 1000, so it is read as seconds and compared with the
		// current time in milliseconds.
		long timeInterval = System.currentTimeMillis() - ((CommentData) this.items.get(position)).getUpdateTime() * 1000L;
		// Picks the largest unit that fits and uses integer division. For example, 3,000,000 ms
		// shows 50 minutes, and 7,500,000 ms (2 h 5 min) shows 2 hours.
		if (timeInterval < 60 * 1000) {
			holder.time.setText("刚刚");
		} else if (timeInterval < 60 * 60 * 1000) {
			holder.time.setText(new StringBuilder(String.valueOf(timeInterval / (60 * 1000))).append("分钟前").toString());
		} else if (timeInterval < 60 * 60 * 24 * 1000) {
			holder.time.setText(new StringBuilder(String.valueOf(timeInterval / (60 * 60 * 1000))).append("小时前").toString());
		} else {
			holder.time.setText(new StringBuilder(String.valueOf(timeInterval / (60 * 60 *24 * 1000))).append("天前").toString());
		}
		holder.count.setText(new StringBuilder(String.valueOf(((CommentData) this.items.get(position)).getLikeCount())).toString().trim());
		// A new listener is attached on every bind, so a recycled row's vote area always acts on
		// its current position.
		holder.voteView.setOnClickListener(new VoteClickListener(this, position));

		return view;
	}
}
