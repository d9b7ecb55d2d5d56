package com.norrilin.mobilesdk.task;

import android.app.Activity;

/**
 * Crops the card out of a photo taken on the manual capture screen: the same save, detect, crop
 * and scale as the barcode side, delivered to the app's cropping listener.
 */
public class CroppingTaskManual extends CroppingTaskPDF417 {

    public CroppingTaskManual(Activity activity, byte[] photo, int resizeWidth, int pictureWidth, int pictureHeight,
                              int cardType, boolean isFrontSide, int cameraOrientation) {
        super(activity, photo, resizeWidth);
        this.isBackSide = !isFrontSide;
    }
}
