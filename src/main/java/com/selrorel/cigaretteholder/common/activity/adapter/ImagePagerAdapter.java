/*
 * Adds nothing to GuideAdapter: it passes the list of page views straight to that constructor, so
 * the paging behaviour is exactly GuideAdapter's.
 */
package com.selrorel.cigaretteholder.common.activity.adapter;

import android.view.View;

import com.selrorel.cigaretteholder.init.adapter.GuideAdapter;

import java.util.ArrayList;

/**
 * The image pager's pages: one view per image, as the guide pager does it.
 */
public class ImagePagerAdapter extends GuideAdapter {

	public ImagePagerAdapter(ArrayList<View> imageViews) {
		super(imageViews);
	}
}
