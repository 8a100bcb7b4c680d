/*
 * Shows one product in two passes. onCreate first parses a cached JSON object, holding a
 * cigaProduct object and a cigaShop array, into product and shows it, then posts a request whose
 * ProductDetailHandler leads to onDetailLoaded again. onDetailLoaded rebuilds the image and shop
 * views from scratch each time, so the second pass replaces the first rather than adding to it.
 * product is the state both passes share; it stays null until one of them fills it, and nothing is
 * drawn before that.
 */
package com.selrorel.cigaretteholder.community.cigaproduct;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.activity.BaseActivity;
import com.selrorel.cigaretteholder.common.api.ApiParams;
import com.selrorel.cigaretteholder.community.model.CigaProduct;
import com.selrorel.cigaretteholder.community.model.ProductImage;
import com.selrorel.cigaretteholder.community.model.Shop;
import com.github.mikephil.charting.a.b;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One cigarette product, chosen by the "cigaProductUid" extra: its name, intro, image, intro
 * images and the shops that sell it. The detail cached for the uid shows first, then the server's.
 */
public class CigaProductDetailActivity extends BaseActivity
{
	/**
	 * Read once in onCreate and used both as the cache key and for the request parameters.
	 */
	String productUid;
	/**
	 * Null until parsed, and onDetailLoaded draws nothing while it is null.
	 */
	CigaProduct product;

	private TextView titleView, nameView, introView;
	private ImageView productImage;
	private LinearLayout introImages, shopList;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cigaproduct_detail);
		productUid = getIntent().getStringExtra("cigaProductUid");

		titleView = (TextView) findViewById(R.id.cigaproduct_detail_title);
		productImage = (ImageView) findViewById(R.id.cigaproduct_detail_image);
		nameView = (TextView) findViewById(R.id.cigaproduct_detail_name);
		introView = (TextView) findViewById(R.id.cigaproduct_detail_intro);
		introImages = (LinearLayout) findViewById(R.id.cigaproduct_detail_images);
		shopList = (LinearLayout) findViewById(R.id.cigaproduct_detail_shops);
		titleView.setTypeface(AppUtils.getTypeface());
		nameView.setTypeface(AppUtils.getTypeface());
		introView.setTypeface(AppUtils.getTypeface());

		// The raw "info" ProductDetailHandler cached for this uid.
		String cached = b.b(this, "tempCigaproductDetail", productUid + "", "", 0);
		if (cached != null && !cached.equals(""))
		{
			try
			{
				JSONObject info = new JSONObject(cached);
				Gson gson = new Gson();
				JSONObject cigaProduct = info.optJSONObject("cigaProduct");
				// A cache without a cigaProduct object still gets an empty CigaProduct, so
				// setShops below has an object to write to.
				product = cigaProduct == null ? new CigaProduct() : gson.fromJson(cigaProduct.toString(), CigaProduct.class);
				JSONArray cigaShop = info.optJSONArray("cigaShop");
				// Arrays.asList is fixed-size, so the shops are copied into an ArrayList, the type
				// setShops takes. A missing cigaShop array gives an empty list rather than null.
				product.setShops(cigaShop == null ? new ArrayList<Shop>()
						: new ArrayList<Shop>(Arrays.asList(gson.fromJson(cigaShop.toString(), Shop[].class))));
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			// Of the calls above, only the JSONObject constructor throws JSONException, so after
			// unparsable cache text product is still null and this call draws nothing.
			onDetailLoaded();
		}
		// Posted whether or not a cache entry was found, with the parameters for productUid and a
		// handler bound to this activity.
		b.a(this).post("http://api.example/ch/cigaproduct/product_detail.action",
				ApiParams.productParams(productUid), new ProductDetailHandler(this));
	}

	/** Shows product, when there is one. ProductDetailHandler calls it after every reply. */
	final void onDetailLoaded()
	{
		if (product == null)
		{
			return;
		}
		nameView.setText(b.c("" + product.getName()));
		introView.setText(product.getIntro());
		b.a(product.getImgUrl(), productImage);
		// Cleared before refilling so a second load does not stack images on the first. A null
		// introImgs, which Gson leaves when the key is missing, leaves the area empty.
		introImages.removeAllViews();
		if (product.getIntroImgs() != null)
		{
			for (ProductImage image : product.getIntroImgs())
			{
				ImageView view = new ImageView(this);
				view.setAdjustViewBounds(true);
				introImages.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				b.a(image.getImgUrl(), view);
			}
		}
		shopList.removeAllViews();
		if (product.getShops() != null)
		{
			for (Shop shop : product.getShops())
			{
				TextView view = new TextView(this);
				view.setTypeface(AppUtils.getTypeface());
				// setPadding takes pixels, so the gap between shops does not scale with screen
				// density.
				view.setPadding(0, 8, 0, 8);
				// Three lines per shop: name, intro, then latitude and longitude joined by a
				// comma. A shop without coordinates shows 0.0, 0.0, the double defaults.
				view.setText(shop.getName() + "\n" + shop.getIntro() + "\n" + shop.getLat() + ", " + shop.getLng());
				shopList.addView(view);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is consumed by returning true so the default back handling does not also run. The 0
		// means no enter animation for the screen that comes back.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			overridePendingTransition(0, R.anim.some_out_from_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
