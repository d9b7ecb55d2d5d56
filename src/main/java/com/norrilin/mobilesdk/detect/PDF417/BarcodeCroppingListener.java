package com.norrilin.mobilesdk.detect.PDF417;

import android.graphics.Bitmap;

/**
 * Receives the cropped barcode side when the barcode screen crops for itself (time-out, cancel).
 */
public interface BarcodeCroppingListener {
    void onCroppingBarcodeSideFinished(Bitmap croppedImage);
}
