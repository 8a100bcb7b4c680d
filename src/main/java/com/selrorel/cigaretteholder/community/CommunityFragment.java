/*
 * Shows the community screen: a ranking list with pull-down refresh and pull-up paging, a row of
 * shortcut buttons that open other screens, and a user avatar. onActivityCreated finds the views,
 * wires the listeners, fills rankedItems from the JSON string b.b returns for
 * tempCigaRanking/info, and binds RankAdapter to that list. RankingResponseHandler hands
 * rankedItems to b.a under those same keys. The helper classes in this package get the fragment
 * itself and read or write its package-level fields directly. RefreshTask and LoadMoreTask queue
 * page requests, RankingResponseHandler fills rankedItems and sets page and endReached, and the
 * listeners react to taps and pulls.
 */
package com.selrorel.cigaretteholder.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.activity.CommonWebActivity;
import com.selrorel.cigaretteholder.common.api.ApiParams;
import com.selrorel.cigaretteholder.common.fragment.BaseFragment;
import com.selrorel.cigaretteholder.community.adapter.RankAdapter;
import com.selrorel.cigaretteholder.community.bbs.IdentifyCigaretteActivity;
import com.selrorel.cigaretteholder.community.model.RankItem;
import com.selrorel.cigaretteholder.history.HistoryActivity;
import com.selrorel.cigaretteholder.main.IntCallback;
import com.selrorel.cigaretteholder.moments.MomentsListActivity;
import com.selrorel.cigaretteholder.setting.UserFeedbackActivity;
import com.selrorel.cigaretteholder.zxing.MipcaActivityCapture;
import com.github.mikephil.charting.a.b;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CommunityFragment extends BaseFragment implements
		View.OnClickListener, View.OnTouchListener,IntCallback{

	private ImageView avatarView;
	
	// View
	private TextView  titleText,subtitleText,countText,dateText,timeText,levelText,scoreText;
	private LinearLayout historyButton,momentsButton,feedbackButton,agencyButton,identifyButton,scanButton;
	/**
	 * The helper classes call onRefreshComplete on this list to stop the pull indicator once a
	 * request ends.
	 */
	PullToRefreshListView rankingList;
	/**
	 * Hidden once rows exist. When a response leaves the list empty, the handlers change only its
	 * text, not its visibility.
	 */
	TextView emptyText;

	/**
	 * Created once over the first rankedItems list. RankingResponseHandler calls setItems on it
	 * because that list can be replaced.
	 */
	RankAdapter adapter;

	/**
	 * A raw List of RankItem shared with the helper classes. A page 0 response swaps in a new
	 * list, and later pages append to it.
	 */
	List rankedItems;
	
	/**
	 * Null until the end of onActivityCreated. onHiddenChanged and LoadMoreTask post runnables to
	 * it.
	 */
	Handler handler=null;

	/** Index of the ranking page loaded last. RefreshTask resets it to 0. */
	int page=0;

	/** Rows asked for per ranking page. A shorter page ends the list. */
	int pageSize=20;

	/** Set when a short page came back, so a pull-up only ends with the end-reached toast. */
	boolean endReached=false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		
		titleText = (TextView) getActivity().findViewById(
				R.id.community_title_text);
		rankingList = (PullToRefreshListView) getActivity()
				.findViewById(R.id.rank_list);
		
		historyButton=(LinearLayout)getActivity().findViewById(R.id.history_layout);
		momentsButton=(LinearLayout)getActivity().findViewById(R.id.moments_layout);
		feedbackButton=(LinearLayout)getActivity().findViewById(R.id.feedback_layout);
		agencyButton=(LinearLayout)getActivity().findViewById(R.id.agency_layout);
		identifyButton=(LinearLayout)getActivity().findViewById(R.id.identify_layout);
		// Found in the fragment's own view, while the other views are searched in the whole
		// activity, so their ids must be unique there.
		scanButton=(LinearLayout)getView().findViewById(R.id.scan_layout);
		
		subtitleText=(TextView)getActivity().findViewById(R.id.subtitle_text);
		countText=(TextView)getActivity().findViewById(R.id.count_text);
		dateText=(TextView)getActivity().findViewById(R.id.date_text);
		timeText=(TextView)getActivity().findViewById(R.id.time_text);
		levelText=(TextView)getActivity().findViewById(R.id.level_text);
		scoreText=(TextView)getActivity().findViewById(R.id.score_text);
		emptyText=(TextView)getActivity().findViewById(R.id.empty_view);
		
		avatarView=(ImageView)getActivity().findViewById(R.id.user_image);

		titleText.setTypeface(AppUtils.getTypeface());

		titleText.setTypeface(AppUtils.getTypeface());
		subtitleText.setTypeface(AppUtils.getTypeface());
		countText.setTypeface(AppUtils.getTypeface());
		dateText.setTypeface(AppUtils.getTypeface());
		timeText.setTypeface(AppUtils.getTypeface());
		levelText.setTypeface(AppUtils.getTypeface());
		scoreText.setTypeface(AppUtils.getTypeface());
		
		emptyText.setTypeface(AppUtils.getTypeface());

		// 下拉刷新和上拉加载都可用
		rankingList.setMode(PullToRefreshBase.Mode.BOTH);
		
		historyButton.setOnClickListener(this);
		momentsButton.setOnClickListener(this);
		feedbackButton.setOnClickListener(this);
		agencyButton.setOnClickListener(this);
		identifyButton.setOnClickListener(this);
		scanButton.setOnClickListener(this);

		rankingList.setOnItemClickListener(new CommunityItemClickListener(this));
		// Both listeners keep this fragment and read its fields. Pull-down starts RefreshTask and
		// pull-up starts LoadMoreTask.
		rankingList.setOnRefreshListener(new CommunityRefreshListener(this));

		// Created before the cached string is parsed, so the adapter gets a list even when nothing
		// is cached.
		rankedItems = new ArrayList();

		// 加载缓存文件中的数据
		String situation = b.b(getActivity(),
				"tempCigaRanking", "info", "", 0);

		// A non-empty string hides emptyText before parsing. An element that is not a JSON object
		// is skipped by the inner catch, and a string that is not a JSON array leaves the list
		// empty.
		if (situation != null && !situation.equals("")) {
			emptyText.setVisibility(View.GONE);
			try {
				JSONArray userJsonObjects = new JSONArray(situation);
				for (int i = 0; i < userJsonObjects.length(); i++) {
					RankItem itm = new RankItem();
					try {
						// Missing fields fall back to defaults: name and barcode to "-1", and
						// number (stored as the like count), promotion and status to 0.
						itm.setName(userJsonObjects.getJSONObject(i)
								.optString("name", "-1"));
						itm.setBarcode(userJsonObjects.getJSONObject(i)
								.optString("barcode", "-1"));
						itm.setLikeNumber(userJsonObjects.getJSONObject(i)
								.optInt("number", 0));
						itm.setPromotion(userJsonObjects.getJSONObject(i)
								.optInt("promotion", 0));
						userJsonObjects.getJSONObject(i).optInt("rankin", 0);
						itm.setStatus(userJsonObjects.getJSONObject(i).optInt("status", 0));
						rankedItems.add(itm);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		adapter = new RankAdapter(getActivity(), rankedItems);
		// 绑定适配器
		rankingList.setAdapter(adapter);
		
		// The avatar is set only when AppUtils.isChinese is true. The last record's barcode is
		// turned into a URL by ApiParams.imageUrl and handed to b.a with the default drawable.
		// With no record, the default drawable is set directly.
		if(AppUtils.isChinese(getActivity())){
			com.data.model.entity.CigaretteRecord record=AppUtils.getLastRecord(getActivity());
			if( record!=null ){
				b.a(
						ApiParams.imageUrl(record.getBarcode()),
						avatarView, R.drawable.user_default_w,
						R.drawable.user_default_w);
			}else{
				avatarView.setImageResource(R.drawable.user_default_w);
			}
		}
		
		// Created last, and onHiddenChanged posts to it, so it must exist before the fragment is
		// next shown.
		handler=new Handler();

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Each time the fragment is shown again, DelayedRefreshRunnable runs 500 ms later. With no
		// rows it shows the refreshing state and starts RefreshTask; otherwise it requests page 0
		// directly.
		if(!hidden){
			handler.postDelayed(new DelayedRefreshRunnable(this), 500);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		return inflater.inflate(R.layout.fragment_community, container, false);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false so a touch passed here is never consumed.
		return false;
	}
	
	@Override
	public void onClick(View v){
		
		Intent intent=new Intent();
		
		 switch (v.getId()) {
         
        case R.id.history_layout:
        	intent.setClass(getActivity(), HistoryActivity.class);
        	getActivity().startActivity(intent);
        	getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
            break;
         
        case R.id.moments_layout:
        	intent.setClass(getActivity(), MomentsListActivity.class);
        	getActivity().startActivity(intent);
        	getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
            break;
            
        case R.id.feedback_layout:
        	intent.setClass(getActivity(), UserFeedbackActivity.class);
        	getActivity().startActivity(intent);
        	getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
            break;
            
        case R.id.agency_layout:
        	intent.setClass(getActivity(), CommonWebActivity.class);
        	// The agency page URL depends on AppUtils.isChinese, and both pages open in
        	// CommonWebActivity.
        	if(AppUtils.isChinese(getActivity())){
        		intent.putExtra("url", "http://www.cigar-app.example/app_agency.html");
        	}else{
        		intent.putExtra("url", "http://www.cigar-app.example/en/app_agency.html");
        	}
        	getActivity().startActivity(intent);
        	getActivity().overridePendingTransition(R.anim.fade_in, R.anim.left_out);
            break;
            
        case R.id.identify_layout:
        	intent.setClass(getActivity(), IdentifyCigaretteActivity.class);
        	getActivity().startActivity(intent);
        	getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
            break;
            
        case R.id.scan_layout:
        	intent.setClass(getActivity(), MipcaActivityCapture.class);
        	// Started from the activity with request code 2, so the scan result goes to the host
        	// activity's onActivityResult rather than to this fragment.
        	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	getActivity().startActivityForResult(intent, 2);
        	getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
            break;
            
         default:
            break;
     }
	}

	@Override
	public final void onSelected(int catId) {
		// Code 1 only calls b.e. Code 999 redraws the list and reloads the avatar the same way
		// onActivityCreated does. Other codes do nothing.
		switch ( catId ) {
	      
        case 1:
        	b.e("更新界面信息");
            break;
        case 999:
        	adapter.notifyDataSetChanged();
        	if ( AppUtils.isChinese(getActivity()) ){
        		com.data.model.entity.CigaretteRecord record=AppUtils.getLastRecord(getActivity());
        		if( record!=null ){
        			b.a(
        					ApiParams.imageUrl(record.getBarcode()),
        					avatarView, R.drawable.user_default_w,
        					R.drawable.user_default_w);
        		}else{
        			avatarView.setImageResource(R.drawable.user_default_w);
        		}
        	}
        	break;
      

      default:
         break;
     }
	}
}
