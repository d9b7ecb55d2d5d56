package com.norrilin.mobilesdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

/**
 * Logging, connectivity, device checks and the drawables the app gives the capture screens.
 */
public class Utils {

    private static Drawable drawableFlashlightOn;
    private static Drawable drawableFlashlightOff;
    private static Drawable drawablePDF417;

    /**
     * Models whose continuous focus does not settle, so the screens use the legacy camera.
     */
    private static final String[] FOCUS_ISSUE_MODELS = {"GT-P5100", "Nexus 10"};

    public static void appendLog(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isFocusIssueModel() {
        for (String model : FOCUS_ISSUE_MODELS) {
            if (model.equalsIgnoreCase(Build.MODEL)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether a front camera suits Camera2 capture, by the same check as the back camera's.
     */
    public static boolean supportFrontCamera2(Context context) {
        return hasSuitableCamera2Camera(context, CameraCharacteristics.LENS_FACING_FRONT);
    }

    /**
     * Any camera facing that way at FULL hardware level or with per-frame sync control qualifies.
     * A missing characteristic throws during unboxing and ends in the catch below, giving false.
     */
    public static boolean hasSuitableCamera2Camera(Context context, int lensFacing) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String cameraId : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);

                int facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing != lensFacing) {
                    continue;
                }

                boolean isHardwareLevelFull = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) ==
                        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL;

                boolean usesFrameDroppingForStalls = characteristics.get(CameraCharacteristics.SYNC_MAX_LATENCY) == CameraCharacteristics.SYNC_MAX_LATENCY_PER_FRAME_CONTROL;
                if (isHardwareLevelFull || usesFrameDroppingForStalls) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Camera2 is not usable on this device.
        }
        return false;
    }

    public static Drawable getDrawableFlashlightOn() {
        return drawableFlashlightOn;
    }

    public static void setDrawableFlashlightOn(Drawable drawable) {
        drawableFlashlightOn = drawable;
    }

    public static Drawable getDrawableFlashlightOff() {
        return drawableFlashlightOff;
    }

    public static void setDrawableFlashlightOff(Drawable drawable) {
        drawableFlashlightOff = drawable;
    }

    public static Drawable getDrawablePDF417() {
        return drawablePDF417;
    }

    public static void setDrawablePDF417(Drawable drawable) {
        drawablePDF417 = drawable;
    }
}
