/*
 * Click handler that does nothing; the community activity passed in is ignored and not kept.
 */
package com.selrorel.cigaretteholder.community.cigarette;

import android.view.View;

final class CommunityEmptyClickListener implements View.OnClickListener {
    CommunityEmptyClickListener(CigaCommunityActivity activity) {
    }

    @Override
    public final void onClick(View v) {
    }
}
