/*
 * Bitmap provider with readiness and validity queries.
 */
package com.selrorel.cigaretteholder.common.api;

import android.graphics.Bitmap;

public interface PictureSource {
    Bitmap getBitmap();

    boolean isReady();

    boolean isValid();
}
