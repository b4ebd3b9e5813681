/*
 * Receives a Bitmap once one has been produced.
 */
package com.prirarix.whistle.common.widget;

import android.graphics.Bitmap;

public interface BitmapReadyCallback {
    void onBitmapReady(Bitmap bitmap);
}
