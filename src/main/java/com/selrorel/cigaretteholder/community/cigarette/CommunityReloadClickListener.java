package com.selrorel.cigaretteholder.community.cigarette;

import android.view.View;

final class CommunityReloadClickListener implements View.OnClickListener {
    private CigaCommunityActivity activity;

    CommunityReloadClickListener(CigaCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Whatever the class name says, a click sends a like toggle through likeCigarette.
        activity.likeCigarette();
    }
}
