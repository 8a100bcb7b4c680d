/*
 * Lets the thumbnail grid's SimpleAdapter pass each image url and ImageView to b.a; returning true
 * marks the view as bound, while false leaves non-image views to SimpleAdapter's default binding.
 */
package com.selrorel.cigaretteholder.moments.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.github.mikephil.charting.a.b;

final class ImageViewBinder
  implements SimpleAdapter.ViewBinder
{
  ImageViewBinder(MomentsListAdapter adapter) {}
  
  @Override
  public final boolean setViewValue(View view, Object data, String textRepresentation)
  {
    if ((view instanceof ImageView))
    {
      b.a((String)data, (ImageView)view);
      return true;
    }
    return false;
  }
}
