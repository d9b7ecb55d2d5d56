/*
 * Runs the capture screen in MANUAL mode. Each picture the preview reports starts a
 * CroppingTaskManual, which receives the JPEG, the controller width, the picture size, the card
 * type, a front-side flag and the camera orientation.
 */
package com.norrilin.mobilesdk.detect;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;

import com.norrilin.mobilesdk.NorrilinAndroidMobileSDKController;
import com.norrilin.mobilesdk.task.CroppingTaskManual;

import cvlib.zcard.ZCard;

public class CameraCardDetectManual extends CameraCardDetectActivityBase {
    
    /** Class Name for logging. Use like this: Log.i(TAG, "Message"); */
    private static final String TAG = CameraCardDetectManual.class.getName();
    
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, CameraCardDetectActivityBase.Mode.MANUAL);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void processPictureTaken(byte[] jpegData, int width, int height, int cameraOrientation) {
        // !isBackSide turns the back-side flag into true for the front of the card.
        CroppingTaskManual croppingTaskManual = new CroppingTaskManual(this, jpegData,
                NorrilinAndroidMobileSDKController.getInstance().getWidth(),
                width, height, cardType, !isBackSide, cameraOrientation);
        // THREAD_POOL_EXECUTOR lets the task run in parallel with other AsyncTasks instead of on
        // the serial default executor.
        croppingTaskManual.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { });
    }

    @Override
    public void processDetected(int[] cardCornerCoordinates, byte[] jpegData, ZCard card) {
        
    }
}
