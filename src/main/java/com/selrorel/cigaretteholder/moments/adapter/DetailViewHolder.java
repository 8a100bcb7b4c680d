/*
 * Caches the views of one comment row so getView in MomentsDetailAdapter can rebind a recycled row
 * without repeating findViewById.
 */
package com.selrorel.cigaretteholder.moments.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class DetailViewHolder
{
  ImageView avatar;
  TextView content;
  View likeButton;
  TextView likeCount;
  ImageView likeIcon;
  TextView nickname;
  TextView time;
  
  DetailViewHolder(MomentsDetailAdapter adapter) {}
}
