/*
 * Draws a row of page dots for a ViewPager and fills the selected page's dot. setViewPager makes
 * this view the pager's page change listener and reads the current page. onPageSelected then
 * updates currentPage and redraws. Scroll progress is ignored, so the fill jumps from dot to dot
 * instead of sliding. Paints and the radius are read from resources once, in the constructor.
 */
package com.selrorel.cigaretteholder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.selrorel.cigaretteholder.R;

/**
 * One circle per pager page, the current page's filled, centred in the view.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Dot radius in px; it also fixes the distance between dot centres at three radii.
	 */
	private final float radius;
	private ViewPager viewPager;
	private int currentPage;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		pagePaint.setStyle(Paint.Style.FILL);
		pagePaint.setColor(getResources().getColor(R.color.default_circle_indicator_page_color));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(getResources().getColor(R.color.default_circle_indicator_stroke_color));
		strokePaint.setStrokeWidth(getResources().getDimension(R.dimen.default_circle_indicator_stroke_width));
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(getResources().getColor(R.color.default_circle_indicator_fill_color));
		radius = getResources().getDimension(R.dimen.default_circle_indicator_radius);
	}

	public void setViewPager(ViewPager view) {
		viewPager = view;
		// setOnPageChangeListener keeps a single listener, so this replaces any listener the pager
		// had before.
		viewPager.setOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until a pager with an adapter is attached, and nothing for an empty
		// adapter.
		if (viewPager == null || viewPager.getAdapter() == null) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		if (count == 0) {
			return;
		}
		float spacing = radius * 3;
		// Centres the row. With radius 10 and 3 pages, spacing is 30 and the centres span 60 px,
		// so in a 200 px wide view the centres sit at 70, 100 and 130.
		float left = (getWidth() - spacing * (count - 1)) / 2.0F;
		float y = getHeight() / 2.0F;
		for (int i = 0; i < count; i++) {
			float x = left + i * spacing;
			canvas.drawCircle(x, y, radius, pagePaint);
			// Each dot gets a page-coloured fill, then an outline drawn on top of it.
			canvas.drawCircle(x, y, radius, strokePaint);
		}
		// The filled dot is drawn last so it covers the current page's plain dot.
		canvas.drawCircle(left + currentPage * spacing, y, radius, fillPaint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
