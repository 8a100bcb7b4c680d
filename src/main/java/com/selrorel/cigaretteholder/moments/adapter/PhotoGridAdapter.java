/*
 * Feeds a photo grid from a list of URIs whose last entry is a placeholder: addUri inserts each
 * new URI just before it, so it stays last. getView draws the camera icon for that last cell and
 * passes every earlier URI string to b.a together with the cell's image view. getUris returns the
 * live list, placeholder included.
 */
package com.selrorel.cigaretteholder.moments.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selrorel.cigaretteholder.R;
import com.github.mikephil.charting.a.b;

import java.util.ArrayList;
import java.util.List;

public final class PhotoGridAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List uris;

	/**
	 * Leaves inflater and uris unset; getCount, addUri and getView need the two-argument
	 * constructor.
	 */
	public PhotoGridAdapter() {
		
	}

	public PhotoGridAdapter(Context context, List uriList) {
		inflater = LayoutInflater.from(context);
		b.e("setValuesetValue");
		if (0 == 0) {
			uris = new ArrayList();
			// The last entry is a placeholder for the "add photo" cell.
			uris.add(Uri.parse(""));
		} else {
			uris = null;
		}
		
	}

	public final List getUris() {
		return uris;
	}

	/**
	 * Inserts at size() - 1, before the placeholder: with [photoA, placeholder] (size 2) the new
	 * URI goes to index 1, giving [photoA, new, placeholder].
	 */
	public final void addUri(Uri uri) {
		uris.add(uris.size() - 1, uri);
	}

	@Override
	public final int getCount() {
		return uris.size();
	}

	@Override
	public final Object getItem(int position) {
		return uris.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates a new cell and holder on every call, so convertView's old content is never carried
	 * over.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder holder = new PhotoViewHolder(this);
		convertView = inflater.inflate(
				R.layout.standard_photo_grid_item, null);
		holder.image = (ImageView) convertView
				.findViewById(R.id.photo_iv);
		convertView.setTag(holder);
		// A list holding only the placeholder, or the last position of a longer list, shows the
		// add-camera drawable instead of a URI.
		if (uris.size() == 1) {
			holder.image
					.setImageResource(
							R.drawable.add_camera);
		} else if (position == uris.size() - 1) {
			holder.image
					.setImageResource(
							R.drawable.add_camera);
		} else {
			b.a(
							((Uri) uris.get(position))
									.toString(),
							holder.image);
		}
		return convertView;
	}

}
