/*
 * Request callback that reloads the detail activity's cigarette when a request reports result code
 * 0; failures and any other result code are ignored.
 */
package com.selrorel.cigaretteholder.community.cigarette;

import com.selrorel.cigaretteholder.common.api.RequestCallback;

final class CigaDetailReloadCallback implements RequestCallback {
    private CigaDetailActivity activity;

    CigaDetailReloadCallback(CigaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onResult(int resultCode, String message, Object data) {
        if (resultCode == 0) {
            activity.loadCigarette();
        }
    }
}
