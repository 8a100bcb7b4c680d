/*
 * Caches a brand tile's icon and name views; it is stored as the tile's tag.
 */
package com.selrorel.cigaretteholder.community.cigarette.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class BrandViewHolder {
	ImageView icon;
	TextView name;
}
