/*
 * Turns a list of CigaretteRecord items into history rows, reusing row views through
 * HistoryViewHolder stored in each view's tag. The mode chosen in setRecords decides how getView
 * words a record's age: days from now, weeks between week starts, or calendar months. The date
 * captured in setRecords is the reference for weeks and months, while days are measured against
 * the current clock. Each row also picks an icon from the record's strength and shows its name,
 * percentage and price.
 */
package com.selrorel.cigaretteholder.history.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.model.CigaretteRecord;
import com.github.mikephil.charting.a.b;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class HistoryAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Raw list of CigaretteRecord items; after setRecords it is never null, because a null
	 * argument is replaced by an empty list.
	 */
	private List records;
	/**
	 * 0, 1 or 2 selects day, week or month age text in getView; any other value leaves the status
	 * text as it was.
	 */
	private int mode = 0;
	private LayoutInflater inflater;
	/**
	 * Reference moment for modes 1 and 2, reset on every setRecords call; mode 0 ignores it and
	 * reads System.currentTimeMillis.
	 */
	private Date date;

	/**
	 * Leaves context, inflater and records null, so setRecords must run before getCount, and
	 * getView needs the two-argument constructor.
	 */
	public HistoryAdapter() {
		super();
	}

	@SuppressWarnings("unchecked")
	public HistoryAdapter(Context context, @SuppressWarnings("rawtypes") List records) {
		super();
		inflater = LayoutInflater.from(context);
		this.context = context;
		setRecords(records, 0);
		date = new Date();
	}

	public final List getRecords() {
		return records;
	}

	/**
	 * The given list is stored as is, not copied, so later changes to it show up in the adapter.
	 */
	public final void setRecords(@SuppressWarnings("rawtypes") List records, final int mode) {
		b.e("setValuesetValue");
		if (records != null)
			this.records = records;
		else
			this.records = new ArrayList<CigaretteRecord>();
		this.mode = mode;
		date = new Date();
	}

	public final int getMode() {
		return mode;
	}

	@Override
	public final int getCount() {
		return records.size();
	}

	@Override
	public final Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is just the position, so it changes whenever the list order changes.
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {

		HistoryViewHolder holder;
		int timeDiff;
		Date startDate, savedDate;

		// A null convertView means no recycled row is available, so a new one is inflated and its
		// holder built once.
		if (convertView == null) {
			holder = new HistoryViewHolder();
			// Inflated without a parent; the holder saved in the tag lets recycled rows skip the
			// findViewById and setTypeface calls below.
			convertView = inflater.inflate(2130903069, null);

			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.titleText = (TextView) convertView.findViewById(R.id.title);
			holder.subtitleText = (TextView) convertView.findViewById(R.id.subtitle);
			holder.percentText = (TextView) convertView.findViewById(R.id.percent);
			holder.countText = (TextView) convertView.findViewById(R.id.count);
			holder.priceText = (TextView) convertView.findViewById(R.id.price);
			holder.detailText = (TextView) convertView.findViewById(R.id.detail);
			holder.dateText = (TextView) convertView.findViewById(R.id.date);
			holder.statusText = (TextView) convertView.findViewById(R.id.status);

			holder.titleText.setTypeface(AppUtils.getTypeface());
			holder.subtitleText.setTypeface(AppUtils.getTypeface());
			holder.percentText.setTypeface(AppUtils.getTypeface());
			holder.countText.setTypeface(AppUtils.getTypeface());
			holder.priceText.setTypeface(AppUtils.getTypeface());
			holder.detailText.setTypeface(AppUtils.getTypeface());
			holder.dateText.setTypeface(AppUtils.getTypeface());
			holder.statusText.setTypeface(AppUtils.getTypeface());

			convertView.setTag(holder);
		} else
			holder = (HistoryViewHolder) convertView.getTag();

		// 设置显示 时间差
		switch (mode) {
		case 0:
			// 计算时间差（今天、以及多少天以前）
			startDate = b.a(((CigaretteRecord) records.get(position)).getYear() + "-" + ((CigaretteRecord) records.get(position)).getMonth() + "-" + ((CigaretteRecord) records.get(position)).getDay());
			// Milliseconds since the value returned by b.a, divided by 86,400,000 and truncated
			// toward zero, so 36 hours gives 1 and anything under a day gives 0.
			timeDiff = (int)((System.currentTimeMillis() - startDate.getTime()) / (3600 * 24 * 1000));
			// A negative difference sets no text, so a recycled row keeps the status text of the
			// record it showed before.
			if (timeDiff == 0)
				holder.statusText.setText(context.getResources().getString(2131230770));
			else if (timeDiff > 0)
				holder.statusText.setText(timeDiff + context.getResources().getString(2131230773));
			else
				b.e("\u65f6\u95f4\u5f02\u5e38\u4e86\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
			break;
		case 1:
			// 计算周差（本周、1周前、2周前、以及多少周以前）
			if (AppUtils.isWeekStartSunday(context)) {
				// 当前周起始日期
				startDate = b.b(date);
				// 之前记录周起始日期
				savedDate = b.b(b.a(((CigaretteRecord) records.get(position)).getYear() + "-" + ((CigaretteRecord) records.get(position)).getMonth() + "-" + ((CigaretteRecord) records.get(position)).getDay()));
				// Divided by one week of milliseconds, 604,800,000, and rounded, so an hour's clock
				// change between the two week starts still counts whole weeks; e.g. 14 days gives 2.
				timeDiff = Math.round((startDate.getTime() - savedDate.getTime()) / (3600 * 24 * 1000 * 7f));
				if (timeDiff == 0)
					holder.statusText.setText(context.getResources().getString(2131230771));
				else if (timeDiff > 0)
					holder.statusText.setText(timeDiff + context.getResources().getString(2131230774));
				else
					b.e("\u65f6\u95f4\u5f02\u5e38\u4e86\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
			} else {
				// 当前周起始日期
				startDate = b.c(date);
				// 之前记录周起始日期
				savedDate = b.c(b.a(((CigaretteRecord) records.get(position)).getYear() + "-" + ((CigaretteRecord) records.get(position)).getMonth() + "-" + ((CigaretteRecord) records.get(position)).getDay()));
				// Same week arithmetic as the other branch; only the helper applied to both dates
				// differs.
				timeDiff = Math.round((startDate.getTime() - savedDate.getTime()) / (3600 * 24 * 1000 * 7f));
				if (timeDiff == 0)
					holder.statusText.setText(context.getResources().getString(2131230771));
				else if (timeDiff > 0)
					holder.statusText.setText(timeDiff + context.getResources().getString(2131230774));
				else
					b.e("\u65f6\u95f4\u5f02\u5e38\u4e86\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
			}
			break;
		case 2:
			// 计算月差（本月、1月前、2月前、以及多少月以前）
			// 当前的月份
			Calendar rightNow = Calendar.getInstance();
			rightNow.setTime(date);
			// Despite its name this holds the current year from date, used for the year difference
			// below.
			int month_final = rightNow.get(Calendar.YEAR);
			int month_begin = rightNow.get(Calendar.MONTH) + 1 - ((CigaretteRecord) records.get(position)).getMonth();

			int yearDiff = (month_final - ((CigaretteRecord) records.get(position)).getYear());
			// Months are counted across year boundaries: current month 3 against record month 11
			// of the previous year gives 3 - 11 + 12 = 4.
			timeDiff = month_begin + (yearDiff * 12);
			if (timeDiff == 0)
				holder.statusText.setText(context.getResources().getString(2131230772));
			else if (timeDiff > 0)
				holder.statusText.setText(timeDiff + context.getResources().getString(2131230775));
			else
				b.e("\u65f6\u95f4\u5f02\u5e38\u4e86\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
			break;
		default:
			break;
		}

		// 设置显示 效果
		switch (((CigaretteRecord) records.get(position)).getStrength() / 20) {
		case 0:
			holder.icon.setImageResource(2130837652);
			break;
		case 1:
			holder.icon.setImageResource(2130837651);
			break;
		case 2:
			holder.icon.setImageResource(2130837650);
			break;
		case 3:
			holder.icon.setImageResource(2130837649);
			break;
		case 4:
			holder.icon.setImageResource(2130837648);
			break;
		default:
			holder.icon.setImageResource(2130837652);
			break;
		}
		// 设置显示 名称
		holder.titleText.setText(((CigaretteRecord) records.get(position)).getName() + "");
		// 设置显示 百分比
		holder.percentText.setText(((CigaretteRecord) records.get(position)).getFilterRate() / 25 + "%");
		// 设置显示 金额
		holder.priceText.setText(context.getResources().getString(2131230742) + ((CigaretteRecord) records.get(position)).getCost() / 100 + "." + ((CigaretteRecord) records.get(position)).getCost() % 100 / 10);

		return convertView;
	}

}
