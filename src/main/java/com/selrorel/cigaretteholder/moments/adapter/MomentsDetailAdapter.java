/*
 * Backs the comment list of a moment's detail screen, where each row shows avatar, nickname, text,
 * relative time, like count and a like icon for a MomentExtra item. Rows reuse a cached
 * DetailViewHolder, and each bind attaches a new DetailLikeListener for that position. The items
 * list is shared with DetailLikeListener and DetailLikeCallback, which update it and call
 * notifyDataSetChanged to redraw.
 */
package com.selrorel.cigaretteholder.moments.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.moments.MomentsDetailActivity;
import com.selrorel.cigaretteholder.moments.model.MomentExtra;
import com.github.mikephil.charting.a.b;

import java.util.ArrayList;
import java.util.List;

public final class MomentsDetailAdapter extends BaseAdapter
{
  MomentsDetailActivity activity;
  /**
   * Never null after setItems; a null input becomes an empty list, so getCount returns 0.
   */
  List items;
  private LayoutInflater inflater;
  
  /**
   * getView needs the two-argument constructor, since only it sets the inflater and activity.
   */
  public MomentsDetailAdapter()
  {
  }
  
  public MomentsDetailAdapter(MomentsDetailActivity activity, List items)
  {
    this.inflater = LayoutInflater.from(activity);
    this.activity = activity;
    setItems(items);
  }
  
  public final void setItems(List items)
  {
    b.e("setValuesetValue");
    if (items != null)
    {
      // The caller's list is kept by reference, so changes made through it appear after
      // notifyDataSetChanged.
      this.items = items;
      return;
    }
    this.items = new ArrayList();
  }
  
  @Override
  public final int getCount()
  {
    return this.items.size();
  }
  
  @Override
  public final Object getItem(int position)
  {
    return this.items.get(position);
  }
  
  @Override
  public final long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    String temp_name;
    DetailViewHolder holder;
    // Inflate and look up child views only for a new row; a recycled row carries its holder in its
    // tag.
    if (convertView == null)
    {
      holder = new DetailViewHolder(this);
      convertView = inflater.inflate(R.layout.moments_detail_list_item, null);
      holder.avatar = ((ImageView)convertView.findViewById(R.id.comment_avatar));
      holder.nickname = ((TextView)convertView.findViewById(R.id.comment_nickname));
      holder.content = ((TextView)convertView.findViewById(R.id.comment_content));
      holder.time = ((TextView)convertView.findViewById(R.id.comment_time));
      holder.likeCount = ((TextView)convertView.findViewById(R.id.comment_likeCount));
      holder.likeIcon = ((ImageView)convertView.findViewById(R.id.likeIcon));
      holder.likeButton = convertView.findViewById(R.id.comment_likeButton);
      holder.nickname.setTypeface(AppUtils.getTypeface());
      holder.content.setTypeface(AppUtils.getTypeface());
      holder.time.setTypeface(AppUtils.getTypeface());
      holder.likeCount.setTypeface(AppUtils.getTypeface());
      convertView.setTag(holder);
    } else
    {
      holder = (DetailViewHolder)convertView.getTag();
    }
    // The filled like icon shows only for logged-in users when the status is neither 0 nor 1;
    // statuses 0 and 1 both count as not liked.
    if ((AppUtils.isLoggedIn()) && (((MomentExtra)this.items.get(position)).getLikeStatus() != 0) && (((MomentExtra)this.items.get(position)).getLikeStatus() != 1))
    {
      holder.likeIcon.setImageResource(R.drawable.moment_like_icon);
    } else
    {
      holder.likeIcon.setImageResource(R.drawable.moment_unlike_icon);
    }
    if ((this.items.get(position) != null) && (((MomentExtra)this.items.get(position)).getAvatar() != null)) {
      b.a(((MomentExtra)this.items.get(position)).getAvatar(), holder.avatar);
    }
    // Null, empty or "-1" nicknames fall back to a fixed default name.
    if ((((MomentExtra)this.items.get(position)).getNickname() != null) && (!((MomentExtra)this.items.get(position)).getNickname().equals("")) && (!((MomentExtra)this.items.get(position)).getNickname().equals("-1"))) {
      temp_name = ((MomentExtra)this.items.get(position)).getNickname();
    } else {
      temp_name = "火星烟民";
    }
    holder.nickname.setText(temp_name);
    holder.content.setText(((MomentExtra)this.items.get(position)).getContent());
    // Item time is in seconds, so it is scaled to milliseconds before subtracting; e.g. 90 minutes
    // ago gives 5,400,000 ms, which falls in the hour band and shows 1 with the hours suffix,
    // since division truncates.
    long time = System.currentTimeMillis() - ((MomentExtra)this.items.get(position)).getTime() * 1000L;
    if (time < 60000L) {
      holder.time.setText("刚刚");
    } else if (time < 3600000L) {
      holder.time.setText(time / 60000L + "分钟前");
    } else if (time < 86400000L) {
      holder.time.setText(time / 3600000L + "小时前");
    } else {
      holder.time.setText(time / 86400000L + "天前");
    }
    holder.likeCount.setText(String.valueOf(((MomentExtra)this.items.get(position)).getLikeCount()));
    // A fresh listener per bind keeps the position current for recycled rows.
    holder.likeButton.setOnClickListener(new DetailLikeListener(this, position));
    return convertView;
  }
}
