/*
 * Full-screen pager with one ImageView per entry of the "uris" string-list extra, and a circle
 * indicator bound to the pager. Tapping any image closes the screen through PagerCloseListener.
 * finish is overridden, so every close applies the scale-up transition, and PagerCloseListener
 * sets its own fade pair right after that.
 */
package com.selrorel.cigaretteholder.common.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.activity.adapter.ImagePagerAdapter;
import com.selrorel.cigaretteholder.view.CirclePageIndicator;
import com.github.mikephil.charting.a.b;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager显示的上一组，下一组图片
 */
public class ImagePagerActivity extends BaseActivity {
	private ViewPager viewPager;
	private CirclePageIndicator indicator;
	private ImagePagerAdapter adapter;
	private ArrayList imageViews;
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_scale_up, R.anim.activity_hold);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image_pager);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		viewPager = (ViewPager)findViewById(R.id.id_vpPagerView);
		indicator = (CirclePageIndicator)findViewById(R.id.id_cirIndicator);
		
		imageViews = new ArrayList();
		
		// If the extras hold no "uris" list, the pager gets no pages.
		List uris = getIntent().getExtras().getStringArrayList("uris");
		if (uris != null) {
			for (int i = 0; i < uris.size(); i++) {
				ImageView imageView = new ImageView(this);
				// -1 for both width and height is MATCH_PARENT.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
				imageView.setLayoutParams(layoutParams);
				imageView.setOnClickListener(new PagerCloseListener(this));
				b.a((String)uris.get(i), imageView);
				imageViews.add(imageView);
			}
		}
		
		adapter = new ImagePagerAdapter(imageViews);
		viewPager.setAdapter(adapter);
		indicator.setViewPager(this.viewPager);
		// The listener returns false, so the pager still handles swipes itself.
		viewPager.setOnTouchListener(new NoOpTouchListener(this));
	}
}
