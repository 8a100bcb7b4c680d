/*
 * Item-click listener set on the comment list in onCreate; its constructor keeps no reference and
 * its handler has an empty body.
 */
package com.selrorel.cigaretteholder.community.cigadialog;

import android.view.View;
import android.widget.AdapterView;

final class CommentItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	CommentItemClickListener(CigaDialogCommentActivity activity) {
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view,
			int position, long id) {
	}
}
