/*
 * Registered on the delete confirmation dialog by MomentsListClickListener; its onDismiss takes no
 * action.
 */
package com.selrorel.cigaretteholder.moments.adapter;

import android.content.DialogInterface;

final class DismissListener
  implements DialogInterface.OnDismissListener
{
  DismissListener(MomentsListClickListener holder) {}
  
  @Override
  public final void onDismiss(DialogInterface dialog) {}
}
