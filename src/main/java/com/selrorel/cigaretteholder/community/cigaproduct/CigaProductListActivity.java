/*
 * Keeps one list, products, which the ProductAdapter also shows. onCreate fills it from the cached
 * JSON array or, with nothing cached, schedules a first load half a second later. loadProducts
 * posts a request for one page with a ProductListResponseHandler told that page's index and size,
 * and onListLoaded redraws from products and ends the pull. pageIndex and noMoreData are
 * package-private paging state shared with those helper classes.
 */
package com.selrorel.cigaretteholder.community.cigaproduct;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.activity.BaseActivity;
import com.selrorel.cigaretteholder.common.api.ApiParams;
import com.selrorel.cigaretteholder.community.cigaproduct.adapter.ProductAdapter;
import com.selrorel.cigaretteholder.community.model.CigaProduct;
import com.github.mikephil.charting.a.b;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The list of cigarette products: the cached list first, then page 0 from the server. Pull down
 * reloads page 0, pull up loads the next page of 20 until a short page ends the list.
 */
public class CigaProductListActivity extends BaseActivity
{
	private TextView titleView;
	private TextView emptyHint;
	private ImageView backButton;

	PullToRefreshListView refreshListView;
	/**
	 * The same instance goes to the adapter in onCreate. If the list is replaced, the adapter sees
	 * the new one only once onListLoaded calls setItems.
	 */
	List<CigaProduct> products;
	private ProductAdapter adapter;

	/** Index of the page loaded last. RefreshTask sets it back to 0. */
	int pageIndex = 0;

	/** Set by ProductListResponseHandler when a short page came back. */
	boolean noMoreData = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cigaproduct_activity);

		titleView = (TextView) findViewById(R.id.cigaproduct_title);
		emptyHint = (TextView) findViewById(R.id.cigaproduct_empty);
		backButton = (ImageView) findViewById(R.id.cigaproduct_back);
		refreshListView = (PullToRefreshListView) findViewById(R.id.cigaproduct_listview);

		titleView.setTypeface(AppUtils.getTypeface());
		emptyHint.setTypeface(AppUtils.getTypeface());
		// BOTH enables pull-down at the top and pull-up at the bottom, and
		// ProductListRefreshListener receives both gestures.
		refreshListView.setMode(Mode.BOTH);

		backButton.setOnClickListener(new BackClickListener(this));
		refreshListView.setOnItemClickListener(new ProductItemClickListener(this));
		refreshListView.setOnRefreshListener(new ProductListRefreshListener(this));

		// The list ProductListResponseHandler cached last time.
		products = new ArrayList<CigaProduct>();
		String cached = b.b(this, "tempCigaProduct", "list", "", 0);
		if (cached == null || cached.equals(""))
		{
			// Nothing to show yet: the spinner shows while RefreshRunnable loads page 0.
			handler.postDelayed(new RefreshRunnable(this), 500);
		} else
		{
			// Arrays.asList gives a fixed-size list, so its items are copied into the growable
			// ArrayList that later pages are added to. Example: a cached array of 3 products shows
			// 3 rows at once while page 0, of up to 20, is requested.
			products.addAll(Arrays.asList(new Gson().fromJson(cached, CigaProduct[].class)));
			emptyHint.setVisibility(View.GONE);
			loadProducts(0, 20);
		}
		// The adapter is made after the request is posted. onListLoaded uses it, so it must not
		// run before this line has.
		adapter = new ProductAdapter(this, products);
		refreshListView.setAdapter(adapter);
	}

	/**
	 * Asks for one page of products; ProductListResponseHandler adds them to products and calls
	 * onListLoaded.
	 */
	final void loadProducts(int pageIndex, int pageSize)
	{
		b.a(this).post("http://api.example/ch/cigaproduct/product_list.action",
				ApiParams.listPageParams(pageIndex, pageSize),
				new ProductListResponseHandler(this, pageIndex, pageSize));
	}

	/** Shows products (the handler may have replaced the list) and ends the pull. */
	final void onListLoaded()
	{
		// An empty list shows the hint instead of rows, so a reply with no products brings the
		// hint back even after cached rows were shown.
		if (products.size() == 0)
		{
			emptyHint.setVisibility(View.VISIBLE);
		} else
		{
			emptyHint.setVisibility(View.GONE);
		}
		adapter.setItems(products);
		adapter.notifyDataSetChanged();
		// Ends the pull animation at whichever end started it; without this the spinner keeps
		// showing.
		refreshListView.onRefreshComplete();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Consumed so the default back handling does not also run. The screen leaves with
		// some_out_from_left and no enter animation.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			overridePendingTransition(0, R.anim.some_out_from_left);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
