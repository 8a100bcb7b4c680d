/*
 * Click handler for a comment's like button in the detail list, bound to one adapter position by
 * getView. Logged-out users get a toast. Otherwise a progress dialog is shown and a like toggle
 * request is sent, with DetailLikeCallback applying the reply.
 */
package com.selrorel.cigaretteholder.moments.adapter;

import android.view.View;
import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.api.ApiClient;
import com.selrorel.cigaretteholder.moments.model.MomentExtra;

final class DetailLikeListener
  implements View.OnClickListener
{
  MomentsDetailAdapter adapter;
  /**
   * Row index captured when the view was bound; both this listener and its callback read items at
   * this index.
   */
  int position;
  
  public DetailLikeListener(MomentsDetailAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public final void onClick(View v)
  {
    if (!AppUtils.isLoggedIn())
    {
      Toast.makeText(this.adapter.activity, this.adapter.activity.getResources().getString(R.string.please_login_first), Toast.LENGTH_SHORT).show();
      return;
    }
    this.adapter.activity.showMessage(null, 5000);
    // Sends 2 to like when the status is 0 or 1, otherwise 1 to unlike. The callback's onResult
    // and onFailure both call dismissDialog.
    ApiClient.likeComment(this.adapter.activity, ((MomentExtra)this.adapter.items.get(this.position)).getId(), (((MomentExtra)this.adapter.items.get(this.position)).getLikeStatus() == 0) || (((MomentExtra)this.adapter.items.get(this.position)).getLikeStatus() == 1) ? 2 : 1, new DetailLikeCallback(this));
  }
}
