/*
 * Binds a list of RankItem objects to ranking rows. Each row shows the photo loaded by barcode,
 * the name, the like count, a tag icon for the user's like state, a liked icon driven by status,
 * and a badge that differs for the first three rows. Every bind attaches a fresh LikeClickListener
 * for that position. That listener and its handler read and change items and context directly, so
 * the list held here is the one they mutate.
 */
package com.selrorel.cigaretteholder.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.api.ApiParams;
import com.selrorel.cigaretteholder.community.model.RankItem;
import com.selrorel.cigaretteholder.db.dao.CigaretteDao;
import com.github.mikephil.charting.a.b;
import com.data.model.entity.CigaretteRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 排行界面Adapter
 * 
 */
public final class RankAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Raw list whose elements are all cast to RankItem, both here and in the like classes.
	 */
	List items;
	Context context;

	/**
	 * Leaves items, context and inflater null, so getCount and getView only work after the other
	 * constructor (or, for items, a setItems call).
	 */
	public RankAdapter() {
		super();
	}
	
	public RankAdapter(Context context, List items) {
		super();
		inflater = LayoutInflater.from(context);
		this.context = context;
		setItems(items);
	}
	
	/** 设置显示对象 */
	public void setItems(List items){
		b.e("setValuesetValue");
		if (items != null) {
			this.items = items;
		} else {
			this.items = new ArrayList();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its views are looked up once; later binds of a recycled view
		// take them from its tag.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_cell_ranked_cigarette, null);
			holder.rankBadge = (ImageView) convertView
					.findViewById(R.id.rank_badge);
			holder.photo = (ImageView) convertView
					.findViewById(R.id.cigarette_photo);
			holder.likedIcon = (ImageView) convertView
					.findViewById(R.id.thumb_up_icon);
			holder.tagIcon = (ImageView) convertView
					.findViewById(R.id.favorite_tag_icon);
			holder.clickArea = convertView
					.findViewById(R.id.comment_click_area);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.name_text_view);
			convertView.findViewById(R.id.comment_pointer);
			holder.likeCountText = (TextView) convertView
					.findViewById(R.id.like_count);
			holder.nameText.setTypeface(AppUtils.getTypeface());
			holder.likeCountText.setTypeface(AppUtils.getTypeface());
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		b.a(
				ApiParams.imageUrl(((RankItem) items.get(position)).getBarcode()),
				holder.photo, R.drawable.placeholder_cigarette,
				R.drawable.placeholder_cigarette);
		// The tag is orange only when the user is logged in and isLike is neither 0 nor 1;
		// logged-out users always see black.
		if (AppUtils.isLoggedIn()) {//已登录
			if(((RankItem) items.get(position)).getIsLike() == 0 || ((RankItem) items.get(position)).getIsLike() == 1){
				holder.tagIcon.setImageResource(R.drawable.favorite_tag_icon_black);
			}else {
				holder.tagIcon.setImageResource(R.drawable.favorite_tag_icon_orange);
			}
		}else {//未登录
			holder.tagIcon.setImageResource(R.drawable.favorite_tag_icon_black);
		}
		// The badge is reset to normal first because a recycled row may still carry a top-three
		// badge; the switch below overrides it for positions 0, 1 and 2.
		holder.rankBadge.setBackgroundResource(R.drawable.rank_badge_normal);
		holder.likeCountText.setText(""
				+ ((RankItem) items.get(position)).getLikeNumber());
		// A name of "-1" makes the row show the name from the local CigaretteDao record for this
		// barcode, or empty text when no record is stored.
		if(((RankItem) items.get(position)).getName().equals("-1")){
			CigaretteDao.getInstance();
			CigaretteRecord record = CigaretteDao.findByBarcode(((RankItem) items.get(position)).getBarcode());
			if(record == null){
				holder.nameText.setText("");
			}else{
				holder.nameText.setText(record.getName());
			}
		}else {
			holder.nameText.setText(""
					+ ((RankItem) items.get(position)).getName());
		}
		if (((RankItem) items.get(position)).getStatus() == 2) {
			holder.likedIcon.setVisibility(View.VISIBLE);
		}else {
			holder.likedIcon.setVisibility(View.INVISIBLE);
		}
		switch (position) {
		case 0:
			holder.rankBadge
					.setBackgroundResource(R.drawable.rank_badge_number_1);
			break;
		case 1:
			holder.rankBadge
					.setBackgroundResource(R.drawable.rank_badge_number_2);
			break;
		case 2:
			holder.rankBadge
					.setBackgroundResource(R.drawable.rank_badge_number_3);
			break;
		default:
			break;
		}
		// Creating the listener on each bind keeps its captured position matching the row a
		// recycled view currently shows.
		holder.clickArea.setOnClickListener(new LikeClickListener(this, position));
		return convertView;
	}
}
