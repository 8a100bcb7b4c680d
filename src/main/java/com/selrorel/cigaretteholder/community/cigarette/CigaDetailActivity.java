/*
 * Shows one cigarette's stored details for the barcode in the launching intent, with buttons that
 * lead on to other actions. onCreate binds the views, sets the shared typeface, attaches a click
 * listener to each button and then calls loadCigarette. loadCigarette formats the local
 * CigaretteDao record into the views, or, when there is no record for the barcode, asks
 * CommunityApi.queryBrand and hands the answer to CigaDetailReloadCallback.
 */
package com.selrorel.cigaretteholder.community.cigarette;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.activity.BaseActivity;
import com.selrorel.cigaretteholder.common.api.ApiParams;
import com.selrorel.cigaretteholder.db.dao.CigaretteDao;
import com.selrorel.cigaretteholder.community.api.CommunityApi;
import com.data.model.entity.CigaretteRecord;
import com.github.mikephil.charting.a.b;
import com.umeng.analytics.MobclickAgent;

public class CigaDetailActivity extends BaseActivity {
	/**
	 * Null until loadCigarette finds a record, and stays null when the barcode is not in the local
	 * database.
	 */
	CigaretteRecord cigarette;
	private ImageView photoView, brandImage;
	private TextView nameText, amountText, priceText, tarText, nicotineText, smokeLengthText, holderLengthText,
	promotionText, boxTypeText, coText, addButton, frequentButton, communityButton;
	private TextView label1, label2, label3, label4, label5, label6, label7, label8, label9;
	/**
	 * Read from the intent extra "barcode" in loadCigarette; the listeners, which are given this
	 * activity, can read it too.
	 */
	String barcode;
	/**
	 * Package-visible and final, so other classes in this package can call it after the first
	 * load; every call reads the barcode again and repeats the DAO lookup.
	 */
	final void loadCigarette(){
		barcode = getIntent().getStringExtra("barcode");
		CigaretteDao.open();
		cigarette = CigaretteDao.findByBarcode(barcode);
		if(cigarette != null){
			b.a(ApiParams.imageUrl(barcode), brandImage, R.drawable.brand_default, R.drawable.brand_default);
			// -1 marks an unknown number and is shown as the nodata string.
			if(cigarette.getAmount() == -1){amountText.setText(getResources().getString(R.string.nodata));}
			else {
				amountText.setText(cigarette.getAmount() + "");
			}
			promotionText.setText(cigarette.getPromotion() + "");
			if(cigarette.getNicotine() == -1){nicotineText.setText(getResources().getString(R.string.nodata));}
			else {
				// Integer division by 100 keeps whole milligrams: a stored 250 is shown as "2mg".
				nicotineText.setText(cigarette.getNicotine()/100 + "" + "mg");
			}
			// The lengths and the name are strings, so their unknown marker is the text "-1".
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
				// Hundredths shown with one decimal: 1234 gives 12 and (1234%100)/10 = 3, that is
				// "12.3mg".
				tarText.setText(cigarette.getTar()/100 + "" + "." + ((cigarette.getTar()%100)/10) + "mg");
			}
			if(cigarette.getCo() == -1){coText.setText(getResources().getString(R.string.nodata));}
			else {
				// Same rule after the ciga_co prefix: 987 gives 9 and (87)/10 = 8, shown as "9.8".
				coText.setText(getResources().getString(R.string.ciga_co) + (cigarette.getCo()/100 + "" + "." + ((cigarette.getCo()%100)/10)));
			}
			if(cigarette.getSmokeLength().equals("-1")){smokeLengthText.setText(getResources().getString(R.string.nodata));}
			else {
				smokeLengthText.setText(cigarette.getSmokeLength() + "" + "mm");
			}
			if(cigarette.getPrice() == -1){priceText.setText(getResources().getString(R.string.nodata));}
			else {
				// Only whole units are shown: a price of 1599 becomes the prefix followed by "15".
				priceText.setText(getResources().getString(R.string.history_price_prefix) + cigarette.getPrice()/100);
			}
			boxTypeText.setText(cigarette.getBoxType() + "");
		} else {
			// No local record: the brand is requested from the server for the barcode, and the
			// views keep their layout defaults until CigaDetailReloadCallback handles the answer.
			CommunityApi.queryBrand(CigaDetailActivity.this, barcode, new CigaDetailReloadCallback(this));
		}
	}
	@Override
	protected void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		setContentView(R.layout.cigadetail_activity);
		// The view with id closeButton is kept as photoView and, below, gets the close listener.
		photoView = (ImageView) findViewById(R.id.closeButton);
		brandImage = (ImageView) findViewById(R.id.brandImage);
		nameText = (TextView) findViewById(R.id.nameView);
		boxTypeText = (TextView) findViewById(R.id.boxTypeView);
		priceText = (TextView) findViewById(R.id.priceView);
		tarText = (TextView) findViewById(R.id.tarView);
		nicotineText = (TextView) findViewById(R.id.nicotineView);
		smokeLengthText = (TextView) findViewById(R.id.smokeView);
		holderLengthText = (TextView) findViewById(R.id.holderLengthView);
		promotionText = (TextView) findViewById(R.id.promotionView);
		amountText = (TextView) findViewById(R.id.amountView);
		coText = (TextView) findViewById(R.id.coView);
		frequentButton = (TextView) findViewById(R.id.frequentButton);
		addButton = (TextView) findViewById(R.id.addButton);
		communityButton = (TextView) findViewById(R.id.communityButton);
		label1 = (TextView) findViewById(R.id.label1);
		label2 = (TextView) findViewById(R.id.label2);
		label3 = (TextView) findViewById(R.id.label3);
		label4 = (TextView) findViewById(R.id.label4);
		label5 = (TextView) findViewById(R.id.label5);
		label6 = (TextView) findViewById(R.id.label6);
		label7 = (TextView) findViewById(R.id.label7);
		label8 = (TextView) findViewById(R.id.label8);
		label9 = (TextView) findViewById(R.id.label9);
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
		frequentButton.setTypeface(AppUtils.getTypeface());
		addButton.setTypeface(AppUtils.getTypeface());
		communityButton.setTypeface(AppUtils.getTypeface());
		label1.setTypeface(AppUtils.getTypeface());
		label2.setTypeface(AppUtils.getTypeface());
		label3.setTypeface(AppUtils.getTypeface());
		label4.setTypeface(AppUtils.getTypeface());
		label5.setTypeface(AppUtils.getTypeface());
		label6.setTypeface(AppUtils.getTypeface());
		label7.setTypeface(AppUtils.getTypeface());
		label8.setTypeface(AppUtils.getTypeface());
		label9.setTypeface(AppUtils.getTypeface());
		// Each listener is given this activity; the views are bound above, before any listener can
		// fire.
		brandImage.setOnClickListener(new CigaDetailEmptyClickListener(this));
		photoView.setOnClickListener(new CigaDetailCloseClickListener(this));
		frequentButton.setOnClickListener(new CigaDetailFrequentClickListener(this));
		addButton.setOnClickListener(new CigaDetailAddClickListener(this));
		communityButton.setOnClickListener(new CigaDetailCommunityClickListener(this));
		// Called last, because it writes into the views bound above.
		loadCigarette();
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
		// Paired with the onResume call below for Umeng session tracking.
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
