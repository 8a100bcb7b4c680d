/*
 * Handles the reply to a delete-moment request, reaching the list adapter through
 * DeleteConfirmListener and its click listener; success removes the row, and both outcomes hide
 * the progress dialog.
 */
package com.selrorel.cigaretteholder.moments.adapter;

import android.widget.Toast;

import com.selrorel.cigaretteholder.common.api.RequestCallback;

final class DeleteCallback
  implements RequestCallback
{
  private DeleteConfirmListener owner;
  
  DeleteCallback(DeleteConfirmListener owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void onResult(int error, String info, Object data)
  {
    // Only error code 0 removes the row at the listener's captured position.
    if (error == 0)
    {
      this.owner.holder.adapter.items.remove(this.owner.holder.position);
      this.owner.holder.adapter.notifyDataSetChanged();
    }
    
    Toast.makeText(this.owner.holder.adapter.activity, String.valueOf(info), Toast.LENGTH_SHORT).show();
    this.owner.holder.adapter.activity.dismissDialog();
  }
  
  @Override
  public final void onFailure()
  {
    this.owner.holder.adapter.activity.dismissDialog();
  }
}
