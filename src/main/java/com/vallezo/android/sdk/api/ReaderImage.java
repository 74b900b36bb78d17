/*
 * Read-only view of one page image: its bounds, position and pixels.
 */
package com.vallezo.android.sdk.api;

import android.graphics.Bitmap;
import android.graphics.RectF;

public interface ReaderImage {
    RectF getRectangle();
    int getPositionInt();
    String getPosition();
    Bitmap getBitmap();
}
