/*
 * Handles the HTTP reply for one product's detail and turns it into a CigaProduct for
 * CigaProductDetailActivity. When "ret" is 0 it reads the "info" object, builds the product with
 * its intro images and shops, and stores it in activity.product. Codes 1002 and 1003 pass
 * silently, and any other code shows a network-error toast. Success always ends with
 * onDetailLoaded(), and failure does so whenever activity is set.
 */
package com.selrorel.cigaretteholder.community.cigaproduct;

import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.community.model.CigaProduct;
import com.selrorel.cigaretteholder.community.model.ProductImage;
import com.selrorel.cigaretteholder.community.model.Shop;
import com.common.util.json.parse.JsonParser;
import com.github.mikephil.charting.a.b;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

final class ProductDetailHandler extends BaseJsonHttpResponseHandler
{
	private CigaProductDetailActivity activity;

	ProductDetailHandler(CigaProductDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected final Object parseResponse(String content, boolean isFailure)
	{
		// Returning null skips the library's own JSON parsing, so onSuccess reads the raw content
		// string instead.
		return null;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String content, Object result)
	{
		JSONObject object = (JSONObject) result;
		b.e("CIGAPRODUCT_DETAIL-->onSuccess\n" + content + "//" + (object == null ? "" : object.toString()));
		// JsonParser.getInt falls back to 999 when "ret" is missing, which lands in the toast
		// branch below.
		if (JsonParser.getInt(content, "ret", 999) == 0)
		{

			JSONObject info = JsonParser.getJSONObject(content, "info", (JSONObject) null);
			// When info is absent, no product is built, activity.product keeps its earlier value,
			// and onDetailLoaded still runs.
			if (info == null || info.toString().equals(""))
			{
				;
			} else
			{
				b.a(activity, "tempCigaproductDetail", activity.productUid + "", info.toString(), 0);
				JSONObject cigaProduct = info.optJSONObject("cigaProduct");
				JSONArray cigaShop = info.optJSONArray("cigaShop");
				try
				{
					CigaProduct product = new CigaProduct();
					if (cigaProduct == null)
					{

					}
					else
					{
						// Absent string fields default to "-1". A missing cigaProduct object
						// leaves a blank CigaProduct with no intro images set.
						product.setImgUrl(cigaProduct.optString("imgUrl", "-1"));
						product.setIntro(cigaProduct.optString("intro", "-1"));
						product.setName(cigaProduct.optString("name", "-1"));
						cigaProduct.optInt("promotion", -1);
						cigaProduct.optInt("saleDate", -1);
						product.setUid(cigaProduct.optString("uid", "-1"));

						JSONArray cigaProductImages = cigaProduct.optJSONArray("introImgs");
						ArrayList<ProductImage> introImgs = new ArrayList<ProductImage>();
						if (cigaProductImages == null)
							;
						else
						{
							for (int i = 0; i < cigaProductImages.length(); i++)
							{
								ProductImage image = new ProductImage();
								// optJSONObject returns null for an entry that is not an object,
								// so such an entry throws and is caught below.
								image.setImgUrl(cigaProductImages.optJSONObject(i).optString("imgUrl", ""));
								introImgs.add(image);
							}
						}
						product.setIntroImgs(introImgs);
					}

					ArrayList<Shop> shops = new ArrayList<Shop>();
					if (cigaShop == null)
					{

					}
					else
					{
						for (int i = 0; i < cigaShop.length(); i++)
						{
							Shop shop = new Shop();
							shop.setIntro(cigaShop.optJSONObject(i).optString("intro", ""));
							// Missing coordinates come through as -1.
							shop.setLat(cigaShop.optJSONObject(i).optDouble("lat", -1));
							shop.setLng(cigaShop.optJSONObject(i).optDouble("lng", -1));
							shop.setName(cigaShop.optJSONObject(i).optString("name", ""));
							cigaShop.optJSONObject(i).optString("uid", "");
							cigaShop.optJSONObject(i).optString("imgUrl", "");
							shops.add(shop);
						}
					}

					product.setShops(shops);
					activity.product = product;
				}catch (Exception e)
				{
					e.printStackTrace();
				}


			}
		} else if (JsonParser.getInt(content, "ret", 999) == 1003 || JsonParser.getInt(content, "ret", 999) == 1002)
		{
			// no toast for these return codes
		} else
		{
			Toast.makeText(activity, activity.getResources().getString(R.string.network_error), 1000).show();
		}
		// Runs for every reply code, including ones that built nothing.
		activity.onDetailLoaded();
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable throwable, String content, Object object)
	{
		b.e("CIGAPRODUCT_DETAIL-->onFailure");
		if (activity != null)
		{
			Toast.makeText(activity, activity.getResources().getString(R.string.network_error), 1000).show();
			activity.onDetailLoaded();
		}
	}
}
