/*
 * Shows one cigarette's details, ranking, like state and comment list for the barcode passed in
 * the launching intent. onCreate binds the views and listeners and then calls init, which reads
 * the barcode, fills the details from the local CigaretteDao record plus cached brand JSON, seeds
 * the comments from a cached JSON array, and asks CommunityApi for the first page of comments and
 * for fresh brand data. Callback and listener classes in this package update the screen through
 * the package-visible fields (comments, commentAdapter, commentList, emptyCommentView,
 * lastComment) and the static helpers below. The likeState that showDetails sets decides which
 * operation the like request sends.
 */
package com.selrorel.cigaretteholder.community.cigarette;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.activity.BaseActivity;
import com.selrorel.cigaretteholder.common.api.ApiParams;
import com.selrorel.cigaretteholder.db.dao.CigaretteDao;
import com.selrorel.cigaretteholder.community.api.CommunityApi;
import com.selrorel.cigaretteholder.community.model.CigaretteInfo;
import com.selrorel.cigaretteholder.community.model.CommentData;
import com.selrorel.cigaretteholder.community.cigarette.adapter.CommunityAdapter;
import com.data.model.entity.CigaretteRecord;
import com.github.mikephil.charting.a.b;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CigaCommunityActivity extends BaseActivity {
	EditText		commentInput;
	TextView		emptyCommentView;
	PullToRefreshListView	commentList;
	CommunityAdapter	commentAdapter;
	TextView		rankingText;
	/**
	 * Raw list of CommentData, shared with commentAdapter through setItems; cached entries, list
	 * results and newly posted comments are all added to this one list.
	 */
	List			comments;
	private CigaretteRecord cigarette;
	private TextView submitButton, nameText, amountText, priceText, tarText, nicotineText, smokeLengthText, holderLengthText,
	promotionText, boxTypeText, coText;
	private TextView label1, label2, label3, label4, label5, label6, label7, label8, label9;
	private ImageView closeButton, brandImage;
	ImageView likeIcon;
	/**
	 * 2 means liked and is shown with the likeup icon; 1, or the initial 0, means not liked.
	 */
	int likeState;
	private LinearLayout commentBar;
	int ranking;
	/**
	 * Set from the intent extra "barcode" in init; every DAO lookup and API call on this screen is
	 * keyed by it.
	 */
	String barcode = null;
	Handler handler = null;
	/**
	 * Text of the last comment sent; CommentClickListener rejects a resubmission of the same text,
	 * and CommentPostCallback resets it to "" on failure so the text can be sent again.
	 */
	String lastComment;
	/**
	 * Fills the detail views from the local record, then sets the like icon and ranking from
	 * cigaInfo; when cigaInfo is null, it tries to build one from the cached JSON string, and if
	 * that also fails, the like and ranking views keep their current state.
	 */
	private void showDetails(CigaretteInfo cigaInfo){
		// The DAO is opened before each lookup; a missing record leaves the detail views untouched
		// but still lets the like and ranking part run.
		CigaretteDao.open();
		cigarette = CigaretteDao.findByBarcode(barcode);
		if(cigarette != null){
			b.a(ApiParams.imageUrl(barcode), brandImage, R.drawable.brand_default, R.drawable.brand_default);
			// -1 is the record's marker for an unknown numeric value and is shown as the nodata
			// string instead of a number.
			if(cigarette.getAmount() == -1){amountText.setText(getResources().getString(R.string.nodata));}
			else {
				amountText.setText(cigarette.getAmount() + "");
			}
			promotionText.setText(cigarette.getPromotion() + "");
			if(cigarette.getNicotine() == -1){nicotineText.setText(getResources().getString(R.string.nodata));}
			else {
				// Integer division by 100 gives whole milligrams, e.g. a stored 120 is shown as
				// "1mg".
				nicotineText.setText(cigarette.getNicotine()/100 + "" + "mg");
			}
			// Length fields are strings, so their unknown marker is the text "-1" rather than the
			// number.
			if(cigarette.getHolderLength().equals("-1")){holderLengthText.setText(getResources().getString(R.string.nodata));}
			else {
				holderLengthText.setText(cigarette.getHolderLength() + "" + "mm");
			}
			if(cigarette.getName().equals("-1")){nameText.setText(getResources().getString(R.string.nodata));}
			else {
				nameText.setText(cigarette.getName());
			}
			if(cigarette.getTar() == -1){tarText.setText(getResources().getString(R.string.nodata));}
			else {
				// One decimal place from hundredths: stored 1234 gives 1234/100 = 12 and
				// (1234%100)/10 = 3, shown as "12.3mg".
				tarText.setText(cigarette.getTar()/100 + "" + "." + ((cigarette.getTar()%100)/10) + "mg");
			}
			if(cigarette.getCo() == -1){coText.setText(getResources().getString(R.string.nodata));}
			else {
				// Same hundredths-to-one-decimal rule as tar, after the ciga_co prefix: 1050 is
				// shown as the prefix plus "10.5".
				coText.setText(getResources().getString(R.string.ciga_co) + (cigarette.getCo()/100 + "" + "." + ((cigarette.getCo()%100)/10)));
			}
			if(cigarette.getSmokeLength().equals("-1")){smokeLengthText.setText(getResources().getString(R.string.nodata));}
			else {
				smokeLengthText.setText(cigarette.getSmokeLength() + "" + "mm");
			}
			if(cigarette.getPrice() == -1){priceText.setText(getResources().getString(R.string.nodata));}
			else {
				// The price is divided by 100 with integer division, so 2350 is shown as the
				// prefix followed by "23".
				priceText.setText(getResources().getString(R.string.history_price_prefix) + cigarette.getPrice()/100);
			}
			boxTypeText.setText(cigarette.getBoxType() + "");
		}
		// With no fresh data, the string that b.b returns for the barcode, if non-null, is parsed
		// as a brand JSON object; a parse error is only printed and leaves cigaInfo null.
		if(cigaInfo == null){
			String cigaInfoString = b.b(CigaCommunityActivity.this, "tempCigaBrandApp", barcode+"", null, 0);
			if(cigaInfoString != null){
				try {
					JSONObject jsonObj = new JSONObject(cigaInfoString);
					CigaretteInfo info = new CigaretteInfo();
					// Missing fields fall back to the same -1 or "-1" markers that the display
					// code treats as no data.
					info.setAmount(jsonObj.optInt("amount", -1));
					info.setBarcode(jsonObj.optString("barcode", "-1"));
					info.setBoxType(jsonObj.optInt("boxType", -1));
					info.setCo(jsonObj.optInt("co", -1));
					info.setHolderLength(jsonObj.optString("holderLength", "-1"));
					info.setImgUrl(jsonObj.optString("imgUrl", "-1"));
					info.setName(jsonObj.optString("name", "-1"));
					info.setNicotine(jsonObj.optInt("nicotine", -1));
					info.setPrice(jsonObj.optInt("price", -1));
					info.setQrcode(jsonObj.optString("qrcode", "-1"));
					info.setSmokeLength(jsonObj.optString("smokeLength", "-1"));
					info.setTar(jsonObj.optInt("tar", -1));
					info.setType(jsonObj.optInt("type", -1));
					// Ranking and promotion default to 1, likeNumber to 0 and isLike to 1, so a
					// cached entry with no isLike field counts as not liked.
					info.setRanking(jsonObj.optInt("ranking", 1));
					info.setPromotion(jsonObj.optInt("promotion", 1));
					info.setLikeNumber(jsonObj.optInt("likeNumber", 0));
					info.setLikeState(jsonObj.optInt("isLike", 1));
					cigaInfo = info;
				} catch (JSONException e){
					e.printStackTrace();
				}
			}
		}
		if(cigaInfo != null){
			// A liked state is shown only while a user is logged in; otherwise the state becomes 1
			// even if the data says 2.
			if(cigaInfo.getLikeState() == 2 && AppUtils.isLoggedIn()){
				likeState = 2;
				likeIcon.setImageResource(R.drawable.likeup);
			} else {
				likeState = 1;
				likeIcon.setImageResource(R.drawable.likedown);
			}
			ranking = cigaInfo.getRanking();
			rankingText.setText(cigaInfo.getRanking() + "");
		}
	}
	/**
	 * Runs once at the end of onCreate, after every view used here has been bound.
	 */
	private void init(){
		barcode = getIntent().getStringExtra("barcode");
		// The null argument makes showDetails use the cached brand JSON, so details show before
		// queryBrand answers.
		showDetails(null);
		comments = new ArrayList();
		String cachedComments = b.b(CigaCommunityActivity.this, "tempCigaComment", barcode+"", "", 0);
		// An empty string counts the same as a missing cache; only a non-empty cache hides the
		// empty-comment text at this point.
		if(cachedComments != null && !cachedComments.equals("")){
			emptyCommentView.setVisibility(View.GONE);
			try {
				JSONArray commentObj = new JSONArray(cachedComments);
				// Each entry is parsed in its own try, so one malformed object is skipped and the
				// remaining entries still load.
				for(int i=0;i<commentObj.length();i++){
					try {
						CommentData comment = new CommentData();
						String headImg = commentObj.getJSONObject(i).optString("headImg", "");
						comment.setNickName(commentObj.getJSONObject(i).optString("nickName", ""));
						comment.setContent(commentObj.getJSONObject(i).optString("content", ""));
						comment.setIsLike(commentObj.getJSONObject(i).optInt("isLike", 1));
						comment.setLikeCount(commentObj.getJSONObject(i).optInt("likeCount", 0));
						int status = commentObj.getJSONObject(i).optInt("status", 1);
						comment.setUid(commentObj.getJSONObject(i).optString("uid", ""));
						comment.setUpdateTime(commentObj.getJSONObject(i).optInt("updateTime", 0));
						comments.add(comment);
					} catch (JSONException e){
						e.printStackTrace();
					}
				}
			} catch (JSONException e){
				e.printStackTrace();
			}
			// Both branches request the first page, index 0 and 20 items, so cached comments are
			// only a placeholder until the list request answers.
			loadComments(0, 20);
		} else {
			loadComments(0, 20);
		}
		// The adapter wraps the same comments list that the cached entries were added to.
		commentAdapter = new CommunityAdapter(CigaCommunityActivity.this, comments);
		commentList.setAdapter(commentAdapter);
		// Fresh brand data is requested only when the intent carried a barcode.
		if(barcode != null){
			CommunityApi.queryBrand(CigaCommunityActivity.this, barcode, new CommunityBrandCallback(CigaCommunityActivity.this));
		}
	}
	/**
	 * index and count are also given to CommunityCommentCallback, so the response is handled for
	 * the page that was asked for.
	 */
	final void loadComments(int index, int count){
		CommunityApi.listComments(this, barcode, index, count, new CommunityCommentCallback(this, index, count));
	}
	/** loadComments, in the form the refresh and load-more tasks call it. */
	static void loadCommentsPage(CigaCommunityActivity activity, int index, int count){
		activity.loadComments(index, count);
	}
	/** showDetails, in the form CommunityBrandCallback calls it. */
	static void showCigaretteDetails(CigaCommunityActivity activity, CigaretteInfo cigaInfo){
		activity.showDetails(cigaInfo);
	}
	/**
	 * Shows the comments a list request left in comments, or the empty text, and ends the list's
	 * refreshing state.
	 */
	static void onCommentsLoaded(CigaCommunityActivity activity){
		if(activity.comments.size() == 0){activity.emptyCommentView.setText("评论为空");}
		else {activity.emptyCommentView.setVisibility(View.GONE);}
		activity.commentAdapter.setItems(activity.comments);
		activity.commentAdapter.notifyDataSetChanged();
		activity.commentList.onRefreshComplete();
	}
	/**
	 * Needs a logged-in user; otherwise it only shows the login-request toast and sends nothing.
	 */
	public final void likeCigarette(){
		if(!AppUtils.isLoggedIn()){
			Toast.makeText(this, getResources().getString(R.string.action_request_login), Toast.LENGTH_SHORT).show();
		} else {
			showMessage(null, 5000);
			// Toggle: op 2 is sent when the current state is 0 or 1 (not liked), and op 1 when it
			// is 2.
			int op = likeState == 0 || likeState == 1 ? 2 : 1;
			// showMessage is called just before this POST, and the response is handled by
			// CommunityLikeResponseHandler with this activity.
			b.a(this).post("http://service.example/ch/cigaranking/like_ciga.action", ApiParams.barcodeParams(barcode, op), new CommunityLikeResponseHandler(this));
		}
	}
	@Override
	protected void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		setContentView(R.layout.ciga_community_activity);
		// Created here, on the thread that runs onCreate.
		handler = new Handler();
		commentBar = (LinearLayout) findViewById(R.id.commentBar);
		commentList = (PullToRefreshListView) findViewById(R.id.commentList);
		submitButton = (TextView) findViewById(R.id.submitButton);
		emptyCommentView = (TextView) findViewById(R.id.emptyComment);
		commentInput = (EditText) findViewById(R.id.comment);
		submitButton.setTypeface(AppUtils.getTypeface());
		emptyCommentView.setTypeface(AppUtils.getTypeface());
		commentInput.setTypeface(AppUtils.getTypeface());
		closeButton = (ImageView) findViewById(R.id.closeButton);
		brandImage = (ImageView) findViewById(R.id.brandImage);
		likeIcon = (ImageView) findViewById(R.id.likeIcon);
		rankingText = (TextView) findViewById(R.id.rankingNumber);
		nameText = (TextView) findViewById(R.id.cigaName);
		boxTypeText = (TextView) findViewById(R.id.boxType);
		priceText = (TextView) findViewById(R.id.price);
		tarText = (TextView) findViewById(R.id.tar);
		nicotineText = (TextView) findViewById(R.id.nicotine);
		smokeLengthText = (TextView) findViewById(R.id.smokeLength);
		holderLengthText = (TextView) findViewById(R.id.holderLength);
		promotionText = (TextView) findViewById(R.id.promotion);
		amountText = (TextView) findViewById(R.id.amount);
		coText = (TextView) findViewById(R.id.co);
		label1 = (TextView) findViewById(R.id.label1);
		label2 = (TextView) findViewById(R.id.label2);
		label3 = (TextView) findViewById(R.id.label3);
		label4 = (TextView) findViewById(R.id.label4);
		label5 = (TextView) findViewById(R.id.label5);
		label6 = (TextView) findViewById(R.id.label6);
		label7 = (TextView) findViewById(R.id.label7);
		label8 = (TextView) findViewById(R.id.label8);
		label9 = (TextView) findViewById(R.id.label9);
		rankingText.setTypeface(AppUtils.getTypeface());
		nameText.setTypeface(AppUtils.getTypeface());
		boxTypeText.setTypeface(AppUtils.getTypeface());
		priceText.setTypeface(AppUtils.getTypeface());
		tarText.setTypeface(AppUtils.getTypeface());
		nicotineText.setTypeface(AppUtils.getTypeface());
		smokeLengthText.setTypeface(AppUtils.getTypeface());
		holderLengthText.setTypeface(AppUtils.getTypeface());
		promotionText.setTypeface(AppUtils.getTypeface());
		amountText.setTypeface(AppUtils.getTypeface());
		coText.setTypeface(AppUtils.getTypeface());
		label1.setTypeface(AppUtils.getTypeface());
		label2.setTypeface(AppUtils.getTypeface());
		label3.setTypeface(AppUtils.getTypeface());
		label4.setTypeface(AppUtils.getTypeface());
		label5.setTypeface(AppUtils.getTypeface());
		label6.setTypeface(AppUtils.getTypeface());
		label7.setTypeface(AppUtils.getTypeface());
		label8.setTypeface(AppUtils.getTypeface());
		label9.setTypeface(AppUtils.getTypeface());
		// PULL_FROM_END makes the refresh gesture start at the bottom of the list, so
		// CommunityPullRefreshListener is triggered from the end of the comments.
		commentList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		submitButton.setOnClickListener(new CommentClickListener(this));
		// The comment bar carries the like listener; the brand image gets
		// CommunityEmptyClickListener.
		brandImage.setOnClickListener(new CommunityEmptyClickListener(this));
		closeButton.setOnClickListener(new CommunityCloseClickListener(this));
		commentBar.setOnClickListener(new CommunityLikeClickListener(this));
		commentList.setOnRefreshListener(new CommunityPullRefreshListener(this));
		// Must stay after all the findViewById calls, because init and showDetails write into
		// these views at once.
		init();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent localIntent = new Intent();
			localIntent.putExtra("brand_id", -1);
			setResult(3, localIntent);
			finish();
			overridePendingTransition(0, R.anim.slide_out_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Each onPause is paired with MobclickAgent.onResume in onResume, so Umeng analytics can
		// track the time spent on this screen.
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
