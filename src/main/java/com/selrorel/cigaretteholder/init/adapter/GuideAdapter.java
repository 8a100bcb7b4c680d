/*
 * Supplies a ViewPager with a fixed list of page views. Each page view is also its own key object:
 * instantiateItem adds it to the pager and returns it, isViewFromObject compares by equality, and
 * destroyItem removes it again.
 */
package com.selrorel.cigaretteholder.init.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class GuideAdapter extends PagerAdapter {
	private ArrayList<View> views;

	public GuideAdapter(ArrayList<View> mviews) {
		this.views = mviews;
	}

	@Override
	public int getCount() {
		// A null list gives zero pages instead of failing.
		return views != null ? views.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	// 销毁position位置的界面
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(views.get(position), 0);
		return (views.get(position));
	}
}
