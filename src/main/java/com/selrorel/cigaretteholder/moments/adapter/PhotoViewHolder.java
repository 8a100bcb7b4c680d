/*
 * Holds the image view of one grid cell; PhotoGridAdapter.getView stores it as that cell's tag.
 */
package com.selrorel.cigaretteholder.moments.adapter;

import android.widget.ImageView;

final class PhotoViewHolder {
	
	PhotoViewHolder(PhotoGridAdapter photoGridAdapter) {
	}
	ImageView image;
}
