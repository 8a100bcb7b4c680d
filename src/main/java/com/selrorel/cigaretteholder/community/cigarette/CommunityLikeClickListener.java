/*
 * Forwards a click on the like control to the CigaCommunityActivity given at construction and
 * holds no state of its own.
 */
package com.selrorel.cigaretteholder.community.cigarette;

import android.view.View;

final class CommunityLikeClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor, so every click goes to that one activity.
     */
    private CigaCommunityActivity activity;

    CommunityLikeClickListener(CigaCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A click sends a like toggle through likeCigarette.
        activity.likeCigarette();
    }
}
