package com.selrorel.cigaretteholder.moments.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.selrorel.cigaretteholder.moments.model.ImageItem;
import com.selrorel.cigaretteholder.moments.model.Moment;
import com.github.mikephil.charting.a.b;

/**
 * Shows a tapped thumbnail in the row's large image.
 */
final class GridItemClickListener
  implements AdapterView.OnItemClickListener
{
	private MomentsListAdapter adapter;
  private final int position;
  private final MomentsListViewHolder holder;
  
  GridItemClickListener(MomentsListAdapter adapter, int position, MomentsListViewHolder holder)
  {
    this.adapter = adapter;
    this.position = position;
    this.holder = holder;
  }
  
  @Override
  public final void onItemClick(AdapterView parent, View view, int imageIndex, long id)
  {
    // imageIndex is the thumbnail index inside the grid, and position is the moment's row. The grid
    // has one entry per image, so the index matches getImages.
    b.a(((ImageItem)((Moment)this.adapter.items.get(this.position)).getImages().get(imageIndex)).getUrl(), this.holder.image);
  }
}
