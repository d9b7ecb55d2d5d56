/*
 * Runs a full-screen front-camera liveness check that passes when the user blinks. Each NV21
 * preview frame goes to the face capture engine (m_facecapture); for detected faces, both
 * eye-openness values join sliding windows, and a worker thread keeps the frame with the highest
 * summed openness as a rotated bitmap and tests the windows for a blink. onResume opens the camera
 * and starts the countdown, and setUpSurface, driven by the surface callbacks, fixes rotateMode
 * and the two resolutions that frame rotation and overlay mapping both rely on. A blink reports
 * completion to the SDK controller's facial listener. A timeout asks whether to retry or report a
 * timeout, and back or a missing camera reports a cancel.
 */
package com.norrilin.mobilesdk.detect;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrilin.mobilesdk.NorrilinAndroidMobileSDKController;
import com.norrilin.mobilesdk.AppContext;
import com.norrilin.mobilesdk.util.Utils;
import com.android.zcardcapture.FaceCaptureView;
import com.cssnmobilesdk.R;

import cvlib.zfacelive.ZFaceInfo;
import cvlib.zfacelive.ZFaceLiveCapture;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The activity is its own surface callback and preview callback, so surface events and camera
 * frames both land in the methods below.
 */
public class Camera2FacialRecognitionManual extends Activity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    /**
     * Tag passed to Utils.appendLog and Log.w for every message this class logs.
     */
    public static final String LOGTAG = "FACIAL";

    private SurfaceView cameraView;
    private SurfaceHolder holder;
    private Camera camera;
    Camera.Parameters cameraParameters;
    boolean previewRunning = false;

    /**
     * Left-eye openness samples, one per frame with a detected face; null until populateOpenness
     * first creates it, and capped at numberOfFrames entries.
     */
    private ArrayList<Float> left_openness;
    private ArrayList<Float> right_openness;
    /**
     * Allocated and registered with the camera in setUpSurface, then reassigned in onPreviewFrame
     * to the array of the latest frame, and dropped in onDestroy.
     */
    private byte[] previewCallbackBuffer;
    private ZFaceLiveCapture m_facecapture;
    /**
     * The detected frame with the highest summed eye openness so far, already rotated per
     * rotateMode.
     */
    private Bitmap lastCapturedImage;
    /**
     * Raw NV21 bytes of the most recent preview frame, with the two fields below giving its size;
     * both the worker thread and the timeout path turn these bytes into a bitmap.
     */
    private byte[] lastCapturedImageBytes;
    private int lastCapturedFrameHeight;
    private int lastCapturedFrameWidth;
    /**
     * Highest leftEyeValue plus rightEyeValue seen so far; it starts at 0, so the first detected
     * face with a positive sum produces the first stored image.
     */
    private float maxOpenNess;
    /**
     * A sample above this value counts as open and one below closeEyeThreshold counts as closed; a
     * value between the two, such as 0.19, counts as neither.
     */
    private float openEyeThreshold;
    private float closeEyeThreshold;
    /**
     * Chosen in setUpSurface: 1 rotates stored frames by 270 degrees, 2 by 90 and 3 by 180, while
     * 0 leaves them as captured. It also selects the mapping in convertDisplayRegion and is handed
     * to the engine on every frame.
     */
    private int rotateMode = 0;
    /**
     * Overwritten in onResume with the controller's value before runTimer reads it.
     */
    private int timeoutInSeconds = 20;
    private CountDownTimer timeoutTimer = null;
    private boolean isTimeoutAlertShowing = false;
    /**
     * Capacity of each openness window; initBlinkThresholds sets it again.
     */
    private int numberOfFrames = 100;
    private boolean isCaptured;
    /**
     * Once true, onPreviewFrame ignores further frames; onResume and onPause clear it.
     */
    private boolean blinkDetected = false;
    private boolean frameProcessing = false;
    private Context context;
    /**
     * View size in the axis order that setUpSurface picks for the current rotation; with
     * cameraResolution it gives the scale factors in convertDisplayRegion.
     */
    private Point screenResolution;
    private Point cameraResolution;

    /**
     * Splits a preview size list of the form "WxH,WxH" into single entries.
     */
    private static final Pattern COMMA_PATTERN = Pattern.compile(",");

    private int cvm;
    private FaceCaptureView faceCaptureView;

    private int count = 0;

    /**
     * Builds the full-screen layout, starts the overlay fade-in and creates the engine, then
     * registers for surface events. Opening the camera waits for onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or the platform
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.norrilin__face_capture);

        cameraView = (SurfaceView) findViewById(R.id.CameraView);
        faceCaptureView = (FaceCaptureView) findViewById(R.id.faceCapture_view);
        faceCaptureView.setVisibility(View.VISIBLE);

        Animation fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.norrilin__fade_in);
        faceCaptureView.startAnimation(fadeInAnimation);

        m_facecapture = new ZFaceLiveCapture();
        context = this.getApplication();
        holder = cameraView.getHolder();
        // From here surfaceCreated and surfaceChanged drive setUpSurface, which uses the camera
        // that onResume opens.
        holder.addCallback(this);
        // Camera preview needed this type on older Android releases; newer ones ignore it.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        initBlinkThresholds();
        addWatermark();
    }

    /**
     * Clears the per-session flags, opens a camera, starts the preview and restarts the timeout
     * countdown.
     */
    @Override
    public void onResume() {
        super.onResume();
        isTimeoutAlertShowing = false;
        blinkDetected = false;
        frameProcessing = false;

        AppContext.getInstance().setLiveFaceDetected(false);
        isCaptured = false;

        // Only the first front-facing camera is tried
        Camera.CameraInfo camInfo = new Camera.CameraInfo();
        // The null check keeps a camera still open from an earlier resume instead of opening it
        // twice. The break ends the search at the first front camera even when opening it failed.
        for (int camNo = 0; camNo < Camera.getNumberOfCameras(); camNo++) {
            Camera.getCameraInfo(camNo, camInfo);
            if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    if (camera == null)
                        camera = Camera.open(camNo);
                } catch (RuntimeException ex) {
                }
                break;
            }
        }

        // Fallback: Camera.open() with no argument opens the first back-facing camera, or returns
        // null when there is none.
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException ex) {

            }
        }
        if (camera == null) {
            // No camera could be opened: the listener hears a cancel, as on back.
            onBackPressed();
            return;
        }
        // Provisional orientation only; setUpSurface sets it again from the actual display
        // rotation.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            camera.setDisplayOrientation(90);
        } else {
            camera.setDisplayOrientation(0);
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
        previewRunning = true;
        // Read on every resume so that runTimer uses the controller's current setting.
        timeoutInSeconds = NorrilinAndroidMobileSDKController.getInstance().getFacialRecognitionTimeoutInSeconds();
        runTimer();
    }

    /**
     * Stops the preview and clears the frame callback before release, so onPreviewFrame cannot run
     * against a released camera. It then cancels the timer so the timeout dialog cannot open on a
     * destroyed activity, and releases the engine.
     */
    @Override
    protected void onDestroy() {
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
        previewRunning = false;
        super.onDestroy();

        if(timeoutTimer != null){
            timeoutTimer.cancel();
            timeoutTimer = null;
        }

        previewCallbackBuffer = null;
        if(m_facecapture != null){
            m_facecapture.release();
        }
    }

    /**
     * Adds the controller's watermark as white text at the bottom right of mainView, only when the
     * text is non-null. The four margins are read from the controller in left, top, right, bottom
     * order.
     */
    public void addWatermark(){
        String watermarkText =  NorrilinAndroidMobileSDKController.getInstance().getWatermarkText();
        if(watermarkText != null){
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.mainView);
            TextView watermarkTextView = new TextView(layout.getContext());
            watermarkTextView.setTextColor(Color.WHITE);
            watermarkTextView.setText(watermarkText);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.setMargins(NorrilinAndroidMobileSDKController.getInstance().getWatermarkMarginLeft(),
                    NorrilinAndroidMobileSDKController.getInstance().getWatermarkMarginTop(),
                    NorrilinAndroidMobileSDKController.getInstance().getWatermarkMarginRight(),
                    NorrilinAndroidMobileSDKController.getInstance().getWatermarkMarginBottom());
            watermarkTextView.setLayoutParams(params);
            layout.addView(watermarkTextView);
        }
    }

    /**
     * Cancels any earlier countdown so that only one timer runs. With the default of 20 seconds
     * this is 20000 ms with ticks every 1000 ms, and the ticks are ignored. The product is formed
     * in int before CountDownTimer widens it to long.
     */
    private void runTimer(){
        if(timeoutTimer != null){
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        timeoutTimer = new CountDownTimer(timeoutInSeconds*1000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                facialRecognitionTimedOut();
            }
         }.start();
    }

    /**
     * Shows a dialog that the user cannot dismiss by tapping outside it. Frames keep being
     * analysed while it shows, so a blink can still complete the check first. "Yes" gives up and
     * reports a timeout; "Try Again" restarts the full countdown and keeps the openness history
     * and best image.
     */
    protected void facialRecognitionTimedOut() {
        isTimeoutAlertShowing = true;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(Camera2FacialRecognitionManual.this)
                .setMessage("Could not recognize live face.")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                isTimeoutAlertShowing = false;
                                dialog.dismiss();

                                // The listener is called on a new thread, while the UI thread goes
                                // on to stop the preview and finish the activity.
                                new Thread(new Runnable() {
                                    public void run() {
                                        // Fallback when no detected face ever produced an image:
                                        // the last raw frame is converted with the same rotation
                                        // the worker thread uses. If no frame ever arrived, the
                                        // image passed on stays null.
                                        if(lastCapturedImage == null && lastCapturedImageBytes != null && lastCapturedImageBytes.length>0 && lastCapturedImage == null) {
                                            lastCapturedImage = ImageProcessing.convertNV21BytesToBMP(lastCapturedImageBytes, lastCapturedFrameWidth, lastCapturedFrameHeight);
                                            if(rotateMode == 1){
                                                lastCapturedImage = ImageProcessing.rotateBitmap(lastCapturedImage, 270);
                                            }else if(rotateMode==2){
                                                lastCapturedImage = ImageProcessing.rotateBitmap(lastCapturedImage, 90);
                                            }else if(rotateMode==3){
                                                lastCapturedImage = ImageProcessing.rotateBitmap(lastCapturedImage, 180);
                                            }

                                        }

                                        // Without a listener nothing is reported, but the activity
                                        // still finishes.
                                        if(NorrilinAndroidMobileSDKController.getInstance().getFacialListener() != null) {
                                            AppContext.getInstance().setLiveFaceDetected(false);
                                            NorrilinAndroidMobileSDKController.getInstance().getFacialListener().onFacialRecognitionTimedOut(lastCapturedImage);
                                        }
                                    }
                                }).start();

                                camera.stopPreview();
                                finish();
                            }
                        })
                .setNegativeButton("Try Again",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int id) {
                                dialog.dismiss();
                                isTimeoutAlertShowing = false;
                                runTimer();
                            }
                        }).show();
            }
        });
    }


    /**
     * Sets a cancelled result, marks no live face and notifies the listener before finishing;
     * onResume also comes here when no camera could be opened.
     */
    @Override
    public void onBackPressed(){
        setResult(Activity.RESULT_CANCELED, null);
        
        if (NorrilinAndroidMobileSDKController.getInstance().getFacialListener() != null) {
        	AppContext.getInstance().setLiveFaceDetected(false);
        	NorrilinAndroidMobileSDKController.getInstance().getFacialListener().onFacialRecognitionCanceled();
        }
        finish();
    }

    /**
     * Attaches the preview to the new surface and caches the camera parameters, which setUpSurface
     * reads and surfaceChanged relies on. If setPreviewDisplay throws, the error is logged and
     * setUpSurface is skipped.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            cameraParameters = camera.getParameters();
            camera.startPreview();
            previewRunning = true;
            setUpSurface();
        } catch (IOException e) {
            Utils.appendLog(LOGTAG, e.getMessage());
        }
    }

    /**
     * Treats the LARGE and XLARGE screen layout sizes as tablets.
     */
    public static boolean isTabletDevice(Context activityContext) {
        // A screen layout size of at least LARGE is considered a tablet
        return (activityContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Estimates the screen diagonal in inches from pixels over dpi, with each side truncated to
     * whole inches by integer division. For example, 1200x1920 at 240 dpi gives 5 and 8, a
     * diagonal of about 9.43, so tablet; 1080x1920 at 480 dpi gives 2 and 4, about 4.47, so phone.
     */
    private boolean isTabletDevice() {
        Display d = getWindowManager().getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        int displayWidth = metrics.widthPixels / metrics.densityDpi;
        int displayHeight = metrics.heightPixels / metrics.densityDpi;
        double screenDiameter = Math.sqrt(Math.pow(displayWidth, 2) + Math.pow(displayHeight, 2));
        return (screenDiameter >= 8.0);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        setUpSurface();
    }

    /**
     * Stops the preview, then derives display orientation, rotateMode and screenResolution from
     * the display rotation and device class. It picks a preview size, configures the engine and
     * the camera parameters, registers the frame buffer and restarts the preview. It needs
     * cameraParameters from surfaceCreated.
     */
    private void setUpSurface() {
        if(previewRunning)
            camera.stopPreview();

        // Take care of tablets and orientation
        Display mDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        int rotation = mDisplay.getRotation();
        // Each rotation sets display orientation, rotateMode, and the order of screenResolution's
        // width and height. These must agree, because convertDisplayRegion and bitmap rotation
        // both depend on rotateMode.
        if (isTabletDevice()) {
            // TABLET ONLY
            if (rotation == Surface.ROTATION_0) {
                cvm = 1;
                camera.setDisplayOrientation(0);
                screenResolution = new Point(mDisplay.getWidth(), mDisplay.getHeight());
                rotateMode = 3;
            } else if (rotation == Surface.ROTATION_90) {
                cvm = 0;
                camera.setDisplayOrientation(270);
                screenResolution = new Point(mDisplay.getHeight(), mDisplay.getWidth());
                rotateMode = 1;
            } else if (rotation == Surface.ROTATION_270) {
                cvm = 0;
                camera.setDisplayOrientation(90);
                screenResolution = new Point(mDisplay.getWidth(), mDisplay.getHeight());
                rotateMode = 2;
            } else {
                rotateMode = 0;
                screenResolution = new Point(mDisplay.getWidth(), mDisplay.getHeight());
            }

        } else {
            // PHONE
            if (rotation == Surface.ROTATION_0) { //ROTATION 0 IS DEFAULT
                // The two pairs of orientation and rotateMode in each phone branch depend on
                // Utils.supportFrontCamera2. For example, a 1080x1920 display at ROTATION_0 yields
                // screenResolution (1920, 1080).
                cvm = 0;
                if(Utils.supportFrontCamera2(this)) {
                    camera.setDisplayOrientation(270);
                    rotateMode = 2;
                }else {
                    camera.setDisplayOrientation(90);
                    rotateMode = 1;
                }
                screenResolution = new Point(mDisplay.getHeight(), mDisplay.getWidth());
            } else if (rotation == Surface.ROTATION_90) {
                cvm = 1;
                if(Utils.supportFrontCamera2(this)) {
                    camera.setDisplayOrientation(180);
                    rotateMode = 0;
                }else {
                    camera.setDisplayOrientation(0);
                    rotateMode = 3;
                }
                screenResolution = new Point(mDisplay.getWidth(), mDisplay.getHeight());
            } else if (rotation == Surface.ROTATION_270) {
                cvm = 2;
                if(Utils.supportFrontCamera2(this)) {
                    camera.setDisplayOrientation(0);
                    rotateMode = 3;
                }else {
                    camera.setDisplayOrientation(180);
                    rotateMode = 0;
                }
                screenResolution = new Point(mDisplay.getWidth(), mDisplay.getHeight());
            }else{
                if(Utils.supportFrontCamera2(this)) {
                    camera.setDisplayOrientation(180);
                    rotateMode = 1;
                }else {
                    camera.setDisplayOrientation(0);
                    rotateMode = 2;
                }
                screenResolution = new Point(mDisplay.getHeight(), mDisplay.getWidth());
            }
        }

        cameraResolution = getCameraResolution(cameraParameters, screenResolution);

        // The engine's frame size must match the preview size set just below so that it reads each
        // NV21 buffer with the right dimensions.
        m_facecapture.setFrameSize(cameraResolution.x, cameraResolution.y);

        // Any exception in this block is swallowed; if it happens before startPreview, the preview
        // stays stopped.
        try {
            cameraParameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
            List<String> focusModes = cameraParameters.getSupportedFocusModes();
            // Continuous video focus is used only when the camera lists it; otherwise the camera's
            // current focus mode is left alone.
            if (focusModes != null
                    && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            if (cameraParameters != null && cameraParameters.isAutoExposureLockSupported()) {
                cameraParameters.setAutoExposureLock(false);
            }
            camera.setParameters(cameraParameters);
            camera.setPreviewDisplay(holder);

            // The buffer size comes from the preview size the camera reports after setParameters,
            // not from cameraResolution.
            previewCallbackBuffer = new byte[(cameraParameters.getPreviewSize().width * cameraParameters.getPreviewSize().height) * 3];
            camera.addCallbackBuffer(previewCallbackBuffer);
            camera.setPreviewCallbackWithBuffer(this);

            previewRunning = true;
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception ex) {

        }
    }

    /**
     * Maps the detector's rectangle from camera pixels to view pixels, scaling by screen size over
     * camera size. Multiplying before dividing keeps integer precision. Example for rotateMode 1
     * with screen y 1920 and camera y 480 (factor 4): x 100 and width 50 give left 1920 - 150*4 =
     * 1320 and right 1920 - 100*4 = 1520.
     */
    public Rect convertDisplayRegion(cvlib.base.Rect displayregion) {
        Rect displayed_detect_region = new Rect();

        try{
            // An all-zero rectangle from the engine maps to an empty Rect, which clears the
            // overlay.
            if ((displayregion.x == 0) && (displayregion.y == 0) && (displayregion.width == 0) &&
                    (displayregion.height == 0)) {
                return displayed_detect_region;
            }
            if (rotateMode == 1) {
                displayed_detect_region.left = screenResolution.y -
                        (displayregion.x + displayregion.width) * screenResolution.y /
                                cameraResolution.y;
                displayed_detect_region.right = screenResolution.y -
                        displayregion.x * screenResolution.y / cameraResolution.y;
                displayed_detect_region.top = displayregion.y * screenResolution.y /
                        cameraResolution.y;
                displayed_detect_region.bottom = (displayregion.y + displayregion.height) *
                        screenResolution.y / cameraResolution.y;
            } else if (rotateMode == 0) {
                displayed_detect_region.left = displayregion.x * screenResolution.x /
                        cameraResolution.x;
                displayed_detect_region.right = (displayregion.x + displayregion.width) *
                        screenResolution.x / cameraResolution.x;
                displayed_detect_region.bottom = screenResolution.y -
                        displayregion.y * screenResolution.y / cameraResolution.y;
                displayed_detect_region.top = screenResolution.y -
                        (displayregion.y + displayregion.height) * screenResolution.y /
                                cameraResolution.y;
            } else if (rotateMode == 3) {
                displayed_detect_region.left = displayregion.x * screenResolution.x /
                        cameraResolution.x;
                displayed_detect_region.right = (displayregion.x + displayregion.width) *
                        screenResolution.x / cameraResolution.x;
                displayed_detect_region.bottom = (displayregion.y + displayregion.height) *
                        screenResolution.y / cameraResolution.y;
                displayed_detect_region.top = displayregion.y * screenResolution.y /
                        cameraResolution.y;
            } else {
                displayed_detect_region.left = screenResolution.y -
                        (displayregion.x + displayregion.width) * screenResolution.y /
                                cameraResolution.y;
                displayed_detect_region.right = screenResolution.y -
                        displayregion.x * screenResolution.y / cameraResolution.y;
                displayed_detect_region.top = displayregion.y * screenResolution.y /
                        cameraResolution.y;
                displayed_detect_region.bottom = (displayregion.y + displayregion.height) *
                        screenResolution.y / cameraResolution.y;
            }
        }catch (Exception ex){
            Utils.appendLog(LOGTAG, ex.getMessage());
        }
        return displayed_detect_region;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    /**
     * Only shows a toast with the new display rotation; this runs only for configuration changes
     * the activity is declared to handle itself.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WindowManager window = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display d = window.getDefaultDisplay();
        switch (d.getRotation()) {
            case Surface.ROTATION_0:
                Toast.makeText(this, "Rotation 0",
                        Toast.LENGTH_SHORT).show();
                break;
            case Surface.ROTATION_90:
                Toast.makeText(this, "Rotation 90",
                        Toast.LENGTH_SHORT).show();
                break;
            case Surface.ROTATION_180:
                Toast.makeText(this, "Rotation 180",
                        Toast.LENGTH_SHORT).show();
                break;
            case Surface.ROTATION_270:
                Toast.makeText(this, "Rotation 270",
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Builds a comma-separated size list from the "preview-size-values" or "preview-size-value"
     * parameter, or from the supported sizes. It tries getOptimalPreviewSize first and falls back
     * to the nearest listed size. If both fail, it uses the screen size rounded down to multiples
     * of 8, so 1923x1083 becomes 1920x1080.
     */
    private static Point getCameraResolution(Camera.Parameters parameters, Point screenResolution) {
        String previewSizeValueString = parameters.get("preview-size-values");
        if (previewSizeValueString == null) {
            previewSizeValueString = parameters.get("preview-size-value");
        }

        if (previewSizeValueString == null || previewSizeValueString.trim().equalsIgnoreCase("")) {
            List<Camera.Size> localSizes = parameters.getSupportedPreviewSizes();
            if ((localSizes != null) && (localSizes.size() > 0)) {
                for (int h = 0; h < localSizes.size(); h++) {
                    Camera.Size localSize = localSizes.get(h);
                    String str = localSize.width + "x" + localSize.height;
                    // The first entry starts the string and each later one is appended after a
                    // comma.
                    if ((h == 0) || (previewSizeValueString == null))
                        previewSizeValueString = str;
                    else
                        previewSizeValueString = previewSizeValueString + "," + str;
                }
            }
        }
        Point cameraResolution = null;
        if (previewSizeValueString != null) {
            // findBestPreviewSizeValue is reached when the size list is null, screen height is 0
            // or no smaller supported size qualifies.
            cameraResolution = getOptimalPreviewSize(parameters.getSupportedPreviewSizes(), screenResolution.x, screenResolution.y);

            // A result equal to the screen size means getOptimalPreviewSize kept its starting
            // value because no candidate qualified.
            if (cameraResolution == null || cameraResolution.equals(screenResolution.x, screenResolution.y)) {
                cameraResolution = findBestPreviewSizeValue(previewSizeValueString, screenResolution);
            }
        }
        if (cameraResolution == null) {
            cameraResolution = new Point(screenResolution.x >> 3 << 3, screenResolution.y >> 3 << 3);
        }
        return cameraResolution;
    }

    /**
     * Returns the listed size with the smallest distance |dx| + |dy| to the screen, stopping at an
     * exact match; on a tie the earlier entry is kept. For screen 1920x1080, "1280x720,1920x1088"
     * gives distances 1000 and 8, so 1920x1088 wins. Malformed entries are logged and skipped, and
     * null means no entry parsed.
     */
    private static Point findBestPreviewSizeValue(CharSequence previewSizeValueString, Point screenResolution) {
        int bestX = 0;
        int bestY = 0;
        int diff = Integer.MAX_VALUE;
        for (String previewSize : COMMA_PATTERN.split(previewSizeValueString)) {
            previewSize = previewSize.trim();
            int dimPosition = previewSize.indexOf('x');
            if (dimPosition < 0) {
                Log.w(LOGTAG, "Bad preview-size: " + previewSize);
            } else {
                try {
                    int newX = Integer.parseInt(previewSize.substring(0, dimPosition));
                    int newY = Integer.parseInt(previewSize.substring(dimPosition + 1));
                    int newDiff = Math.abs(newX - screenResolution.x) + Math.abs(newY - screenResolution.y);
                    if (newDiff == 0) {
                        bestX = newX;
                        bestY = newY;
                        break;
                    }
                    if (newDiff < diff) {
                        bestX = newX;
                        bestY = newY;
                        diff = newDiff;
                    }
                } catch (NumberFormatException nfe) {
                    Log.w(LOGTAG, "Bad preview-size: " + previewSize);
                }
            }
        }
        if ((bestX > 0) && (bestY > 0)) {
            return new Point(bestX, bestY);
        }
        return null;
    }

    /**
     * Starts from the screen size and accepts a size only if it is smaller than the screen in both
     * dimensions, at least 600x400, smaller in area than the current pick, and no further off in
     * aspect ratio. Each acceptance narrows these limits, so list order matters: for screen
     * 1920x1080, 1280x720 first wins, but 800x600 first blocks the larger 1280x720.
     */
    private static Point getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
        if (h == 0) return null;
        if (sizes == null) return null;

        float bestRatio = 100.f;
        Point optimalSize = new Point(w, h);
        float origRatio = (float) w/h;

        // Try to find a size matching aspect ratio and size
        for (Camera.Size size : sizes) {
            float ratio = Math.abs(origRatio - (float)size.width / size.height);
            if (size.width < w && size.height < h)
                if (ratio <= bestRatio)
                    if (size.width * size.height < optimalSize.x * optimalSize.y &&
                            size.width >= 600 && size.height >= 400) {
                        bestRatio = ratio;
                        optimalSize = new Point(size.width, size.height);
                    }
        }
        return optimalSize;
    }

    /**
     * Clears the flags but keeps the camera open; onDestroy releases it and onResume reuses it.
     */
    @Override
    public void onPause() {
        previewRunning = false;
        blinkDetected = false;
        super.onPause();
    }

    /**
     * Example: with these values, a window holding 0.25 and 0.12 for one eye counts as a blink.
     */
    private void initBlinkThresholds(){
        // default value
        numberOfFrames = 100;
        closeEyeThreshold = 0.17f;
        openEyeThreshold = 0.22f;
    }

    /**
     * One eye is enough: a blink on either side passes the check.
     */
    private boolean blinked(){
        return left_blinked() ||  right_blinked();
    }

    /**
     * True when the window has at least two samples and contains at least one below
     * closeEyeThreshold and one above openEyeThreshold, wherever they sit. [0.25, 0.10] passes;
     * [0.20, 0.19] does not.
     */
    private boolean left_blinked() {
        // - check input arrays
        if (left_openness == null) return false;
        if (left_openness.size()<=1) return false;

        boolean contain_closed = false;
        boolean contain_opened = false;
        for(int i=0; i<left_openness.size(); i++)
        {
            if (left_openness.get(i) < closeEyeThreshold)
                contain_closed = true;
            else if (left_openness.get(i) > openEyeThreshold)
                contain_opened = true;
        }
        // - contain opened and closed values
        return (contain_opened && contain_closed);
    }

    /**
     * Same rule as left_blinked, applied to the right-eye window.
     */
    private boolean right_blinked() {
        // - check input arrays
        if (right_openness == null) return false;
        if (right_openness.size()<=1) return false;

        boolean contain_closed = false;
        boolean contain_opened = false;
        for(int i=0; i<right_openness.size(); i++)
        {
            if (right_openness.get(i) < closeEyeThreshold)
                contain_closed = true;
            else if (right_openness.get(i) > openEyeThreshold)
                contain_opened = true;
        }
        // - contain opened and closed values
        return (contain_opened && contain_closed);
    }

    /**
     * Appends while a window is below numberOfFrames; once full, each new value is inserted at
     * index 0 and the last entry is removed, so the size stays at numberOfFrames. Synchronized on
     * the activity, the same lock the worker thread holds, so the lists never change during a
     * blink check.
     */
    private synchronized void populateOpenness(ZFaceInfo faceInfo){
        if(left_openness == null) left_openness = new ArrayList<Float>();
        if(left_openness.size()<numberOfFrames){
            left_openness.add(faceInfo.leftEyeValue);
        }else{
            left_openness.add(0, faceInfo.leftEyeValue);
            left_openness.remove(left_openness.size()-1);
        }

        if(right_openness == null) right_openness = new ArrayList<Float>();
        if(right_openness.size()<numberOfFrames){
            right_openness.add(faceInfo.rightEyeValue);
        }else{
            right_openness.add(0, faceInfo.rightEyeValue);
            right_openness.remove(right_openness.size()-1);
        }
    }

    /**
     * Frames arrive on the thread that opened the camera, which here is the UI thread, so the
     * overlay can be updated directly. Engine extraction runs inline, and the image work and blink
     * check move to a worker thread.
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (blinkDetected) return;
        frameProcessing = true;
        try{
            previewCallbackBuffer = data;
            // The frame size is read from the current parameters on every frame, so the stored
            // bytes and their dimensions stay consistent.
            lastCapturedFrameHeight = camera.getParameters().getPreviewSize().height;
            lastCapturedFrameWidth = camera.getParameters().getPreviewSize().width;
            lastCapturedImageBytes = data;
            // Passed on every frame so that the engine follows any rotateMode change from
            // setUpSurface.
            m_facecapture.setRotateMode(rotateMode);

            final ZFaceInfo faceInfo = m_facecapture.extractFaceInfo(data, ImageFormat.NV21);

            final Rect faceRegion = convertDisplayRegion(faceInfo.faceRegion);

            // Openness is recorded on the callback thread before the worker starts, so the
            // worker's blink check already includes this frame.
            if (faceInfo.flagDetectedFace) {
                populateOpenness(faceInfo);
                Thread processingThread = new Thread(new Runnable() {
                public void run() {
                    // One frame at a time, and never while populateOpenness changes the lists.
                    synchronized (Camera2FacialRecognitionManual.this) {
                    try{
                        // The stored image is replaced only when the sum is strictly greater: 0.30
                        // + 0.28 = 0.58 replaces an image scored 0.55, but a tie keeps the older
                        // one.
                        if(faceInfo.leftEyeValue + faceInfo.rightEyeValue > maxOpenNess){
                             maxOpenNess = faceInfo.leftEyeValue + faceInfo.rightEyeValue;
                            lastCapturedImage = ImageProcessing.convertNV21BytesToBMP(lastCapturedImageBytes, lastCapturedFrameWidth, lastCapturedFrameHeight);
                            if(rotateMode == 1){
                                lastCapturedImage = ImageProcessing.rotateBitmap(lastCapturedImage, 270);
                            }else if(rotateMode==2){
                                lastCapturedImage = ImageProcessing.rotateBitmap(lastCapturedImage, 90);
                            }else if(rotateMode==3){
                                lastCapturedImage = ImageProcessing.rotateBitmap(lastCapturedImage, 180);
                            }
                        }

                        // Checking blinkDetected again inside the lock means only one of several
                        // queued workers reports completion.
                        if(!blinkDetected && blinked()) {
                            blinkDetected = true;
                            m_facecapture.init();
                            try{

                                if (NorrilinAndroidMobileSDKController.getInstance().getFacialListener() != null) {
                                    AppContext.getInstance().setLiveFaceDetected(true);
                                    NorrilinAndroidMobileSDKController.getInstance().getFacialListener().onFacialRecognitionCompleted(lastCapturedImage);
                                }
                            }catch (Exception e){
                                Utils.appendLog(LOGTAG, e.getMessage());
                            }finally {
                                Camera2FacialRecognitionManual.this.camera.stopPreview();
                                frameProcessing = false;
                                finish();
                            }
                        }
                    }catch (Exception ex){
                        Utils.appendLog(LOGTAG, ex.getMessage());
                    }
                    }
                }
            });
            processingThread.setPriority(Thread.MAX_PRIORITY);
            processingThread.start();
            faceCaptureView.setFrame(faceRegion);
            faceCaptureView.drawTouchLine();
        } else {
            // With no face, an empty rectangle clears the overlay.
            Rect nofaceRegion = new Rect(0,0,0,0);
            faceCaptureView.setFrame(nofaceRegion);
            faceCaptureView.drawTouchLine();
        }
        } catch (Exception e) {
            Utils.appendLog(LOGTAG, e.getMessage());
        }
    }
}
