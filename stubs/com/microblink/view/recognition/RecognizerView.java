// Stand-in for the barcode-scanning SDK (not served): the types that the project's code uses, with
// only the members it calls. Its licence check stays in force: setLicenseKey refuses every key, and
// a view without a licence recognizes nothing.

package com.microblink.view.recognition;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.view.View;
import android.widget.FrameLayout;

import com.microblink.hardware.SuccessCallback;
import com.microblink.metadata.MetadataListener;
import com.microblink.metadata.MetadataSettings;
import com.microblink.recognition.InvalidLicenceKeyException;
import com.microblink.recognizers.settings.RecognitionSettings;
import com.microblink.view.CameraAspectMode;
import com.microblink.view.CameraEventsListener;

/**
 * The scanning view: it holds the screen's own views over the camera area and follows the
 * screen's lifecycle, holding the back camera while resumed. Without a licence it recognizes
 * nothing, so the recognition settings, listeners and display options it is given go unused.
 */
public class RecognizerView extends FrameLayout {

    private Camera camera;

    public RecognizerView(Context context) {
        super(context);
    }

    /**
     * Refuses every key: no licence is issued for this stand-in.
     */
    public void setLicenseKey(String licenseKey, String licensee) throws InvalidLicenceKeyException {
        throw new InvalidLicenceKeyException("Invalid licence key for " + licensee);
    }

    public void setForceUseLegacyCamera(boolean forceUseLegacyCamera) {
    }

    public void setRecognitionSettings(RecognitionSettings recognitionSettings) {
    }

    public void setScanResultListener(ScanResultListener scanResultListener) {
    }

    public void setCameraEventsListener(CameraEventsListener cameraEventsListener) {
    }

    public void setMetadataListener(MetadataListener metadataListener, MetadataSettings metadataSettings) {
    }

    public void setAnimateRotation(boolean animateRotation) {
    }

    public void setAspectMode(CameraAspectMode aspectMode) {
    }

    public void create() {
    }

    public void start() {
    }

    public void resume() {
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                camera = null;
            }
        }
    }

    public void pause() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void stop() {
    }

    public void destroy() {
    }

    public void changeConfiguration(Configuration configuration) {
    }

    /** Nothing is recognized without a licence, so there is no scanning to pause or resume. */
    public void pauseScanning() {
    }

    public void resumeScanning(boolean resetState) {
    }

    public void addChildView(View view, boolean rotatable) {
        addView(view);
    }

    public boolean isCameraTorchSupported() {
        return camera != null && camera.getParameters().getSupportedFlashModes() != null
                && camera.getParameters().getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH);
    }

    /**
     * Switches the torch through the camera's parameters and reports whether that was possible.
     */
    public void setTorchState(boolean on, SuccessCallback callback) {
        if (!isCameraTorchSupported()) {
            callback.onOperationDone(false);
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        callback.onOperationDone(true);
    }
}
