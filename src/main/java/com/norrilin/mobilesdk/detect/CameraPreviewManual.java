package com.norrilin.mobilesdk.detect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;

import com.norrilin.mobilesdk.util.Utils;
import com.android.zcardcapture.ViewBracketsView;

/**
 * <p>Wrapper class to use a portrait-mode surface view with the camera in landscape mode (taking photos with the camera
 * in landscape mode)
 */
@SuppressLint("ViewConstructor")
public class CameraPreviewManual extends CameraPreviewBase implements Camera.PictureCallback, SensorEventListener {
    private static final String TAG = CameraPreviewManual.class.getName();
    private Activity contextActivity;

    private boolean isMoving = false;
    private boolean linearMotion = false;
    private boolean rotationMotion = false;
    private boolean sensorChanged = false;

    private boolean takePhoto = false;
    private boolean startedTakingPhoto = false;

    private int consecutiveNoMovement = 0;

    private boolean canDetectMotion = true;


    private SensorManager mSensorManager;
    private Sensor mLinearAccelerometerSensor, mGyroSensor;


    protected synchronized boolean isMoving() {
        return isMoving;
    }

    protected synchronized void setMoving(boolean moving) {
        // Counts consecutive still readings. Any motion, or the first still reading after motion,
        // resets it: moving, still, still, still gives 0, 0, 1, 2.
        if( !moving && moving == isMoving) {
            consecutiveNoMovement++;
        }
        else {
            consecutiveNoMovement = 0;
        }

        isMoving = moving;
    }

    /**
     * Initialize a preview view for later use with a camera that takes a photo in landscape mode. The camera is
     * configured automatically, and a delegate function is called, once the preview is ready.
     *
     * @param context              the hosting activity
     * @param cameraId             the ID of the camera
     * @param cardOverlayView      the overlay view shown over the preview
     * @param layoutMode           the way the camera preview is laid out within the surface view
     * @param intent               the intent carrying the card type
     * @param resizeWidth          the width to resize the picture to
     * @param resizeHeight         the height to resize the picture to
     * @param pictureTakenListener listener for asynchronous callbacks when new data has been extracted from the image just taken.
     */
    public CameraPreviewManual(Activity context, int cameraId, ViewBracketsView cardOverlayView, LayoutMode layoutMode, Intent intent, int resizeWidth, int resizeHeight, PictureTakenListener pictureTakenListener) {
        // Throws if the intent has no extras. A missing "cardType" reads as 0.
        super(context, layoutMode, cameraId, intent.getExtras().getInt("cardType"), resizeWidth, resizeHeight, pictureTakenListener);
        contextActivity = context;

        // counts the sensor manager and both motion sensors
        int availableSensors = 0;

        if(mSensorManager == null ) {
            mSensorManager = (SensorManager) contextActivity.getSystemService(Context.SENSOR_SERVICE);
            availableSensors++;
        }

        if(mLinearAccelerometerSensor == null ) {
            if(mSensorManager != null) {
                mLinearAccelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
                if(mLinearAccelerometerSensor != null) {
                    // Listeners are unregistered in capturePhoto, or when the view leaves its window.
                    mSensorManager.registerListener(this, mLinearAccelerometerSensor, SensorManager.SENSOR_DELAY_FASTEST);
                    availableSensors++;
                }
            }
        }

        if(mGyroSensor == null ) {
            if(mSensorManager != null) {
                mGyroSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
                if(mGyroSensor != null) {
                    mSensorManager.registerListener(this, mGyroSensor, SensorManager.SENSOR_DELAY_FASTEST);
                    availableSensors++;
                }
            }
        }

        // Motion detection needs the manager and both sensors, a count of 3. A sensor that is
        // found stays registered even when the other is missing.
        if( availableSensors < 3) {
            canDetectMotion = false;
        }


        isManual = true;
        takePhoto = false;
        startedTakingPhoto = false;
        setClickable(true);
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Records that at least one sensor event arrived. Without one, a tap captures immediately.
        sensorChanged = true;
        if (Sensor.TYPE_LINEAR_ACCELERATION == event.sensor.getType()) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // The thresholds are 1 m/s² of linear acceleration or 0.5 rad/s of rotation on any
            // axis. Each flag keeps its sensor's last value, so either sensor alone can keep
            // motion true.
            linearMotion = (Math.abs(x) > 1 || Math.abs(y) > 1 || Math.abs(z) > 1);
        }
        else if(Sensor.TYPE_GYROSCOPE == event.sensor.getType()) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            rotationMotion  = (Math.abs(x) > 0.5 || Math.abs(y) > 0.5 || Math.abs(z) > 0.5);
        }

        setMoving(linearMotion || rotationMotion);


        // Capture waits for more than 500 consecutive still events from either sensor, so the
        // delay counts events, not time. startedTakingPhoto allows only one capture.
        if(!isMoving() && consecutiveNoMovement > 500 && takePhoto && !startedTakingPhoto) {
                startedTakingPhoto = true;
                if( canDetectMotion)
                    processPhotoOnClick();
        }
    }

    /**
     * Called when the surface is created; configures and starts the camera.
     * <p/>
     * (non-Javadoc)
     *
     * @see android.view.SurfaceHolder.Callback#surfaceCreated(android.view.SurfaceHolder)
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);

        // The host activity must be a CameraCardDetectActivityBase. The handler removes itself and
        // disables clicks, so one tap leads to at most one capture.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CameraCardDetectActivityBase) cssnActivity).setHoldSteadyTextVisibility(View.VISIBLE);
                setClickable(false);
                setOnClickListener(null);
                if ((mCamera != null)) {
                    // With motion detection, capture is deferred to onSensorChanged once the
                    // device is still.
                    if( canDetectMotion && sensorChanged) {
                        takePhoto = true;
                    }
                    else {
                        processPhotoOnClick();
                    }
                }
            }
        });
    }


    @Override
    protected void doSurfaceChanged(int width, int height) {
        if (null == mCamera) {
            return;
        }
        // The preview stays stopped until parameters are reapplied below.
        mCamera.stopPreview();
        Camera.Parameters cameraParameters = mCamera.getParameters();
        boolean isPortrait = isPortrait();
        if (!mSurfaceConfiguring) {
            Camera.Size previewSize = determinePreviewSize(isPortrait, width, height);
            Camera.Size pictureSize = determinePictureSize(previewSize);
            mPreviewSize = previewSize;
            mPictureSize = pictureSize;
            mSurfaceConfiguring = adjustSurfaceLayoutSize(previewSize, isPortrait, width, height);

            // The outermost call returns after a layout change, leaving the preview stopped, and
            // waits for the surfaceChanged the new size triggers. That call skips recomputation
            // because mSurfaceConfiguring is true.
            if (mSurfaceConfiguring && (mSurfaceChangedCallDepth <= 1)) {
                return;
            }
        }

        configureCameraParameters(cameraParameters, isPortrait);
        mSurfaceConfiguring = false;
        try {
            // -------------------------------------------
            // Starting preview
            // -------------------------------------------
            mCamera.startPreview();
        } catch (Exception ex) {
            // This means, that starting the preview failed for
            // unknown reasons.
            // We will clear the faulty preview size from the
            // preview size list, then retry (or give up if
            // there are no more sizes to test)
            Utils.appendLog(TAG, "Failed to start preview: " + ex.getMessage());
            // The failing size is removed and the call retries through surfaceChanged. The retry
            // raises the depth, so it never returns early, and recursion ends when the list is
            // empty.
            mPreviewSizeList.remove(mPreviewSize);
            mPreviewSize = null;
            if (mPreviewSizeList.size() > 0) {
                // If there are any more sizes to test
                surfaceChanged(null, 0, width, height);
            } else {
                // otherwise, give up
                Utils.appendLog(TAG, "Gave up starting preview");
            }
        }

        // Runs at the end of every call that gets past the early return. That includes each nested
        // retry and the case where every preview size failed.
        if (null != mPreviewReadyCallback) {
            mPreviewReadyCallback.onPreviewReady();
        }
    }

    @Override
    public void onPictureTaken(byte[] pictureData, Camera camera) {
        camera.stopPreview();
        // Size and format are read from the live parameters, so the listener gets what was
        // actually configured.
        Camera.Parameters params = camera.getParameters();
        int photoWidth = params.getPictureSize().width;
        int photoHeight = params.getPictureSize().height;

        pictureTakenListener.processPictureTaken(pictureData, photoWidth, photoHeight, params.getPictureFormat());
    }

    private void processPhotoOnClick() {

        try {
            if (hasAutoFocus) {
                // Continuous focus is cancelled and AUTO set. autoFocus then runs 100 ms later,
                // and onAutoFocus captures.
                mCamera.cancelAutoFocus();
                if(mCamera.getParameters() != null && mCamera.getParameters().getSupportedFocusModes() != null) {
                    if (mCamera.getParameters().getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {

                        Camera.Parameters parameters =  mCamera.getParameters();
                        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                        mCamera.setParameters(parameters);
                        // new Handler() needs a Looper on the calling thread.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                mCamera.autoFocus(CameraPreviewManual.this);
                            }
                        }, 100);

                    } else {
                        mCamera.autoFocus(this);
                    }
                }
                else {
                    mCamera.autoFocus(this);
                }
            } else {
                capturePhoto();
            }
        } catch (RuntimeException e) {

            // just in case something has gone wrong
            capturePhoto();
        }
    }

    public void capturePhoto() {
        try {
            // Only the last callback is given, so onPictureTaken receives the picture data.
            // Sensors are then released, and any exception is swallowed.
            mCamera.takePicture(null, null, null, this);
            mCamera.cancelAutoFocus();
            if(mSensorManager != null ) {
                mSensorManager.unregisterListener(this);
                mLinearAccelerometerSensor = null;
                mGyroSensor = null;
                mSensorManager = null;
            }
        }
        catch(Exception e) {
        }

    }

    /**
     * The screen closed without a capture, or the capture failed first: the sensors are released.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(mSensorManager != null ) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Captures whether or not focusing succeeded.
        capturePhoto();
    }
}
