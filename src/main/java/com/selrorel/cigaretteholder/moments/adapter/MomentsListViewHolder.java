/*
 * Caches the child views of one feed row; MomentsListAdapter.getView fills it in and stores it as
 * the row's tag, so recycled rows skip findViewById.
 */
package com.selrorel.cigaretteholder.moments.adapter;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class MomentsListViewHolder
{
  ImageView image;
  ImageView avatar;
  TextView nickname;
  TextView content;
  TextView time;
  TextView likeCount;
  LinearLayout likeView;
  TextView commentCount;
  LinearLayout commentView;
  LinearLayout deleteView;
  ImageView likeIcon;
  GridView gridView;
  
  MomentsListViewHolder(MomentsListAdapter adapter) {}
}
