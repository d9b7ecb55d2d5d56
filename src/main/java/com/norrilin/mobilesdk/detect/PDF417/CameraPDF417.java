/*
 * Runs a portrait camera screen that scans a PDF417 barcode through a RecognizerView, configured
 * from intent extras, with optional overlays: a guide image, a watermark, a torch button and a
 * tap-to-start message. Image metadata callbacks keep the newest camera frame in pdf417Frame. A
 * successful scan, a back press or a ten-tick timeout can JPEG-compress that frame and hand it to
 * a CroppingTaskPDF417, whose output comes back through onCroppingBarcodeSideFinished. Decoded
 * text, cancels and timeouts are reported to listeners held by the SDK controller singleton. A
 * one-second Handler timer counts down counter; the lifecycle methods, onScanningDone and finish
 * remove or repost its ticks.
 */
package com.norrilin.mobilesdk.detect.PDF417;

import android.app.ActionBar;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrilin.mobilesdk.NorrilinAndroidMobileSDKController;
import com.norrilin.mobilesdk.detect.InitialDescriptor;
import com.norrilin.mobilesdk.task.CroppingTaskPDF417;
import com.norrilin.mobilesdk.util.Utils;
import com.microblink.detectors.DetectorResult;
import com.microblink.detectors.quad.QuadDetectorResult;
import com.microblink.hardware.SuccessCallback;
import com.microblink.hardware.camera.CameraType;
import com.microblink.metadata.DetectionMetadata;
import com.microblink.metadata.ImageMetadata;
import com.microblink.metadata.Metadata;
import com.microblink.metadata.MetadataListener;
import com.microblink.metadata.MetadataSettings;
import com.microblink.metadata.MetadataSettings.ImageMetadataSettings;
import com.microblink.recognition.InvalidLicenceKeyException;
import com.microblink.recognizers.BaseRecognitionResult;
import com.microblink.recognizers.RecognitionResults;
import com.microblink.recognizers.blinkbarcode.pdf417.Pdf417RecognizerSettings;
import com.microblink.recognizers.blinkbarcode.pdf417.Pdf417ScanResult;
import com.microblink.recognizers.settings.RecognitionSettings;
import com.microblink.recognizers.settings.RecognizerSettings;
import com.microblink.recognizers.settings.RecognizerSettingsUtils;
import com.microblink.util.RecognizerCompatibility;
import com.microblink.view.CameraAspectMode;
import com.microblink.view.CameraEventsListener;
import com.microblink.view.recognition.RecognizerView;
import com.microblink.view.recognition.ScanResultListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

public class CameraPDF417 extends Activity implements BarcodeCroppingListener, MetadataListener, CameraEventsListener, ScanResultListener {
    public static final String EXTRAS_RECOGNIZER_SETTINGS_ARRAY = "EXTRAS_RECOGNIZER_SETTINGS_ARRAY";
    private boolean showStatusBar;
    private boolean showActionBar;
    /**
     * Intent extra keys read in onCreate; a missing boolean key reads as false.
     */
    private final String WATERMARK = "WATERMARK", FLASHLIGHT = "FLASHLIGHT", CANCROPBARCODE = "canCropBarcode", CANCROPBARCODEONCANCEL = "canCropBarcodeOnCancel", SHOWINITIALMESSAGE = "SHOWINITIALMESSAGE", SHOWSTATUSBAR = "showStatusBar", SHOWACTIONBAR = "showActionBar";
    private RecognizerView mRecognizerView;
    /**
     * Set as the last step of onCreate and passed to onBarcodeTimeOut so the timeout listener
     * receives this activity.
     */
    private CameraPDF417 instance;
    public boolean showWatermark;
    private boolean showFlashlight = true, mTorchEnabled;
    private Drawable drwblFlashlightOff, drwblFlashlightOn;
    private ImageButton flashlightImageButton;
    /**
     * canCaptureBarcode stays false while the tap-to-start message is shown. sendBarcodeResult
     * turns true once the decoded text has been delivered; after that, finish skips its "NA"
     * report and onResume no longer reposts timer ticks.
     */
    private boolean canCropBarcode = false, canCropBarcodeOnCancel = false, sendBarcodeResult = false, canCaptureBarcode = true;
    /**
     * pdf417Frame is replaced by every image metadata frame, so it holds the newest camera image.
     * croppedPdf417Frame holds what the cropping task returns.
     */
    private Bitmap pdf417Frame = null, croppedPdf417Frame = null;
    private View initialMessageView;
    private boolean showInitialMessage = false;
    /**
     * Ticks left before timeout: each timer run decrements it, and the run that brings it to zero
     * does the timeout work instead of reposting.
     */
    int counter = 0;
    int max_counter = 10; //10 one-second ticks until timeout
    private Handler handler;
    private Runnable runnable;
    /**
     * Set by onBackPressed before a crop starts, so onCroppingBarcodeSideFinished can tell a
     * cancel crop from a timeout crop; onResume clears it.
     */
    private boolean isBackPressed = false;
    private boolean isScanningSuccessfull = false;
    public boolean wasCapturedBarcodeImage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every setting below comes from the launching intent's extras, so the intent is expected
        // to carry them.
        Bundle extras = getIntent().getExtras();
        showStatusBar = extras.getBoolean(SHOWSTATUSBAR, false);
        showActionBar = extras.getBoolean(SHOWACTIONBAR, false);
        // Create full screen window
        if (showStatusBar) {
            // With the status bar shown, content is laid out as if the navigation bar were hidden,
            // and the action bar is shown or hidden per the extra.
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            ActionBar actionBar = this.getActionBar();
            if (showActionBar) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        } else {
            // Window features have to be requested before setContentView, which is why this branch
            // runs ahead of the content being set below.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // status bar hiding
        }
        // Lock orientation
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Create a RecognizerView
        mRecognizerView = new RecognizerView(this);
        try {
            // On a rejected licence the activity closes before any view is built; the overridden
            // finish then reports "NA" because no result was sent.
            mRecognizerView.setLicenseKey(extras.getString("EXTRAS_LICENSE_KEY"), extras.getString("EXTRAS_LICENSEE"));
        } catch (InvalidLicenceKeyException e) {
            finish();
            return;
        }
        RecognitionSettings settings = new RecognitionSettings();
        RecognizerSettings[] settingsArray = setupSettingsArray();
        // Without autofocus on the back camera, recognizers that require it are removed from the
        // array before it is installed.
        if (!RecognizerCompatibility.cameraHasAutofocus(CameraType.CAMERA_BACKFACE, this)) {
            settingsArray = RecognizerSettingsUtils.filterOutRecognizersThatRequireAutofocus(settingsArray);
        }
        settings.setRecognizerSettingsArray(settingsArray);
        // Models flagged by Utils.isFocusIssueModel are switched to the legacy camera before the
        // view is created.
        if (Utils.isFocusIssueModel())
            mRecognizerView.setForceUseLegacyCamera(true);
        mRecognizerView.setRecognitionSettings(settings);

        mRecognizerView.setScanResultListener(this);

        mRecognizerView.setCameraEventsListener(this);
        // Detection metadata plus both the successful-scan frame and every current video frame are
        // requested, which is what lets onMetadataAvailable keep pdf417Frame up to date.
        MetadataSettings mdSettings = new MetadataSettings();
        mdSettings.setDetectionMetadataAllowed(true);
        ImageMetadataSettings ims = new ImageMetadataSettings();
        ims.setSuccessfulScanFrameEnabled(true);
        ims.setCurrentVideoFrameEnabled(true);
        mdSettings.setImageMetadataSettings(ims);
        mRecognizerView.setMetadataListener(this, mdSettings);
        mRecognizerView.setAnimateRotation(true);

        mRecognizerView.setAspectMode(CameraAspectMode.ASPECT_FILL);
        // create is called only after all settings and listeners are set, and setContentView
        // follows it.
        mRecognizerView.create();

        setContentView(mRecognizerView);

        // Full-size overlay that holds the guide image, watermark, torch button and initial
        // message; it is attached to the recognizer view at the end of onCreate.
        RelativeLayout content = new RelativeLayout(getApplicationContext());
        content.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        Drawable drawablePDF417 = Utils.getDrawablePDF417();
        if (drawablePDF417 != null)
        {
            // The cast requires the configured guide drawable to be a BitmapDrawable.
            Bitmap bitmap_pdf = ((BitmapDrawable) drawablePDF417).getBitmap();

            ImageView imageView = new ImageView(this);
            imageView.setImageBitmap(bitmap_pdf);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Top and bottom rules plus 100 dp margins stretch the guide image between the two
            // margins, centred horizontally.
            layoutParams.topMargin = dpToPx(100);
            layoutParams.bottomMargin = dpToPx(100);
            imageView.setLayoutParams(layoutParams);
            content.addView(imageView);
        }

        // The watermark text and its four margins come from the controller singleton; the view
        // sits at the bottom-right.
        showWatermark = extras.getBoolean(WATERMARK);
        if (showWatermark) {
            TextView watermarkTextView = new TextView(mRecognizerView.getContext());
            watermarkTextView.setTextColor(Color.WHITE);
            watermarkTextView.setText(NorrilinAndroidMobileSDKController.getInstance().getWatermarkText());
            RelativeLayout.LayoutParams watermarkLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            watermarkLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            watermarkLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            watermarkLayoutParams.setMargins(NorrilinAndroidMobileSDKController.getInstance().getWatermarkMarginLeft(), NorrilinAndroidMobileSDKController.getInstance().getWatermarkMarginTop(), NorrilinAndroidMobileSDKController.getInstance().getWatermarkMarginRight(), NorrilinAndroidMobileSDKController.getInstance().getWatermarkMarginBottom());
            watermarkTextView.setLayoutParams(watermarkLayoutParams);
            content.addView(watermarkTextView);
        }

        showFlashlight = extras.getBoolean(FLASHLIGHT);
        // The button is only created when the extra asks for it and the device reports a camera
        // flash; its click handler is attached later, in onCameraPreviewStarted.
        if (showFlashlight && getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            drwblFlashlightOff = Utils.getDrawableFlashlightOff();
            drwblFlashlightOn = Utils.getDrawableFlashlightOn();
            flashlightImageButton = new ImageButton(mRecognizerView.getContext());
            flashlightImageButton.setImageDrawable(drwblFlashlightOff);
            RelativeLayout.LayoutParams flashlightLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            flashlightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            flashlightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            flashlightLayoutParams.setMargins(NorrilinAndroidMobileSDKController.getInstance().getFlashlightMarginLeft(), NorrilinAndroidMobileSDKController.getInstance().getFlashlightMarginTop(), NorrilinAndroidMobileSDKController.getInstance().getFlashlightMarginRight(), NorrilinAndroidMobileSDKController.getInstance().getFlashlightMarginBottom());
            flashlightImageButton.setLayoutParams(flashlightLayoutParams);
            flashlightImageButton.bringToFront();
            flashlightImageButton.setBackground(null);
            content.addView(flashlightImageButton);
        }

        canCropBarcode = extras.getBoolean(CANCROPBARCODE);
        canCropBarcodeOnCancel = extras.getBoolean(CANCROPBARCODEONCANCEL);

        // resume scanning when the user taps the camera view
        final CameraPDF417 that = this;
        showInitialMessage = extras.getBoolean(SHOWINITIALMESSAGE);
        // With an initial message, scanning is paused and capture is blocked until the first
        // touch. That touch resumes scanning, hides the message and starts the timer. Later
        // touches are consumed with no effect because canCaptureBarcode is already true. Without a
        // message, the timer starts at once.
        if (showInitialMessage) {
            content.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (!that.canCaptureBarcode) {
                        that.canCaptureBarcode = true;
                        that.mRecognizerView.resumeScanning(true);
                        that.initialMessageView.setVisibility(View.GONE);
                        startTimer();
                    }
                    return true;
                }
            });

            that.mRecognizerView.pauseScanning();
            that.canCaptureBarcode = false;
            that.initialMessageView = addInitialTextView(that, content);
        } else
            startTimer();

        mRecognizerView.addChildView(content, false);
        // Must be set before the timer can reach zero, because the timeout path passes this field
        // to onBarcodeTimeOut.
        instance = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mRecognizerView != null) {
            mRecognizerView.start();
        }
    }

    /**
     * Resets the per-session flags so a new back press, scan or frame capture is tracked from
     * scratch, and starts the running timer's ticks again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isBackPressed = false;
        isScanningSuccessfull = false;
        wasCapturedBarcodeImage = false;
        // Reposts a tick only if the timer exists, ticks remain and no result was sent. After a
        // timeout counter is 0, so the countdown does not restart here. removeCallbacks first
        // leaves at most one pending tick.
        if (handler != null && counter > 0 && !sendBarcodeResult) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 1000);
        }
        if (mRecognizerView != null) {
            mRecognizerView.resume();
        }
    }

    /**
     * Stops pending timer ticks so none fire while the activity is paused; onResume posts them
     * again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null)
            handler.removeCallbacks(runnable);
        if (mRecognizerView != null) {
            mRecognizerView.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mRecognizerView != null) {
            mRecognizerView.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRecognizerView != null) {
            mRecognizerView.destroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mRecognizerView != null) {
            mRecognizerView.changeConfiguration(newConfig);
        }
    }

    @Override
    public void onScanningDone(RecognitionResults results) {
        // Stops the countdown so no timeout fires after a result.
        if (handler != null)
            handler.removeCallbacks(runnable);

        if (initialMessageView != null)
            initialMessageView.setVisibility(View.GONE);

        BaseRecognitionResult[] dataArray = results.getRecognitionResults();
        Pdf417ScanResult result = null;
        // Takes the last Pdf417ScanResult found in the results array.
        for (BaseRecognitionResult baseResult : dataArray) {
            if (baseResult instanceof Pdf417ScanResult) {
                result = (Pdf417ScanResult) baseResult;
                isScanningSuccessfull = true;
            }
        }

        // With cropping on, the stored frame is compressed at JPEG quality 100 and cropped on the
        // thread pool. Unlike the back-press and timeout paths, this uses the three-argument task
        // constructor. Failures are only logged, and the stream is closed in finally.
        if (canCropBarcode) {
            wasCapturedBarcodeImage = true;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            try {
                pdf417Frame.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                new CroppingTaskPDF417(this, stream.toByteArray(), NorrilinAndroidMobileSDKController.getInstance().getWidth()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (Exception ex) {
                Utils.appendLog("Saving ALPHA image: {}", ex.toString());
            } finally {
                try {
                    stream.close();
                } catch (IOException ex) {
                    Utils.appendLog("Saving ALPHA image: {}", ex.toString());
                }
            }

        }

        // Only when a cropping listener is registered is the decoded text delivered and
        // sendBarcodeResult set, so finish will not also report "NA". Without cropping the
        // activity closes at once; with cropping it stays open and scanning is paused.
        if (NorrilinAndroidMobileSDKController.getInstance().getCardCroppingListener() != null) {
            NorrilinAndroidMobileSDKController.getInstance().getCardCroppingListener().onPDF417Finish(result.getStringData());
            sendBarcodeResult = true;

            if (!canCropBarcode)
                this.finish();

            mRecognizerView.pauseScanning();
        }
    }

    @Override
    public void onCameraPermissionDenied() {

    }

    @Override
    public void onAutofocusStarted(Rect[] rects) {

    }

    @Override
    public void onAutofocusStopped(Rect[] rects) {

    }

    @Override
    public void onAutofocusFailed() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onCameraPreviewStarted() {
        // The torch handler is attached only once the preview is running and the view reports
        // torch support.
        if (showFlashlight && mRecognizerView.isCameraTorchSupported()) {
            flashlightImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for the opposite torch state. mTorchEnabled and the icon flip only when
                    // the callback reports success, and that update is posted to the UI thread
                    // because it changes views.
                    mRecognizerView.setTorchState(!mTorchEnabled, new SuccessCallback() {
                        @Override
                        public void onOperationDone(final boolean success) {
                            CameraPDF417.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (success) {
                                        mTorchEnabled = !mTorchEnabled;
                                        if (mTorchEnabled) {
                                            flashlightImageButton.setImageDrawable(drwblFlashlightOn);
                                        } else {
                                            flashlightImageButton.setImageDrawable(drwblFlashlightOff);
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onCameraPreviewStopped() {

    }

    @Override
    public void onBackPressed() {
        // Set first so that the crop result started below is routed to the cancel branch of
        // onCroppingBarcodeSideFinished.
        isBackPressed = true;
        // If cropping on cancel is enabled and a frame exists, the activity closes later, from
        // onCroppingBarcodeSideFinished. Otherwise the cancel is reported at once with null
        // images, the timer is stopped and the activity finishes.
        if (canCropBarcodeOnCancel && pdf417Frame != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            try {
                pdf417Frame.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                new CroppingTaskPDF417(this, this, true, stream.toByteArray(), NorrilinAndroidMobileSDKController.getInstance().getWidth()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (Exception ex) {
                Utils.appendLog("Saving ALPHA image: {}", ex.toString());
            } finally {
                try {
                    stream.close();
                } catch (IOException ex) {
                    Utils.appendLog("Saving ALPHA image: {}", ex.toString());
                }
            }
        } else {
            setResult(RESULT_CANCELED, null);
            NorrilinAndroidMobileSDKController.getInstance().getCardCroppingListener().onCancelCapture(null, null);
            if (handler != null)
                handler.removeCallbacks(runnable);
            finish();
        }
    }

    /**
     * Scales by the display's density factor. For example, density 2.0 turns 100 dp into round(100 *
     * 2.0) = 200 px.
     */
    public int dpToPx(int dp) {
        float density = getApplicationContext().getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    public final void pauseScanning() {
        // Pauses recognition only; the countdown keeps ticking.
        mRecognizerView.pauseScanning();
    }

    public final void resumeScanning() {
        // Refills the countdown to max_counter (10 after startTimer) and posts a tick. This
        // requires startTimer to have run so that handler and runnable exist.
        counter = max_counter;
        handler.postDelayed(runnable, 1000);
        mRecognizerView.resumeScanning(true);
    }

    @Override
    public void finish() {
        // finish is reached from several paths: immediate cancel, crop-then-cancel, a result
        // without cropping and a rejected licence. Each time it stops the timer, and it reports
        // "NA" unless decoded text was already sent.
        super.finish();
        setResult(RESULT_CANCELED);
        if (handler != null)
            handler.removeCallbacks(runnable);
        if (!sendBarcodeResult) {
            NorrilinAndroidMobileSDKController.getInstance().getCardCroppingListener().onPDF417Finish("NA");
        }
    }

    private void startTimer() {
        // Sets both counts to 10. Ticks run at 1 s (counter 9), 2 s (counter 8) and so on, until
        // the tick at 10 s brings counter to 0 and does the timeout work instead of reposting.
        counter = max_counter = 10;
        runnable = new Runnable() {
            public void run() {
                counter--;
                if (counter == 0) {
                    // At timeout a stored frame is cropped, and onCroppingBarcodeSideFinished
                    // later reports it through onBarcodeTimeOut; with no frame, the timeout is
                    // reported at once with null images.
                    if (pdf417Frame != null) {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        try {
                            pdf417Frame.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                            new CroppingTaskPDF417(CameraPDF417.this, CameraPDF417.this, true, stream.toByteArray(), NorrilinAndroidMobileSDKController.getInstance().getWidth()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } catch (Exception ex) {
                            Utils.appendLog("Saving ALPHA image: {}", ex.toString());
                        } finally {
                            try {
                                stream.close();
                            } catch (IOException ex) {
                                Utils.appendLog("Saving ALPHA image: {}", ex.toString());
                            }
                        }
                    } else {
                        NorrilinAndroidMobileSDKController.getInstance().getPDF417Listener().onBarcodeTimeOut(instance, null, null);
                    }
                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        };
        // The Handler binds to the calling thread's looper; the callers here (onCreate and the
        // touch listener) run on the UI thread, so ticks do too.
        handler = new Handler();
        handler.postDelayed(runnable, 1000);
    }

    @Override
    public void onMetadataAvailable(Metadata metadata) {
        // Every image metadata frame overwrites pdf417Frame, so the back-press, timeout and scan
        // paths crop the newest frame.
        if (metadata != null && metadata instanceof ImageMetadata) {
            ImageMetadata imageMetadata = (ImageMetadata) metadata;
            if (imageMetadata.getImage() != null) {
                pdf417Frame = imageMetadata.getImage().convertToBitmap();
            }
        }
        if(canCaptureBarcode && metadata instanceof DetectionMetadata) {
            final DetectionMetadata dm = (DetectionMetadata)metadata;
            final DetectorResult detectorResult = dm.getDetectionResult();
            if (detectorResult != null) {
                boolean isDetected = (detectorResult instanceof QuadDetectorResult);
            }
        } else if (canCaptureBarcode && metadata instanceof ImageMetadata && !wasCapturedBarcodeImage && canCropBarcode) {
            wasCapturedBarcodeImage = true;
            ImageMetadata imageMetadata = (ImageMetadata) metadata;
            pdf417Frame = imageMetadata.getImage().convertToBitmap();
        }
    }

    private RecognizerSettings[] setupSettingsArray() {
        // Returns a one-element array holding the only recognizer this screen installs; onCreate
        // may filter it for autofocus before use.
        Pdf417RecognizerSettings sett = new Pdf417RecognizerSettings();
        sett.setInverseScanning(false);
        sett.setUncertainScanning(true);
        sett.setNullQuietZoneAllowed(false);

        return new RecognizerSettings[]{sett};
    }

    public static View addInitialTextView(final Activity activity, RelativeLayout layout) {
        // Builds the tap-to-start overlay in one of three ways. A configured descriptor inflates
        // its layout. Without one, a non-empty message map gives styled text on a custom
        // background. Otherwise default text is used, rotated 90 degrees. The view is returned so
        // the caller can hide it on the first touch.
        final InitialDescriptor initialDesc = NorrilinAndroidMobileSDKController.getInstance().getInitialDescriptor();
        Map<String, Object> dict = NorrilinAndroidMobileSDKController.getInstance().getInitialMessage();
        View initialMessageView = null;
        if (initialDesc == null) {
            RelativeLayout.LayoutParams initialMessageViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            initialMessageViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            if (dict != null && !dict.isEmpty()) {
                TextView textView = new TextView(activity);
                textView.setText((String) dict.get("initialMessage"));
                textView.setTextSize(33);
                textView.setTextColor(Color.WHITE);
                textView.setPadding(60, 15, 60, 15);
                textView.setGravity(Gravity.CENTER);
                initialMessageView = textView;
                initialMessageView.setLayoutParams(initialMessageViewParams);
                layout.addView(initialMessageView, initialMessageViewParams);
                // The map must hold Integer values under these four keys. The channels are packed
                // as alpha<<24 | red<<16 | green<<8 | blue, so alpha 128 with red, green and blue
                // at 0 gives 0x80000000, a half-transparent black.
                int red = (int) dict.get("backgroundColorRed");
                int green = (int) dict.get("backgroundColorGreen");
                int blue = (int) dict.get("backgroundColorBlue");
                int alpha = (int) dict.get("backgroundColorAlpha");
                int argb = Color.argb(alpha, red, green, blue);
                initialMessageView.setBackgroundColor(argb);
            } else {
                TextView textView = new TextView(activity);
                textView.setText("TAP TO FOCUS");
                textView.setTextSize(33);
                textView.setTextColor(Color.WHITE);
                textView.setPadding(60, 15, 60, 15);
                textView.setGravity(Gravity.CENTER);
                initialMessageView = textView;
                initialMessageView.setRotation(90);
                initialMessageView.setLayoutParams(initialMessageViewParams);
                layout.addView(initialMessageView, initialMessageViewParams);
            }
        } else {
            // A descriptor without a layout id is rejected with IllegalArgumentException before
            // anything is added.
            if (initialDesc.getIdLayout() == null) {
                throw new IllegalArgumentException("'alignAndTapDescriptor.idLayout' can not be null.");
            }

            RelativeLayout.LayoutParams initialMessageViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            initialMessageViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            LayoutInflater inflater = activity.getLayoutInflater();
            // Inflated with a null root, so its layout params are supplied by the addView call
            // that follows.
            initialMessageView = inflater.inflate(initialDesc.getIdLayout(), null);
            layout.addView(initialMessageView, initialMessageViewParams);
        }

        return initialMessageView;
    }

    @Override
    public void onCroppingBarcodeSideFinished(Bitmap pdf417Frame) {
        // Called with the cropped image and may arrive off the UI thread, so each branch is posted
        // with runOnUiThread. A back press sets isBackPressed before its crop starts, so that crop
        // reports a cancel with both images and then finishes. Any other crop result, such as the
        // timeout crop, goes to onBarcodeTimeOut with this activity and both images, and the
        // activity stays open.
        croppedPdf417Frame = pdf417Frame;
        if (isBackPressed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                        setResult(CameraPDF417.RESULT_CANCELED, null);
                        NorrilinAndroidMobileSDKController.getInstance().getCardCroppingListener().onCancelCapture(croppedPdf417Frame, CameraPDF417.this.pdf417Frame);
                    if (handler != null)
                        handler.removeCallbacks(runnable);
                    finish();
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                        NorrilinAndroidMobileSDKController.getInstance().getPDF417Listener().onBarcodeTimeOut(instance, croppedPdf417Frame, CameraPDF417.this.pdf417Frame);
                }
            });
        }
    }
}
