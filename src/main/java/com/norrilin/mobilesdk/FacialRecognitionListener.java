/*
 * Callbacks that end a face capture: the best face, the last face after a time-out, or a cancel.
 */
package com.norrilin.mobilesdk;

import android.graphics.Bitmap;

public interface FacialRecognitionListener {
    void onFacialRecognitionCompleted(Bitmap bestFace);

    void onFacialRecognitionTimedOut(Bitmap lastFace);

    void onFacialRecognitionCanceled();
}
