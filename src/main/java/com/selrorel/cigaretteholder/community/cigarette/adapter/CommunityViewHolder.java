/*
 * Caches a community row's text views, its vote icon and the clickable vote area; it is kept as
 * the row's tag.
 */
package com.selrorel.cigaretteholder.community.cigarette.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class CommunityViewHolder {

	TextView title;
	TextView content;
	TextView time;
	TextView count;
	ImageView icon;
	View voteView;
}
