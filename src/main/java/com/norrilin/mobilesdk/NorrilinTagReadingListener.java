/*
 * Receives an eChip read's details with decoded face and signature images, or a failure message.
 */
package com.norrilin.mobilesdk;

import android.graphics.Bitmap;

public interface NorrilinTagReadingListener {
    void tagReadSucceeded(NorrilinNFCCardDetails cardDetails, Bitmap face, Bitmap signature);

    void tagReadFailed(String message);
}
