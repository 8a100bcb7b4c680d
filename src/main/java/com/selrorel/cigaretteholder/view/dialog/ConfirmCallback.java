/*
 * Receives the choice made in an AlertDialogBuilder dialog, called after the dialog has closed.
 */
package com.selrorel.cigaretteholder.view.dialog;

/** The answer of an AlertDialogBuilder dialog: true for OK, false for cancel. */
public interface ConfirmCallback {
	void onConfirm(boolean isConfirm);
}
