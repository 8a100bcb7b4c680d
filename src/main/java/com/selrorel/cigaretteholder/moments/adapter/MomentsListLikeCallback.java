/*
 * Applies the server's answer to a moment like toggle sent from a feed row, updating that moment's
 * count and status in the list adapter, then hiding the progress dialog in every outcome.
 */
package com.selrorel.cigaretteholder.moments.adapter;

import android.widget.Toast;

import com.selrorel.cigaretteholder.common.api.RequestCallback;
import com.selrorel.cigaretteholder.moments.model.Moment;

final class MomentsListLikeCallback
  implements RequestCallback
{
  private MomentsListClickListener holder;
  
  MomentsListLikeCallback(MomentsListClickListener holder)
  {
    this.holder = holder;
  }
  
  @Override
  public final void onResult(int error, String info, Object data)
  {
    if (error == 0)
    {
      // The old status decides the count change: 0 or 1 was a like, so the count goes up by one,
      // otherwise down by one; e.g. count 7 with status 2 becomes 6. data must be an Integer
      // holding the new status.
      if ((((Moment)this.holder.adapter.items.get(this.holder.position)).getLikeStatus() == 0) || (((Moment)this.holder.adapter.items.get(this.holder.position)).getLikeStatus() == 1)) {
        ((Moment)this.holder.adapter.items.get(this.holder.position)).setLikeCount(((Moment)this.holder.adapter.items.get(this.holder.position)).getLikeCount() + 1);
      } else {
        ((Moment)this.holder.adapter.items.get(this.holder.position)).setLikeCount(((Moment)this.holder.adapter.items.get(this.holder.position)).getLikeCount() - 1);
      }
      ((Moment)this.holder.adapter.items.get(this.holder.position)).setLikeStatus(((Integer)data).intValue());
      this.holder.adapter.notifyDataSetChanged();
    } else
    {
      Toast.makeText(this.holder.adapter.activity, String.valueOf(info), Toast.LENGTH_SHORT).show();
    }
    this.holder.adapter.activity.dismissDialog();
  }
  
  @Override
  public final void onFailure()
  {
    this.holder.adapter.activity.dismissDialog();
  }
}
