package com.selrorel.cigaretteholder.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** 点赞排行列表Viewholder */
final class ViewHolder {
	/** cigarette photo */
	ImageView photo;
	/** like count  点赞数*/
	TextView likeCountText;
	/** cigarette name */
	TextView nameText;
	/** rank badge, 前三名使用特殊背景 */
	ImageView rankBadge;
	/** 爱心标志 */
	ImageView likedIcon;
	/** 心型标签 */
	ImageView tagIcon;
	/** 点赞点击区域 */
	View clickArea;
}
