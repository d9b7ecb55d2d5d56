package com.norrilin.mobilesdk.detect;

/**
 * The card capture screen chosen for devices with a full Camera2 back camera. It takes the same
 * extras and ends in the same callbacks as the Camera1 screen, which it runs on.
 */
public class Camera2CardDetectManual extends CameraCardDetectManual {
}
