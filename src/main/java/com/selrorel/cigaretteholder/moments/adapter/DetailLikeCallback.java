/*
 * Applies the server's answer to a comment like toggle sent by DetailLikeListener, updating the
 * comment's like count and status in the detail adapter and then hiding the progress dialog.
 */
package com.selrorel.cigaretteholder.moments.adapter;

import android.widget.Toast;

import com.selrorel.cigaretteholder.common.api.RequestCallback;
import com.selrorel.cigaretteholder.moments.model.MomentExtra;

final class DetailLikeCallback
  implements RequestCallback
{
  private DetailLikeListener listener;
  
  DetailLikeCallback(DetailLikeListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public final void onResult(int error, String info, Object data)
  {
    if (error == 0)
    {
      // The branch reads the status from before the update: 0 or 1 means the request was a like,
      // so the count goes up by one, otherwise it goes down; e.g. status 2 with count 5 becomes 4.
      // The new status then comes from data, which must be an Integer.
      if ((((MomentExtra)this.listener.adapter.items.get(this.listener.position)).getLikeStatus() == 0) || (((MomentExtra)this.listener.adapter.items.get(this.listener.position)).getLikeStatus() == 1)) {
        ((MomentExtra)this.listener.adapter.items.get(this.listener.position)).setLikeCount(((MomentExtra)this.listener.adapter.items.get(this.listener.position)).getLikeCount() + 1);
      } else {
        ((MomentExtra)this.listener.adapter.items.get(this.listener.position)).setLikeCount(((MomentExtra)this.listener.adapter.items.get(this.listener.position)).getLikeCount() - 1);
      }
      ((MomentExtra)this.listener.adapter.items.get(this.listener.position)).setLikeStatus(((Integer)data).intValue());
      this.listener.adapter.notifyDataSetChanged();
    } else
    {
      Toast.makeText(this.listener.adapter.activity, String.valueOf(info), 1000).show();
    }
    this.listener.adapter.activity.dismissDialog();
  }
  
  @Override
  public final void onFailure()
  {
    this.listener.adapter.activity.dismissDialog();
  }
}
