/*
 * Shows one CigaretteRecord passed in the "obj" extra and finishes at once if it is missing.
 * onCreate binds the text views and writes several values: a date line shaped by the "type" extra
 * and the locale, a strength label, the tar, nicotine and CO amounts, the count, the filter rate
 * and the cost. It also sets the arc's progress from the strength. Clicks on the arc and back
 * button go to listener classes in this package, and each focus gain starts a
 * HistoryDetailAnimationRunnable thread. The static helpers and package-private fields let those
 * classes drive and share animation state.
 */
package com.selrorel.cigaretteholder.history;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.model.CigaretteRecord;
import com.selrorel.cigaretteholder.view.HistoryCustomArc;

import java.util.Date;

public class HistoryDetailActivity extends Activity {
	RelativeLayout contentLayout;
	HistoryCustomArc arc;
	TextView labelText;
	CigaretteRecord record;
	private TextView dateText;
	private TextView strengthText;
	private TextView firstAmountText;
	private TextView secondAmountText;
	private TextView thirdAmountText;
	private TextView fourthText;
	private TextView fifthText;
	private TextView sixthText;
	private TextView countText;
	private TextView percentText;
	private TextView weightText;
	private TextView seventhText;
	private TextView eighthText;
	private TextView ninthText;
	private int detailType;
	LinearLayout infoLayout;
	int progress = 0;
	private ImageView backButton;
	boolean shouldFinish = false;
	/**
	 * Stays null until onCreate creates it; because onCreate runs on the UI thread, the Handler is
	 * bound to that thread's looper.
	 */
	Handler handler = null;
	int selectedIndex = -1;
	/**
	 * Built when the activity object is constructed, before onCreate runs.
	 */
	Runnable timeoutTask = new HistoryDetailUpdater(this);

	// Fades the first view in and the second view out.
	static void swapLayouts(HistoryDetailActivity activity, View fadeInView,
			View fadeOutView) {
		Animation fadeIn = new AlphaAnimation(0.0F, 1.0F);
		fadeIn.setDuration(300L);
		fadeInView.setVisibility(View.VISIBLE);
		fadeInView.startAnimation(fadeIn);
		Animation fadeOut = new AlphaAnimation(1.0F, 0.0F);
		fadeOut.setDuration(300L);
		// HistoryDetailFadeListener is handed the view that is fading out, so it can act on that
		// view when its animation events arrive.
		fadeOut.setAnimationListener(new HistoryDetailFadeListener(activity,
				fadeOutView));
		// Both views are made VISIBLE before animating so that both 300 ms fades are seen; the two
		// fades run at the same time.
		fadeOutView.setVisibility(View.VISIBLE);
		fadeOutView.startAnimation(fadeOut);
	}

	static void onHideAnimationEnd(HistoryDetailActivity activity, boolean finished) {
		// Sets shouldFinish whatever the finished argument says.
		activity.shouldFinish = true;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_item_detail);
		this.handler = new Handler();
		// This is null when the intent lacks "obj"; the whole branch below is then skipped and the
		// activity finishes.
		this.record = ((CigaretteRecord) getIntent().getSerializableExtra("obj"));
		// Defaults to 0. Mode 0 shows a full date, 1 shows weeks relative to today, and 2 shows
		// month and year.
		this.detailType = getIntent().getIntExtra("type", 0);
		if (this.record != null) {
			this.backButton = ((ImageView) findViewById(R.id.history_detail_back));
			this.arc = ((HistoryCustomArc) findViewById(R.id.history_detail_arc));
			this.contentLayout = ((RelativeLayout) findViewById(R.id.history_detail_content));
			this.infoLayout = ((LinearLayout) findViewById(R.id.history_detail_info));

			this.dateText = ((TextView) findViewById(R.id.history_detail_date));
			this.strengthText = ((TextView) findViewById(R.id.history_detail_strength));
			this.labelText = ((TextView) findViewById(R.id.history_detail_label));

			this.firstAmountText = ((TextView) findViewById(R.id.history_detail_first_value));
			this.secondAmountText = ((TextView) findViewById(R.id.history_detail_second_value));
			this.thirdAmountText = ((TextView) findViewById(R.id.history_detail_third_value));

			this.fourthText = ((TextView) findViewById(R.id.history_detail_first_label));
			this.fifthText = ((TextView) findViewById(R.id.history_detail_second_label));
			this.sixthText = ((TextView) findViewById(R.id.history_detail_third_label));

			this.countText = ((TextView) findViewById(R.id.history_detail_count_value));
			this.percentText = ((TextView) findViewById(R.id.history_detail_percent_value));
			this.weightText = ((TextView) findViewById(R.id.history_detail_weight_value));

			this.seventhText = ((TextView) findViewById(R.id.history_detail_count_label));

			this.eighthText = ((TextView) findViewById(R.id.history_detail_percent_label));
			this.ninthText = ((TextView) findViewById(R.id.history_detail_weight_label));
			this.dateText.setTypeface(AppUtils.getTypeface());
			this.strengthText.setTypeface(AppUtils.getTypeface());
			this.labelText.setTypeface(AppUtils.getTypeface());
			this.firstAmountText.setTypeface(AppUtils.getTypeface());
			this.secondAmountText.setTypeface(AppUtils.getTypeface());
			this.thirdAmountText.setTypeface(AppUtils.getTypeface());

			this.fourthText.setTypeface(AppUtils.getTypeface());
			this.fifthText.setTypeface(AppUtils.getTypeface());
			this.sixthText.setTypeface(AppUtils.getTypeface());
			this.countText.setTypeface(AppUtils.getTypeface());
			this.percentText.setTypeface(AppUtils.getTypeface());
			this.weightText.setTypeface(AppUtils.getTypeface());

			this.seventhText.setTypeface(AppUtils.getTypeface());

			this.eighthText.setTypeface(AppUtils.getTypeface());

			this.ninthText.setTypeface(AppUtils.getTypeface());

			String yearStr = getResources().getString(R.string.year);
			String monthStr = getResources().getString(R.string.month);
			String dayStr = getResources().getString(R.string.day);

			// Non-Chinese locales join the parts with commas, month text first. The Chinese branch
			// writes year, month and day, each followed by the year, month and day strings.
			if (!AppUtils.isChinese(this)) {
				String str1;
				switch (this.detailType) {
				case 0:
					str1 = "" + com.github.mikephil.charting.a.b.a(this.record.getMonth() - 1) + ", "
							+ this.record.getDay() + ", " + this.record.getYear();
					this.dateText.setText(str1);
					break;
				case 1:
					Date todyateText = com.github.mikephil.charting.a.b.c(new Date());
					Date recordDate = com.github.mikephil.charting.a.b.c(com.github.mikephil.charting.a.b.a(
							this.record.getYear() + "-" + this.record.getMonth() + "-"
									+ this.record.getDay()));
					// Counts whole weeks between today and the record: the millisecond difference
					// divided by 86400000 gives days, and dividing by 7 truncates to weeks. For
					// example, 15 days gives 2 and 6 days gives 0.
					int pass = (int) ((todyateText.getTime() - recordDate
							.getTime()) / 86400000L / 7L);

					// 0 shows this_week and a positive count shows the year plus the count. A
					// negative count, meaning a record after today, only logs and leaves the date
					// text unset.
					if (pass == 0) {
						this.dateText.setText(getResources().getString(
								R.string.this_week));
					} else if (pass > 0) {
						this.dateText.setText(this.record.getYear() + ", " + pass
								+ getResources().getString(R.string.week_ago));
					} else {
						com.github.mikephil.charting.a.b.e("\u65f6\u95f4\u5f02\u5e38\u4e86\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
					}
					break;
				case 2:
					String str2 = "" + com.github.mikephil.charting.a.b.a(this.record.getMonth() - 1) + ","
							+ this.record.getYear();
					this.dateText.setText(str2);
					break;
				}
			} else {
				String str1;
				switch (this.detailType) {
				case 0:
					str1 = "" + this.record.getYear() + yearStr + this.record.getMonth()
							+ monthStr + this.record.getDay() + dayStr;
					this.dateText.setText(str1);
					break;
				case 1:
					// Same week count as the other branch, but both dates pass through b.b instead
					// of b.c.
					Date todyateText = com.github.mikephil.charting.a.b.b(new Date());
					Date recordDate = com.github.mikephil.charting.a.b.b(com.github.mikephil.charting.a.b.a(this.record.getYear()
							+ "-" + this.record.getMonth() + "-" + this.record.getDay()));
					int pass = (int) ((todyateText.getTime() - recordDate
							.getTime()) / 86400000L / 7L);

					if (pass == 0) {
						this.dateText.setText(getResources().getString(
								R.string.this_week));
					} else if (pass > 0) {
						this.dateText.setText(this.record.getYear() + yearStr + ", "
								+ pass
								+ getResources().getString(R.string.week_ago));
					} else {
						com.github.mikephil.charting.a.b.e("\u65f6\u95f4\u5f02\u5e38\u4e86\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
					}
					break;
				case 2:
					String str2 = "" + this.record.getYear() + yearStr
							+ this.record.getMonth() + monthStr;
					this.dateText.setText(str2);
					break;
				}
			}
			// Strength is bucketed in steps of 20: 45 / 20 = 2 selects the m string. A quotient
			// outside 0 to 4 matches no case and leaves the text as laid out.
			switch (this.record.getStrength() / 20) {
			case 0:
				this.strengthText.setText(getResources().getString(
						R.string.very_light));
				break;
			case 1:
				this.strengthText.setText(getResources().getString(R.string.l));
				break;
			case 2:
				this.strengthText.setText(getResources()
						.getString(R.string.m));
				break;
			case 3:
				this.strengthText.setText(getResources().getString(R.string.h));
				break;
			case 4:
				this.strengthText.setText(getResources().getString(
						R.string.very_height));
			}

			// Amounts are shown with one truncated decimal: a tar of 1234 gives 1234 / 100 = 12
			// and 1234 % 100 / 10 = 3, so "12.3mg".
			this.firstAmountText.setText(this.record.getSmokeTar() / 100 + "."
					+ this.record.getSmokeTar() % 100 / 10 + "mg");
			this.secondAmountText.setText(this.record.getSmokeNicotine() / 100 + "."
					+ this.record.getSmokeNicotine() % 100 / 10 + "mg");
			this.thirdAmountText.setText(this.record.getSmokeCo() / 100 + "."
					+ this.record.getSmokeCo() % 100 / 10 + "mg");

			this.countText.setText(String.valueOf(this.record.getCount()));
			// Divides by 100 and truncates, so 8550 shows "85%".
			this.percentText
					.setText(this.record.getFilterRate() / 100 + "%");
			// Cost uses the same one-decimal scheme after the unit string, so 1250 gives the unit
			// followed by "12.5".
			this.weightText.setText(getResources().getString(
					R.string.record_weight_unit)
					+ this.record.getCost() / 100 + "."
					+ this.record.getCost() % 100 / 10);

			this.arc.setTag(Integer.valueOf(1));
			this.arc.setStrokeWidth(com.github.mikephil.charting.a.b.a(this, 3));
			// Progress is ten times the strength, so 45 becomes 450.
			this.arc.setProgress(this.record.getStrength() * 10);
			this.backButton.setOnClickListener(new HistoryDetailCloseListener(
					this));
			this.arc.setOnClickListener(new HistoryDetailToggleListener(this));
			return;
		}
		// Reached only when record is null, since the branch above returns.
		finish();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		default:
			return super.onKeyDown(keyCode, event);
		case KeyEvent.KEYCODE_BACK:
		}
		// The back key finishes with slide_right_out as the exit animation and consumes the event;
		// other keys go to the superclass.
		finish();
		overridePendingTransition(0, R.anim.slide_right_out);
		return true;
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			// Runs on every focus gain, so each return to this window starts another thread
			// running HistoryDetailAnimationRunnable.
			new Thread(new HistoryDetailAnimationRunnable(this)).start();
		}
	}
}
