/*
 * Opens the detail screen for a tapped article row. It passes the article's uid and comment count
 * as string extras, then plays a slide-in transition.
 */
package com.selrorel.cigaretteholder.community.bbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selrorel.cigaretteholder.R;
import com.selrorel.cigaretteholder.community.model.Article;

final class ArticleItemClickListener implements AdapterView.OnItemClickListener {

	private IdentifyCigaretteActivity activity;

	ArticleItemClickListener(IdentifyCigaretteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		final Intent intent = new Intent(activity,
				IdentifyDetailActivity.class);
		
		// Row positions run one ahead of the articles list, so position 1 reads articles[0].
		// commentNum is sent as a string because IdentifyDetailActivity reads it with
		// getStringExtra and Integer.parseInt.
		intent.putExtra("articleUid", ((Article)activity.articles.get(position-1)).getUid());
		intent.putExtra("commentNum", ((Article)activity.articles.get(position-1)).getCommentNum()+"");
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.push_to_left);
	}
}
