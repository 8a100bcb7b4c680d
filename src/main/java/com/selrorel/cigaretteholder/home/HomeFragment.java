/*
 * Shows smoking statistics for a chosen period (day, week or month) as a line chart plus a panel
 * of values for one record, along with device status text. onActivityCreated binds views and calls
 * refreshViews, which fills the status texts and then either builds the chart through setupChart
 * or reloads data for the current periodType. loadRecords replaces the shared records list, builds
 * one x label per record, shows the last record and hands both lists to setupChartData. The chart
 * callback a(highlight) indexes that same list, so chart entries and records must stay aligned.
 * Clicks on the sync views start a ProgressTask, and onSelected lets callers request a refresh or
 * a fade-in of the data layout.
 */
package com.selrorel.cigaretteholder.home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.model.CigaretteRecord;
import com.selrorel.cigaretteholder.main.IntCallback;
import com.selrorel.cigaretteholder.zxing.MipcaActivityCapture;
import com.github.mikephil.charting.a.F;
import com.github.mikephil.charting.c.g;
import com.github.mikephil.charting.c.h;
import com.github.mikephil.charting.c.j;
import com.github.mikephil.charting.c.k;
import com.github.mikephil.charting.c.n;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.d.i;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The attaching activity must implement OnHomeActionListener. The fragment registers itself as
 * click listener for the tabs, sync views and scan layout, and with the chart through both
 * charting interfaces.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, IntCallback,
        com.github.mikephil.charting.h.c, com.github.mikephil.charting.h.d {

    // ----------------------------- View Objects -----------------------------------
    LinearLayout dataLayout;
    /**
     * Looked up from the fragment's own view rather than the activity's; hidden whenever
     * AppUtils.isBound() is false.
     */
    private LinearLayout scanLayout;
    private LinearLayout emptyLayout;

    private TextView dateLabel;

    private TextView dayTab;
    private TextView weekTab;
    private TextView monthTab;

    private TextView titleText;

    private TextView valueOneText;
    private TextView labelText;

    private TextView valueTwoText;
    private TextView labelTwoText;

    private TextView valueThreeText;
    private TextView labelThreeText;

    private TextView valueFourText;
    private TextView labelFourText;

    private TextView countText;
    private TextView labelFiveText;

    private TextView percentText;
    private TextView labelSixText;

    private TextView streakText;
    TextView lastUpdateText;

    private TextView labelSevenText;

    private TextView userNameText;

    private TextView balanceText;

    private LineChart chart;

	private ImageView statusIcon;
	private ImageView refreshIcon;
	
	// ----------------------------- Utility Objects -----------------------------------
	AnimationDrawable loadingAnimation;
	OnHomeActionListener listener;
	Handler uiHandler = null;
	/**
	 * Declared volatile so that a write made on one thread is seen by others.
	 */
	volatile int pendingRequest = -1;
	/**
	 * 0 = day, 1 = week, 2 = month. Set by selectPeriod and read by showRecord, setupChart and the
	 * highlight handler, so it must match the data the chart currently holds.
	 */
	int periodType = 0;
    /**
     * Replaced on every loadRecords call; position i here is x index i in the chart.
     */
    private List records = new ArrayList();
    /**
     * Sync clicks in onClick act only while this is 0.
     */
    float dragOffset = 0;
    /**
     * False after the fragment is hidden or destroyed, true again once it is shown.
     */
    boolean visible = true;
	Runnable updateTask = new ProgressTextUpdater(this);
	
	@Override
	public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
	    	visible = false;
	    }else{
	    	visible = true;
	    }
    }
	
	/**
	 * Different value limit and algos for different time unit
	 */
	private static int convert(int value, int type){
		// if no limit set
		if(value == -1){
			value = 10;
		}
		switch(type){
			// weekly
			case 1:
				value = value*7;break;
			// monthly
			case 2:
				value = value*30;break;
		}
		
		return value;
	}
	
	// upper bound of the y axis for the given period
	private static int computeLimitedHighest(int value, List records, int type){
		int highest;
		if(value == -1){
			highest = 10;
			value = 10;
		}else{
			highest = value+10;
		}
		
		int maxValueInRecord = 0;
		
		if(records != null){
			for(int i=0;i<records.size();i++){
				if(maxValueInRecord < ((CigaretteRecord) records.get(i)).getSmokeTimes()){
					maxValueInRecord = ((CigaretteRecord) records.get(i)).getSmokeTimes();
				}
			}
		}
		
		switch(type){
			case 0:
				break;
			// weekly
			case 1:
				highest = highest*7;
				if(highest > maxValueInRecord){
					highest = maxValueInRecord+value;
				}
				break;
			// monthly
			case 2:
				highest = highest*30;
				if(highest > maxValueInRecord){
					highest = maxValueInRecord+value;
				}
				break;
		}
		
		return highest;
	}
	


	/**
	 * Must run after onActivityCreated has bound every view, since it writes to most of them.
	 */
	private void refreshViews(){
        if(AppUtils.isBound()){
            // Shows the name only when the last record exists and its barcode is not the all-zero string; otherwise
            // shows the no-active text.
            if(AppUtils.getLastRecord(this.getActivity()) != null && !AppUtils.getLastRecord(this.getActivity()).getBarcode().equals("0000000000000")){
                userNameText.setText(AppUtils.getLastRecord(this.getActivity()).getName()+"");
            }else{
                userNameText.setText(getResources().getString(R.string.text_stats_no_active));
            }

            statusIcon.setImageResource(R.drawable.statusbar_sync_icon);
        }else{
            scanLayout.setVisibility(View.GONE);
            statusIcon.setImageResource(R.drawable.statusbar_signal_icon);
        }

        // A MAC of "-1" means there is no status to show, so the empty layout replaces the data
        // layout.
        if(AppUtils.getDeviceInfo() != null && !AppUtils.getDeviceInfo().getMac().equals("-1")){
            // A first time of -1 shows a streak of 0 days instead of computing one.
            if(AppUtils.getDeviceInfo().getFirstTime() != -1){
                // The first time is in seconds. Day count is the number of whole days since then, plus one,
                // so 36 hours ago shows 2.
                int streak = (int) ((System.currentTimeMillis()-AppUtils.getDeviceInfo().getFirstTime()*1000L)/(1000*60*60*24)) + 1;
                streakText.setText(getResources().getString(R.string.streak_text)+streak+getResources().getString(R.string.streak_text_day));
            }else{
                streakText.setText(getResources().getString(R.string.streak_text)+0+getResources().getString(R.string.streak_text_day));
            }

            String lastUpdate;
            if(AppUtils.getDeviceInfo().getSyncTime() != -1){
                // Sync time is in seconds; the 1000L literal keeps the multiplication in long so
                // large values do not overflow int.
                Date updateTimeDate = new Date(AppUtils.getDeviceInfo().getSyncTime()*1000L);
                SimpleDateFormat format = new SimpleDateFormat("yy/MM/dd HH:mm");
                lastUpdate = format.format(updateTimeDate);
                lastUpdateText.setText(getResources().getString(R.string.last_update_text) + lastUpdate);
            }else{
                lastUpdateText.setText(getResources().getString(R.string.last_update_text_never));
            }

            dataLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }else{
            dataLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            streakText.setText(getResources().getString(R.string.streak_no_status));
            lastUpdateText.setText(getResources().getString(R.string.last_update_text_never));
        }

        // A null chart means setupChart has not run yet. The list passed in is fetched with type 0
        // and only sets the first y-axis bound; setupChart then loads data for periodType itself.
        if(chart == null){
            // initial load
            setupChart(AppUtils.getRecords(true, false, 0, true, this.getActivity()));
        }else{
            loadRecords(periodType);
        }

        // onClick starts this animation before a ProgressTask; every refresh stops it here.
        loadingAnimation = (AnimationDrawable) refreshIcon.getDrawable();
        loadingAnimation.stop();
    }
	
	/**
	 * Fills the detail panel from one record, or "..." placeholders when given null, as
	 * loadRecords does for an empty period.
	 */
	private void showRecord(CigaretteRecord record){
		if(record != null){
			Date thisDate = com.github.mikephil.charting.a.b.a(record.getTimeYear()+"-"+record.getTimeMonth()+"-"+record.getTimeDay());

			// Only the week label needs this Calendar, for WEEK_OF_YEAR.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(thisDate);
			
			// Label form follows periodType: full date for day, year plus week number for week,
			// year plus month for month, each with its suffix strings.
			switch (periodType) {
			case 0:
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				Date recordDate = com.github.mikephil.charting.a.b.a(record.getTimeYear() + "-" + record.getTimeMonth() + "-" + record.getTimeDay());

				dateLabel.setText((recordDate != null ? format.format(recordDate) : null) + "");

				break;
			case 1:
				dateLabel.setText(record.getTimeYear()+getResources().getString(R.string.dateTab_year)+"-"+calendar.get(Calendar.WEEK_OF_YEAR)+getResources().getString(R.string.dateTab_week));
				break;
			case 2:
				dateLabel.setText(record.getTimeYear()+getResources().getString(R.string.dateTab_year)+"-"+record.getTimeMonth()+getResources().getString(R.string.dateTab_month));
				break;
			}
			
			// These values are stored as hundredths: 125 shows as 1.25.
			valueOneText.setText(""+(record.getSmokeCo()/100f));
			valueTwoText.setText(""+(record.getFilterCo()/100f));
			valueThreeText.setText(""+(record.getSmokeNicotine()/100f));
			valueFourText.setText(""+(record.getFilterTar()/100f));
			countText.setText(""+record.getSmokeTimes());
			// Integer division comes first, then float: a rate of 1234 becomes 123, then 12.3%.
			percentText.setText(record.getFilterRate()/10/10f+"%");
		}else{
			dateLabel.setText("...");
			valueOneText.setText("...");
			valueTwoText.setText("...");
			valueThreeText.setText("...");
			valueFourText.setText("...");
			countText.setText("...");
			percentText.setText("...");
		}

	}

    // analysis ui
    private void setupChart(List recordList){
        chart = (LineChart) getActivity().findViewById(R.id.chart);
        ViewGroup.LayoutParams lp = chart.getLayoutParams();

        ViewGroup.LayoutParams lp2 = emptyLayout.getLayoutParams();

        // Chart and empty layout heights scale with AppUtils.getScreenHeight(). For example, 1280 gives heights
        // of 482 and 576; below 800 the smaller ratios apply, so 720 gives 187 and 223.
        if(AppUtils.getScreenHeight() < 800){
            lp.height = (int)(AppUtils.getScreenHeight()*0.260);

            lp2.height = (int)(AppUtils.getScreenHeight()*0.310);

        }else{
            lp.height = (int)(AppUtils.getScreenHeight()*0.377);

            lp2.height = (int)(AppUtils.getScreenHeight()*0.450);

        }

        chart.a((com.github.mikephil.charting.h.c) HomeFragment.this);
        chart.a((com.github.mikephil.charting.h.d) HomeFragment.this);

        chart.c(false);
        chart.a("");

        chart.b("");
        chart.c("");

        chart.e(true);
        chart.f(true);
        chart.a(true);

        chart.b(false);
        chart.d(false);

        ChartMarkerView chartMarkerView = new ChartMarkerView(getActivity(), R.layout.custom_marker_view);
        chart.a(chartMarkerView);

        j legend = chart.w();
        legend.a(k.BOTTOM);
        legend.a(false);
        legend.d(1);
        legend.c(Color.WHITE);
        legend.b(12f);
        legend.b(Color.parseColor("#7fffd5"));

        com.github.mikephil.charting.c.l leftAxis = chart.u();
        leftAxis.c(false);
        leftAxis.h();
        // Uses the records passed in, not the records field, which loadRecords fills only a few
        // lines later.
        leftAxis.c((float) computeLimitedHighest(AppUtils.getUserInfo().getDailyLimit(), recordList, periodType));

        leftAxis.e(true);

        leftAxis.a(10f,10f,0f);

        leftAxis.a(Color.parseColor("#7afdd3"));
        leftAxis.c(Color.parseColor("#77ffd6"));

        leftAxis.b(false);

        leftAxis.a(-6f);

        leftAxis.a(4, true);

        leftAxis.a(n.INSIDE_CHART);

        com.github.mikephil.charting.c.l rightAxis = chart.v();
        rightAxis.d(false);

        chart.b(40f);

        loadRecords(periodType);

        chart.b(7f,7f);

        // animation
        chart.a(800, F.EaseInCubic);
        com.github.mikephil.charting.c.c desc = chart.M();
        desc.d(false);
        desc.a(com.github.mikephil.charting.c.e.LINE);


        // The argument is the record count minus seven, floored at 0: 10 records give 3, 5 give 0.
        chart.a((records.size()-7) > 0 ? (records.size()-7) : 0);
    }
	// analysis ui
	private void setupChartData(List xValues, List recordList, int type){
        // The line's value and its text label are the same number, so a daily limit of 20 on the
        // week tab shows 140.
        g upper_limit = new g(convert(AppUtils.getUserInfo().getDailyLimit(), type), ""+convert(AppUtils.getUserInfo().getDailyLimit(), type));
        upper_limit.a(h.POS_RIGHT);
        upper_limit.a(10f);
        upper_limit.a(Color.parseColor("#00906b"));
        upper_limit.b(Color.parseColor("#00906b"));

        com.github.mikephil.charting.c.l leftAxis = chart.u();
        leftAxis.c(false);
        leftAxis.h();
        leftAxis.c((float) computeLimitedHighest(AppUtils.getUserInfo().getDailyLimit(), recordList, type));

        ArrayList yValues = new ArrayList();

        for (int i = 0; i< xValues.size(); i++) {
            // Counts above the y-axis bound are drawn at the bound. Limit 5 weekly with max 200
            // gives a bound of 105, so a 200 entry is plotted at 105.
            yValues.add(new com.github.mikephil.charting.d.h((((CigaretteRecord) recordList.get(i)).getSmokeTimes()> computeLimitedHighest(AppUtils.getUserInfo().getDailyLimit(), recordList, type))?computeLimitedHighest(AppUtils.getUserInfo().getDailyLimit(), recordList, type):((CigaretteRecord) recordList.get(i)).getSmokeTimes(), i));
        }

        // create a dataset
        com.github.mikephil.charting.d.j set1 = new com.github.mikephil.charting.d.j(yValues, "" );
        set1.j(50);
        set1.i(Color.RED);
        set1.d(false);
        set1.c(Color.WHITE);
        set1.f(Color.WHITE);
        set1.e(1f);
        set1.b(3.5f);
        set1.c(1.5f);
        set1.f(false);
        set1.e(false);
        set1.c(true);
        set1.g(Color.parseColor("#00d2a3"));
        set1.h(255);
        set1.d(2.5f);
        set1.a(false);
        set1.a(9f);

        ArrayList dataSets = new ArrayList();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        i data = new i(xValues, dataSets);

        chart.a(data);

        // Day uses 7 for both arguments and week and month use 3; any unknown type falls back to
        // 7.
        switch(type){
            case 0:
                chart.b(7f,7f);
                break;
            case 1:
                chart.b(3f, 3f);
                break;
            case 2:
                chart.b(3f, 3f);
                break;
            default:
                chart.b(7f,7f);
                break;
        }
        // animation
        chart.a(800, F.EaseInCubic);
        //自动刷新视图
        chart.invalidate();

        // Uses the records field, which is the same list loadRecords passed as recordList.
        chart.a(records.size()-1, 0);

        // Same floor-at-zero pattern as in setupChart: the count minus 7 for day, minus 3 for week
        // and month. 5 weekly records give 2.
        switch(type){
            case 0:
                chart.a((records.size()-7) > 0 ? (records.size()-7) : 0);
                break;
            case 1:
                chart.a((records.size()-3) > 0 ? (records.size()-3) : 0);
                break;
            case 2:
                chart.a((records.size()-3) > 0 ? (records.size()-3) : 0);
                break;
        }
	}
	
	/**
	 * Rebuilds the records field and the x labels for the given type from AppUtils.getRecords,
	 * shows the last record in the panel and always ends in setupChartData, even with empty lists.
	 */
	final void loadRecords(int type){
        List recordList = AppUtils.getRecords(true, false, type, true, getActivity());
        List xValues = new ArrayList();
        // A fresh list, so the highlight handler indexes only the current period's records.
        records = new ArrayList();
        if(recordList.size() != 0){
            for (int i = 0; i< recordList.size(); i++) {
                records.add((CigaretteRecord)recordList.get(i));
                switch(type){
                    case 0:
                        Date nowDate = com.github.mikephil.charting.a.b.a(((CigaretteRecord) recordList.get(i)).getTimeYear() + "-" +
                            ((CigaretteRecord) recordList.get(i)).getTimeMonth() + "-" +
                            ((CigaretteRecord) recordList.get(i)).getTimeDay());
                        SimpleDateFormat nowDateFormat = new SimpleDateFormat("M/d");
                        xValues.add(nowDate != null ? nowDateFormat.format(nowDate) : null);
                        break;
                    case 1:
                        Date thisDate = com.github.mikephil.charting.a.b.a(((CigaretteRecord) recordList.get(i)).getTimeYear() + "-" +
                                ((CigaretteRecord) recordList.get(i)).getTimeMonth() + "-" +
                                ((CigaretteRecord) recordList.get(i)).getTimeDay());
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(thisDate);
                        // The year keeps its last two digits, then "/", the week of year and the
                        // week suffix string.
                        xValues.add((((CigaretteRecord) recordList.get(i)).getTimeYear() + "").substring(2)+"/"+
                                calendar.get(Calendar.WEEK_OF_YEAR)+getResources().getString(R.string.xaxis_week));
                        break;
                    case 2:
                        xValues.add((((CigaretteRecord) recordList.get(i)).getTimeYear() + "").substring(2)+"/"+
                                ((CigaretteRecord) recordList.get(i)).getTimeMonth()+getResources().getString(R.string.xaxis_month));
                        break;
                }
            }

            // The last record of the list fills the panel, matching the rightmost chart point.
            showRecord((CigaretteRecord)records.get(records.size()-1));
        }else{
            chart.D();
            chart.invalidate();
            showRecord((CigaretteRecord) null);
        }


        setupChartData(xValues, records, type);
	}
	
	/**
	 * Clears the selected style from all three tabs, then styles the clicked one. periodType is
	 * set before loadRecords because showRecord reads the field. An unknown id leaves every tab
	 * unselected and reloads nothing.
	 */
	private void selectPeriod(int iD){
		
		dayTab.setTextColor(Color.parseColor("#00906b"));
		dayTab.setBackground(null);
		weekTab.setTextColor(Color.parseColor("#00906b"));
		weekTab.setBackground(null);
		monthTab.setTextColor(Color.parseColor("#00906b"));
		monthTab.setBackground(null);
		
		switch (iD) {
		case R.id.tab_day:
			periodType = 0;
			
			dayTab.setTextColor(Color.parseColor("#ffffff"));
			dayTab.setBackgroundResource(R.drawable.dark_maintheme_toptabs_bg_selected);
			
			loadRecords(periodType);
			
			break;
		case R.id.tab_week:
			periodType = 1;
			
			weekTab.setTextColor(Color.parseColor("#ffffff"));
			weekTab.setBackgroundResource(R.drawable.dark_maintheme_toptabs_bg_selected);

			loadRecords(periodType);
			
			break;
		case R.id.tab_month:
			periodType = 2;
			
			monthTab.setTextColor(Color.parseColor("#ffffff"));
			monthTab.setBackgroundResource(R.drawable.dark_maintheme_toptabs_bg_selected);
			
			loadRecords(periodType);
			
			break;
		default :
			break;
		}
	}
	
	@Override
	public final void onSelected(int what) {
		switch (what) {
		case 999:
			refreshViews();
			break;

		case 1:
			com.github.mikephil.charting.a.b.e("更新界面信息");
			break;

		case 3001:			
			Animation animation = new AlphaAnimation(0, 1);
			  animation.setDuration(800);// 设置动画显示时间
			  animation.setAnimationListener(new VisibilityAnimationListener(this));
			  animation.setStartOffset(600);
			  dataLayout.startAnimation(animation);
			  break;
		}
		
	}
	
	@Override
	public final void a(com.github.mikephil.charting.e.c highlight) {
		showRecord((CigaretteRecord)records.get(highlight.b()));
		
		switch(periodType){
		case 0:
			chart.a(highlight.b()-4);break;
		case 1:
			chart.a(highlight.b()-2);break;
		case 2:
			chart.a(highlight.b()-2);break;
		}

        if(chart.L() == null){
            ChartMarkerView chartMarkerView = new ChartMarkerView(getActivity(), R.layout.custom_marker_view);
            chart.a(chartMarkerView);
        }
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		uiHandler = new Handler();

		emptyLayout = (LinearLayout) getActivity().findViewById(R.id.empty_layout);

		dateLabel = (TextView) getActivity().findViewById(R.id.currentDate);
		
		dayTab = (TextView) getActivity().findViewById(R.id.tab_day);
		weekTab = (TextView) getActivity().findViewById(R.id.tab_week);
		monthTab = (TextView) getActivity().findViewById(R.id.tab_month);

		titleText = (TextView) getActivity().findViewById(R.id.highest_stats);
		valueOneText = (TextView) getActivity().findViewById(R.id.staticsContent1);
		labelText = (TextView) getActivity().findViewById(R.id.staticsTitle1);

		valueTwoText = (TextView) getActivity().findViewById(R.id.staticsContent2);
		labelTwoText = (TextView) getActivity().findViewById(R.id.staticsTitle2);

		valueThreeText = (TextView) getActivity().findViewById(R.id.staticsContent3);
		labelThreeText = (TextView) getActivity().findViewById(R.id.staticsTitle3);

		valueFourText = (TextView) getActivity().findViewById(R.id.staticsContent4);
		labelFourText = (TextView) getActivity().findViewById(R.id.staticsTitle4);

		countText = (TextView) getActivity().findViewById(R.id.staticsContent5);
		labelFiveText = (TextView) getActivity().findViewById(R.id.staticsTitle5);

		percentText = (TextView) getActivity().findViewById(R.id.staticsContent6);
		labelSixText = (TextView) getActivity().findViewById(R.id.statics_compare);

		streakText = (TextView) getActivity().findViewById(R.id.statics_streak);
		lastUpdateText = (TextView) getActivity().findViewById(R.id.statics_record);

		labelSevenText = (TextView) getActivity().findViewById(R.id.statics_year);

		userNameText = (TextView) getActivity().findViewById(R.id.statics_name);
		balanceText = (TextView) getActivity().findViewById(R.id.statics_balance);

		statusIcon = (ImageView) getActivity().findViewById(R.id.sync_icon);
		refreshIcon = (ImageView) getActivity().findViewById(R.id.refresh_icon);

		getActivity().findViewById(R.id.scan_icon);

		dataLayout = (LinearLayout) getActivity().findViewById(R.id.statics_info);
		scanLayout = (LinearLayout) getView().findViewById(R.id.scan_layout);
		
		// set text typeFace
		dateLabel.setTypeface(AppUtils.getTypeface());
		dayTab.setTypeface(AppUtils.getTypeface());
		weekTab.setTypeface(AppUtils.getTypeface());
		monthTab.setTypeface(AppUtils.getTypeface());
		
		titleText.setTypeface(AppUtils.getTypeface());
		valueOneText.setTypeface(AppUtils.getTypeface());
		labelText.setTypeface(AppUtils.getTypeface());
		valueTwoText.setTypeface(AppUtils.getTypeface());
		labelTwoText.setTypeface(AppUtils.getTypeface());
		valueThreeText.setTypeface(AppUtils.getTypeface());
		labelThreeText.setTypeface(AppUtils.getTypeface());
		valueFourText.setTypeface(AppUtils.getTypeface());
		labelFourText.setTypeface(AppUtils.getTypeface());
		countText.setTypeface(AppUtils.getTypeface());
		labelFiveText.setTypeface(AppUtils.getTypeface());
		percentText.setTypeface(AppUtils.getTypeface());
		labelSixText.setTypeface(AppUtils.getTypeface());
		
		streakText.setTypeface(AppUtils.getTypeface());
		lastUpdateText.setTypeface(AppUtils.getTypeface());
		
		labelSevenText.setTypeface(AppUtils.getTypeface());
		
		userNameText.setTypeface(AppUtils.getTypeface());
		balanceText.setTypeface(AppUtils.getTypeface());

        dataLayout.setOnClickListener(this);
        scanLayout.setOnClickListener(this);
		
		dayTab.setOnClickListener(this);
		weekTab.setOnClickListener(this);
		monthTab.setOnClickListener(this);
		
		statusIcon.setOnClickListener(this);
		refreshIcon.setOnClickListener(this);
		lastUpdateText.setOnClickListener(this);
		
		refreshViews();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		
		return view;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves touch events unconsumed, so clicks still reach onClick.
		return false;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		try {
			listener = (OnHomeActionListener) activity;
		}catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() +
                    " must implement OnFragmentListener");
	    }
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		
		switch (v.getId()) {
		case R.id.tab_day:selectPeriod(v.getId());break;
		case R.id.tab_week:selectPeriod(v.getId());break;
		case R.id.tab_month:selectPeriod(v.getId());break;
		case R.id.sync_icon:
		case R.id.statics_info:
		case R.id.statics_record:
		case R.id.refresh_icon:
            if(dragOffset == 0){
				if(AppUtils.getDeviceInfo().getMac().equals("-1")){
					listener.onHomeFragmentAction(2002);
					return;
                }
				if(!loadingAnimation.isRunning()){
					loadingAnimation.start();
				}
		    	new ProgressTask(this).execute();
            }
			break;
        case R.id.scan_layout:
        case R.id.scan_icon:
            intent.setClass(getActivity(), MipcaActivityCapture.class);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_up_out, R.anim.pop_enter_anim);
            break;
		}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

    @Override
    public void onDestroy() {
        // Marks the fragment as not visible once it is destroyed.
        super.onDestroy();
        visible = false;
    }

}
