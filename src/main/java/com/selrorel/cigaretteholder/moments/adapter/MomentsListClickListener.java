/*
 * Handles taps on one feed row's comment, like, delete and image areas, choosing the action from
 * the clicked view's id. Comments open the detail screen, and likes send a toggle request answered
 * by MomentsListLikeCallback. Delete opens a confirmation dialog handled by DeleteConfirmListener,
 * and the image opens a pager over the moment's image uris.
 */
package com.selrorel.cigaretteholder.moments.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.common.AppUtils;
import com.selrorel.cigaretteholder.common.api.ApiClient;
import com.selrorel.cigaretteholder.common.activity.ImagePagerActivity;
import com.selrorel.cigaretteholder.moments.MomentsDetailActivity;
import com.selrorel.cigaretteholder.moments.model.Moment;
import com.selrorel.cigaretteholder.view.dialog.AlertDialogBuilder;
import com.selrorel.cigaretteholder.view.dialog.AnimationType;

final class MomentsListClickListener
  implements View.OnClickListener
{
  MomentsListAdapter adapter;
  /**
   * Row index fixed at bind time; the callbacks created here read items at this index.
   */
  int position;
  
  public MomentsListClickListener(MomentsListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent();
    switch (view.getId())
    {
    case R.id.moments_commentview: 
      intent.setClass(this.adapter.activity, MomentsDetailActivity.class);
      // The moment id goes to the detail screen as a string under momentsUid.
      intent.putExtra("momentsUid", String.valueOf(((Moment)this.adapter.items.get(this.position)).getId()));
      this.adapter.activity.startActivity(intent);
      this.adapter.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.common_stay);
      return;
    case R.id.moments_likeview: 
      if (!AppUtils.isLoggedIn())
      {
        Toast.makeText(this.adapter.activity, this.adapter.activity.getResources().getString(R.string.please_login_first), Toast.LENGTH_SHORT).show();
        return;
      }
      this.adapter.activity.showMessage(null, 5000);
      // Statuses 0 and 1 send 2, any other status sends 1; MomentsListLikeCallback dismisses the
      // dialog shown above on both result and failure.
      ApiClient.likeMoment(this.adapter.activity, ((Moment)this.adapter.items.get(this.position)).getId(), (((Moment)this.adapter.items.get(this.position)).getLikeStatus() == 0) || (((Moment)this.adapter.items.get(this.position)).getLikeStatus() == 1) ? 2 : 1, new MomentsListLikeCallback(this));
      return;
    case R.id.moments_deleteview: 
      AlertDialogBuilder dialog = AlertDialogBuilder.getInstance(this.adapter.activity);
      // The dialog's answer goes to DeleteConfirmListener, which sends the delete only on confirm.
      dialog.withCancelable(true).withDuration(500).withMessage("确定删除该动态？").withEffect(AnimationType.Fadein).withConfirmCallback(new DeleteConfirmListener(this)).show();
      dialog.setOnDismissListener(new DismissListener(this));
      return;
    case R.id.moments_img: 
      // A null item falls through to break, so the tap does nothing.
      if (this.adapter.items.get(this.position) != null)
      {
        intent.setClass(this.adapter.activity, ImagePagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("uris", ((Moment)this.adapter.items.get(this.position)).getImageUris());
        intent.putExtras(bundle);
        this.adapter.activity.startActivity(intent);
        this.adapter.activity.overridePendingTransition(R.anim.scale_large_in, R.anim.common_stay);
        return;
      }
      break;
    }
  }
}
