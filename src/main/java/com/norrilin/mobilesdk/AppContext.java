package com.norrilin.mobilesdk;

import android.hardware.Camera;

import com.norrilin.mobilesdk.util.Utils;

/**
 * State shared by the controller and the capture screens: the task states, the live-face result
 * and the back camera that the card screens preview from.
 */
public class AppContext {
    private static final String TAG = AppContext.class.getName();
    private static AppContext instance;

    private TaskState validationState = TaskState.NEVER_STARTED;
    private TaskState activationState = TaskState.NEVER_STARTED;
    private TaskState croppingState = TaskState.NEVER_STARTED;
    private TaskState cardProcessingState = TaskState.NEVER_STARTED;
    private boolean liveFaceDetected = false;
    /**
     * True only while a cropping task runs; croppingState is already RUNNING while the screen is
     * open.
     */
    private boolean cropping = false;
    private Camera camera;

    public static synchronized AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    public TaskState getValidationState() {
        return validationState;
    }

    public void setValidationState(TaskState validationState) {
        this.validationState = validationState;
    }

    public TaskState getActivationState() {
        return activationState;
    }

    public void setActivationState(TaskState activationState) {
        this.activationState = activationState;
    }

    public TaskState getCroppingState() {
        return croppingState;
    }

    public void setCroppingState(TaskState croppingState) {
        this.croppingState = croppingState;
    }

    public TaskState getCardProcessingState() {
        return cardProcessingState;
    }

    public void setCardProcessingState(TaskState cardProcessingState) {
        this.cardProcessingState = cardProcessingState;
    }

    public boolean isLiveFaceDetected() {
        return liveFaceDetected;
    }

    public void setLiveFaceDetected(boolean liveFaceDetected) {
        this.liveFaceDetected = liveFaceDetected;
    }

    public boolean isCropping() {
        return cropping;
    }

    public void setCropping(boolean cropping) {
        this.cropping = cropping;
    }

    /**
     * Opens the first back-facing camera once and keeps it; null when there is none or it cannot
     * be opened.
     */
    public synchronized Camera getCamera() {
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                Utils.appendLog(TAG, e.getMessage());
            }
        }
        return camera;
    }

    public synchronized void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }
}
