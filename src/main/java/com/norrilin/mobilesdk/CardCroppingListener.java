/*
 * Callbacks through which a card capture reports to the app: cropping start, the raw capture,
 * cancel or barcode time-out with both images, the finished crop, and decoded barcode text.
 */
package com.norrilin.mobilesdk;

import android.app.Activity;
import android.graphics.Bitmap;

public interface CardCroppingListener {
    void onCardCroppingStart(Activity activity);

    void onOriginalCapture(Bitmap originalImage);

    void onCancelCapture(Bitmap croppedImage, Bitmap originalImage);

    void onBarcodeTimeOut(Bitmap croppedImage, Bitmap originalImage);

    void onCardCroppingFinish(Bitmap croppedBitmap, int cardCode);

    void onCardCroppingFinish(Bitmap croppedBitmap, boolean isLiveFace, int cardCode);

    void onPDF417Finish(String cardData);
}
