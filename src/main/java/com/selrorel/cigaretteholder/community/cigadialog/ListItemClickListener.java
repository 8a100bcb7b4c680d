/*
 * Opens CigaDialogDetailActivity for a tapped article, passing its uid and its comment count as
 * the two extras that page reads.
 */
package com.selrorel.cigaretteholder.community.cigadialog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.community.model.Article;

final class ListItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	private CigaDialogListActivity activity;

	ListItemClickListener(CigaDialogListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view,
			int position, long l) {
		Intent intent = new Intent(activity,
				CigaDialogDetailActivity.class);
		// position - 1 maps a list row onto articles because one row sits before the first
		// article; position 1, for example, selects articles.get(0).
		intent.putExtra("articleUid", ((Article) activity.articles
				.get(position - 1)).getUid());
		// The count is sent as a String, which is why the detail page reads it with
		// Integer.parseInt.
		intent.putExtra("commentNum",
				((Article) activity.articles.get(position - 1)).getCommentNum()
						+ "");
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in, R.anim.none);
	}
}
