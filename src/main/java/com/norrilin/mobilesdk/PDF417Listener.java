/*
 * Called when a barcode capture times out, with the capturing screen and both images.
 */
package com.norrilin.mobilesdk;

import android.graphics.Bitmap;

import com.norrilin.mobilesdk.detect.PDF417.CameraPDF417;

public interface PDF417Listener {
    void onBarcodeTimeOut(CameraPDF417 cameraPdf417, Bitmap croppedImage, Bitmap originalImage);
}
