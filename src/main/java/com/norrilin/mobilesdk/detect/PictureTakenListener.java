package com.norrilin.mobilesdk.detect;

/**
 * Receives the JPEG that the preview took.
 */
public interface PictureTakenListener {
    void processPictureTaken(byte[] jpegData, int width, int height, int cameraOrientation);
}
