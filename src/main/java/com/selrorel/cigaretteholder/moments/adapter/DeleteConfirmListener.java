/*
 * Runs when the user answers the delete confirmation dialog opened from a moment row. A confirmed
 * answer from a logged-in user shows a progress dialog and sends the delete request for that row's
 * moment, and DeleteCallback handles the reply.
 */
package com.selrorel.cigaretteholder.moments.adapter;

import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.api.ApiClient;
import com.selrorel.cigaretteholder.moments.model.Moment;
import com.selrorel.cigaretteholder.view.dialog.ConfirmCallback;

final class DeleteConfirmListener
  implements ConfirmCallback
{
  /**
   * The row's click listener; DeleteCallback reads the adapter and position through it.
   */
  final MomentsListClickListener holder;
  
  DeleteConfirmListener(MomentsListClickListener holder) {
    this.holder = holder;
  }
  
  @Override
  public final void onConfirm(boolean result) {
    if (result) {
      if (!AppUtils.isLoggedIn()) {
        Toast.makeText(this.holder.adapter.activity, this.holder.adapter.activity.getResources().getString(R.string.please_login_first), Toast.LENGTH_SHORT).show();
        return;
      }
      this.holder.adapter.activity.showMessage(null, 5000);
      ApiClient.deleteMoment(this.holder.adapter.activity, ((Moment)this.holder.adapter.items.get(this.holder.position)).getId(), new DeleteCallback(this));
    }
  }
}
