/*
 * Backs the moments feed, where each row shows a moment's author, text, relative time, like and
 * comment counts, a first image and a horizontal strip of all its image thumbnails. Rows reuse a
 * cached MomentsListViewHolder, and each bind installs fresh click listeners carrying the row
 * position. The delete area is shown only on the current user's own moments. The items list is
 * shared with the click listeners and their callbacks, which change it and call
 * notifyDataSetChanged.
 */
package com.selrorel.cigaretteholder.moments.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.moments.MomentsListActivity;
import com.selrorel.cigaretteholder.moments.model.ImageItem;
import com.selrorel.cigaretteholder.moments.model.Moment;
import com.github.mikephil.charting.a.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MomentsListAdapter extends BaseAdapter
{
  MomentsListActivity activity;
  /**
   * Never null after setItems; a null input becomes an empty list.
   */
  List items;
  private LayoutInflater inflater;
  
  /**
   * Sets no activity or inflater; getView and the listeners need the two-argument constructor.
   */
  public MomentsListAdapter()
  {
  }
  
  public MomentsListAdapter(MomentsListActivity activity, List items)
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
      // The caller's list is kept by reference, not copied.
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
    MomentsListViewHolder holder;
    if (convertView == null)
    {
      holder = new MomentsListViewHolder(this);
      convertView = inflater.inflate(R.layout.moments_list_item, null);
      holder.avatar = ((ImageView)convertView.findViewById(R.id.moments_avatar));
      holder.nickname = ((TextView)convertView.findViewById(R.id.moments_nickname));
      holder.content = ((TextView)convertView.findViewById(R.id.moments_txt));
      holder.time = ((TextView)convertView.findViewById(R.id.moments_time));
      holder.likeIcon = ((ImageView)convertView.findViewById(R.id.moments_likeIcon));
      holder.likeCount = ((TextView)convertView.findViewById(R.id.moments_likeCount));
      holder.commentCount = ((TextView)convertView.findViewById(R.id.moments_commentCount));
      holder.likeView = ((LinearLayout)convertView.findViewById(R.id.moments_likeview));
      holder.commentView = ((LinearLayout)convertView.findViewById(R.id.moments_commentview));
      holder.deleteView = ((LinearLayout)convertView.findViewById(R.id.moments_deleteview));
      holder.image = ((ImageView)convertView.findViewById(R.id.moments_img));
      holder.gridView = ((GridView)convertView.findViewById(R.id.gridview));
      // Sizes the main image square to AppUtils.getImageSize once, when the row is created;
      // recycled rows keep that size.
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.image.getLayoutParams();
      params.width = AppUtils.getImageSize();
      params.height = AppUtils.getImageSize();
      holder.image.setLayoutParams(params);
      holder.nickname.setTypeface(AppUtils.getTypeface());
      holder.content.setTypeface(AppUtils.getTypeface());
      holder.time.setTypeface(AppUtils.getTypeface());
      holder.likeCount.setTypeface(AppUtils.getTypeface());
      holder.commentCount.setTypeface(AppUtils.getTypeface());
      convertView.setTag(holder);
    } else
    {
      holder = (MomentsListViewHolder)convertView.getTag();
    }
    // One map per image with key img, matching the from array of the SimpleAdapter below; a null
    // image list gives an empty grid.
    List listImageItem = new ArrayList();
    if (((Moment)this.items.get(position)).getImages() != null)
    {
      for (int i = 0; i < ((Moment)this.items.get(position)).getImages().size(); i++)
      {
        Map map = new HashMap();
        map.put("img", String.valueOf(((ImageItem)((Moment)this.items.get(position)).getImages().get(i)).getUrl()));
        listImageItem.add(map);
      }
      
    }
    int count = listImageItem.size();
    // Width is 53 dp per thumbnail, a 50 dp column plus 3 dp spacing, scaled by density; e.g. 3
    // images at density 2.0 give 318 px wide with 100 px columns.
    int itemwidth = (int)(53.0F * count * AppUtils.getDensity());
    int gridviewwidth = (int)(50.0F * AppUtils.getDensity());
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemwidth, LinearLayout.LayoutParams.FILL_PARENT);
    holder.gridView.setLayoutParams(params);
    holder.gridView.setColumnWidth(gridviewwidth);
    holder.gridView.setHorizontalSpacing((int)(3.0F * AppUtils.getDensity()));
    // Stretch mode 0 keeps columns at the set width, and one column per image lays all thumbnails
    // in one row.
    holder.gridView.setStretchMode(0);
    holder.gridView.setNumColumns(count);
    SimpleAdapter adapter = new SimpleAdapter(activity, listImageItem,
      R.layout.moments_list_image_item,
      new String[] { "img" },
      new int[] { R.id.moment_drop_item_ImageView });
    holder.gridView.setAdapter(adapter);
    // The binder routes each img value to b.a instead of SimpleAdapter's default image handling.
    adapter.setViewBinder(new ImageViewBinder(this));
    
    // Statuses 0 and 1 both show the unliked icon; logged-out users always see it.
    if (AppUtils.isLoggedIn())
    {
      if ((((Moment)this.items.get(position)).getLikeStatus() == 0) || (((Moment)this.items.get(position)).getLikeStatus() == 1)) {
        holder.likeIcon.setImageResource(R.drawable.moment_unlike_icon);
      } else {
        holder.likeIcon.setImageResource(R.drawable.moment_like_icon);
      }
    } else
    {
      holder.likeIcon.setImageResource(R.drawable.moment_unlike_icon);
    }
    // The main image takes the first image's url, passed to b.a.
    if ((this.items.get(position) != null) && (((Moment)this.items.get(position)).getImages() != null) && (((Moment)this.items.get(position)).getImages().size() > 0)) {
      b.a(((ImageItem)((Moment)this.items.get(position)).getImages().get(0)).getUrl(), holder.image);
    }
    if ((this.items.get(position) != null) &&
      (((Moment)this.items.get(position)).getAvatar() != null)) {
      b.a(((Moment)this.items.get(position)).getAvatar(), holder.avatar);
    }
    // Null, empty or "-1" nicknames fall back to a fixed default name.
    if ((((Moment)this.items.get(position)).getNickname() != null) && (!((Moment)this.items.get(position)).getNickname().equals("")) && (!((Moment)this.items.get(position)).getNickname().equals("-1"))) {
      temp_name = ((Moment)this.items.get(position)).getNickname();
    } else {
      temp_name = "火星烟民";
    }
    holder.nickname.setText(temp_name);
    holder.content.setText(((Moment)this.items.get(position)).getContent());
    // Item time is in seconds; e.g. 30 seconds ago is below 60,000 ms and gets the first, fixed
    // label, while 2 days ago divides to 2 with the days suffix.
    long time = System.currentTimeMillis() - ((Moment)this.items.get(position)).getTime() * 1000L;
    if (time < 60000L) {
      holder.time.setText("刚刚");
    } else if (time < 3600000L) {
      holder.time.setText(time / 60000L + "分钟前");
    } else if (time < 86400000L) {
      holder.time.setText(time / 3600000L + "小时前");
    } else {
      holder.time.setText(time / 86400000L + "天前");
    }
    holder.likeCount.setText(String.valueOf(((Moment)this.items.get(position)).getLikeCount()));
    // The like, comment, delete and image areas share one listener class that switches on the
    // clicked view id.
    holder.likeView.setOnClickListener(new MomentsListClickListener(this, position));
    holder.commentCount.setText(String.valueOf(((Moment)this.items.get(position)).getCommentCount()));
    holder.commentView.setOnClickListener(new MomentsListClickListener(this, position));
    // Delete is offered only when logged in and the moment's userId equals the current user's;
    // other rows hide it with INVISIBLE, which keeps its space.
    if ((AppUtils.isLoggedIn()) && (((Moment)this.items.get(position)).getUserId() != null) && (((Moment)this.items.get(position)).getUserId().equals(AppUtils.getCurrentUser().getUserId())))
    {
      holder.deleteView.setVisibility(View.VISIBLE);
      holder.deleteView.setOnClickListener(new MomentsListClickListener(this, position));
    } else {
      holder.deleteView.setVisibility(View.INVISIBLE);
    }
    holder.image.setOnClickListener(new MomentsListClickListener(this, position));
    // The grid listener also gets the holder, so a tapped thumbnail's url is passed to b.a with
    // this row's main image view.
    holder.gridView.setOnItemClickListener(new GridItemClickListener(this, position, holder));
    return convertView;
  }
}
