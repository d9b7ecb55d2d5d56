package com.norrilin.mobilesdk.detect;

import cvlib.zcard.ZCard;

/**
 * What a card capture screen offers its preview.
 */
public interface CameraCardDetectBase {
    void setHoldSteadyTextVisibility(int visibility);

    void processDetected(int[] cardCornerCoordinates, byte[] jpegData, ZCard card);
}
