/*
 * Binds a SurfaceView to the shared camera held by AppContext and sizes both the view and the
 * camera preview to fit it. The surface lifecycle drives the work: surfaceCreated fetches the
 * camera and its supported preview and picture sizes, surfaceChanged passes the new size to the
 * subclass's doSurfaceChanged, and surfaceDestroyed releases the camera. A subclass picks sizes
 * with determinePreviewSize and determinePictureSize and stores them in mPreviewSize and
 * mPictureSize. It then resizes the view with adjustSurfaceLayoutSize and calls
 * configureCameraParameters last, because that method reads both stored sizes. The size lists, the
 * chosen sizes and the configuring flag are shared through protected fields.
 */
package com.norrilin.mobilesdk.detect;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.norrilin.mobilesdk.AppContext;
import com.norrilin.mobilesdk.util.Utils;

import java.io.IOException;
import java.util.List;

/**
 * <p>Wrapper class to use a portrait-mode surface view with the camera in landscape mode (taking photos with the camera
 * in landscape mode)
 */
public abstract class CameraPreviewBase extends SurfaceView implements Camera.AutoFocusCallback, Camera.PreviewCallback, SurfaceHolder.Callback {
    private static final String TAG = CameraPreviewBase.class.getName();

    protected static final String CAMERA_PARAM_ORIENTATION = "orientation";
    protected static final String CAMERA_PARAM_LANDSCAPE = "landscape";
    protected static final String CAMERA_PARAM_PORTRAIT = "portrait";

    public enum LayoutMode {
        FitToParent, // Scale to the largest possible size and still contain the preview within the view.
        NoBlank // Scale the preview to cover the whole view without leaving any blank spaces
    }

    protected LayoutMode mLayoutMode;
    protected int mPhotoWidth = 0;
    protected int mPhotoHeight = 0;
    /**
     * Raised and lowered around each doSurfaceChanged call, so a value above 1 means the call is
     * nested, for example a retry started from inside an earlier surfaceChanged.
     */
    protected int mSurfaceChangedCallDepth = 0;

    protected Activity cssnActivity;
    protected int cameraId;
    protected int cardType;

    protected boolean isFocused;
    protected boolean hasAutoFocus;
    protected boolean isManual;

    protected Camera mCamera;
    protected List<Camera.Size> mPreviewSizeList;
    protected List<Camera.Size> mPictureSizeList;

    protected boolean useFullScreen;
    protected Camera.Size mPreviewSize;
    /**
     * -1 means no center has been set, and adjustSurfaceLayoutSize then leaves the layout margins
     * alone; setCenterPosition replaces it with a real coordinate.
     */
    protected int mCenterPosX = -1;
    protected int mCenterPosY;
    protected Camera.Size mPictureSize;
    protected Camera.Parameters cameraParams;

    protected PreviewReadyCallback mPreviewReadyCallback = null;
    protected PictureTakenListener pictureTakenListener;

    protected int resizeWidth;
    protected int resizeHeight;

    /**
     * True after adjustSurfaceLayoutSize changed the layout and before the camera has been
     * configured for it; surfaceDestroyed clears it so a new surface starts sizing again.
     */
    protected boolean mSurfaceConfiguring = false;

    protected SurfaceHolder mHolder;

    public interface PreviewReadyCallback {
        void onPreviewReady();
    }

    /**
     * Initialize a preview view for later use with a camera that takes a photo in landscape mode. The camera is
     * configured automatically, and a delegate function is called, once the preview is ready.
     *
     * @param context              the hosting activity
     * @param layoutMode           the way the camera preview is laid out within the surface view
     * @param cameraId             the ID of the camera
     * @param cardType             the type of card to capture
     * @param resizeWidth          the width to resize the picture to
     * @param resizeHeight         the height to resize the picture to
     * @param pictureTakenListener listener for asynchronous callbacks when new data has been extracted from the image just taken.
     */
    public CameraPreviewBase(Activity context, LayoutMode layoutMode, int cameraId, int cardType, int resizeWidth, int resizeHeight, PictureTakenListener pictureTakenListener) {
        // The activity is kept separately because later code needs its package manager, window
        // manager and resources, not just a Context.
        super(context);
        cssnActivity = context;
        mLayoutMode = layoutMode;
        this.cameraId = cameraId;
        this.cardType = cardType;
        setResizeWidth(resizeWidth);
        setResizeHeight(resizeHeight);
        this.pictureTakenListener = pictureTakenListener;

        mHolder = getHolder();
        // Registering this view as the holder callback is what makes the surface lifecycle call
        // surfaceCreated, surfaceChanged and surfaceDestroyed below.
        mHolder.addCallback(this);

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
        Utils.appendLog("CameraPreviewBase", "surfaceCreated(SurfaceHolder" + holder + ")");

        try {
            // The camera is opened and owned by AppContext; this view only borrows it, and every
            // release goes back through AppContext.
            mCamera = AppContext.getInstance().getCamera();
            // With no camera the size lists stay null, and later steps that read mCamera check it
            // first.
            if( mCamera == null)
                return;

            cameraParams = mCamera.getParameters();
            mPreviewSizeList = cameraParams.getSupportedPreviewSizes();
            mPictureSizeList = cameraParams.getSupportedPictureSizes();
            hasAutoFocus = cssnActivity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);

            // Frames are routed to onPreviewFrame, which does nothing in this class, so a subclass
            // can override it to see each frame.
            mCamera.setPreviewCallback(this);
            // setPreviewDisplay is the call that can throw IOException; on failure the shared
            // camera is released right away instead of being left half set up.
            mCamera.setPreviewDisplay(mHolder);

        } catch (IOException e) {
            Utils.appendLog("CameraPreviewBase", e.getMessage());
            AppContext.getInstance().releaseCamera();

        }
    }

    /**
     * Called when the surface changes size (e.g. because another app re-arranged the UI).
     * <p/>
     * (non-Javadoc)
     *
     * @see android.view.SurfaceHolder.Callback#surfaceChanged(android.view.SurfaceHolder, int, int, int)
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Utils.appendLog("CameraPreviewBase", "surfaceChanged(SurfaceHolder" + holder + "int format " + format + "int width " + width + "int height " + height + ")");

        mSurfaceChangedCallDepth++;
        // The counter is raised before and lowered after the call, so it returns to its old value
        // even when doSurfaceChanged calls surfaceChanged again for a retry.
        doSurfaceChanged(width, height);
        mSurfaceChangedCallDepth--;
    }

    /**
     * Called when the surface is about to be destroyed.
     * <p/>
     * (non-Javadoc)
     *
     * @see android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.SurfaceHolder)
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Utils.appendLog("CameraPreviewBase", "public void surfaceDestroyed(SurfaceHolder holder)");
        mSurfaceConfiguring = false;
        // The camera is released on every destroy, so the next surfaceCreated must fetch it from
        // AppContext again.
        AppContext.getInstance().releaseCamera();
    }

    protected abstract void doSurfaceChanged(int width, int height);

    /**
     * Determine the preview size: the largest supported one.
     */
    protected Camera.Size determinePreviewSize(boolean isPortrait, int availableWidth, int availableHeight) {
        Utils.appendLog("CameraPreviewBase", "surfaceChanged(boolean" + isPortrait + "int width " + availableWidth + "int height " + availableHeight + ")");
       // An empty size list makes get(0) throw; otherwise the first supported size is the starting
       // candidate.
       Camera.Size bestWidthSize = mPreviewSizeList.get(0);

        // adjustSurfaceLayoutSize reads this flag; while it is true the view keeps the full
        // available size instead of the scaled one.
        useFullScreen = true;
        for (Camera.Size aSize : mPreviewSizeList) {
            // A size replaces the current best only if it is at least as large in both dimensions.
            // For example, with [1280x720, 1920x1080, 2000x900], 1920x1080 wins and 2000x900 is
            // skipped because its height is smaller.
            if (aSize.width >= bestWidthSize.width && aSize.height >= bestWidthSize.height) {
                    bestWidthSize = aSize;
            }
        }
        return bestWidthSize;
    }

    protected Camera.Size determinePictureSize(Camera.Size previewSize) {
        Utils.appendLog("CameraPreviewBase", "surfaceChanged(Camera.Size" + previewSize + ")");
        int photoWidth = previewSize.width;

        Camera.Size maxSize = mPictureSizeList.get(0);

        // The list is scanned only when its first entry is under 1500 in both dimensions;
        // otherwise that first entry is returned as it is. The scan uses the same both-dimensions
        // rule as determinePreviewSize.
        if( maxSize.width < 1500 && maxSize.height < 1500) {
            for (Camera.Size aSize : mPictureSizeList) {
                if ((maxSize == null) || (aSize.width >= maxSize.width && aSize.height >= maxSize.height))
                        maxSize = aSize;
            }
        }
        return maxSize;
    }

    protected boolean adjustSurfaceLayoutSize(Camera.Size previewSize, boolean isPortrait, int availableWidth, int availableHeight) {
        Utils.appendLog("CameraPreviewBase", "adjustSurfaceLayoutSize(Camera.Size" + previewSize + "boolean portrait " + isPortrait + ", int availableWidth " + availableWidth + ", int availableHeight " + availableHeight + ")");
        float tmpLayoutHeight, tmpLayoutWidth;
        // Camera sizes are given with width as the long side; the two branches swap them so that
        // the ratios below compare each side of the view against the matching side of the preview.
        if (isPortrait) {
            tmpLayoutWidth = previewSize.width;
            tmpLayoutHeight = previewSize.height;
        } else {
            tmpLayoutWidth = previewSize.height;
            tmpLayoutHeight = previewSize.width;
        }

        float factH, factW, fact;
        // Example in landscape with a 1920x1080 preview and a 1080-wide, 1920-high view: the
        // layout sides become 1080 and 1920, so factH = 1920/1080 ≈ 1.78 and factW = 1080/1920 =
        // 0.5625.
        factH = availableHeight / tmpLayoutWidth;
        factW = availableWidth / tmpLayoutHeight;
        if (mLayoutMode == LayoutMode.FitToParent) {
            // Select the smaller factor, so the preview is contained within the view
            if (factH < factW) {
                fact = factH;
            } else {
                fact = factW;
            }
        } else {
            // NoBlank takes the larger factor so the preview covers the view in both directions;
            // in the example above this is about 1.78.
            if (factH < factW) {
                fact = factW;
            } else {
                fact = factH;
            }
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();

        // Continuing the FitToParent example with fact 0.5625: scaledHeight = 1920 × 0.5625 = 1080
        // and scaledWidth = (int)(1080 × 0.5625) = 607.
        int scaledHeight = (int) (tmpLayoutHeight * fact);
        int scaledWidth = (int) (tmpLayoutWidth * fact);
        // full screen keeps the available size, otherwise the scaled size is used
        int newHeight = availableHeight;
        int newWidth = availableWidth;
        if (!useFullScreen) {
            newHeight = scaledWidth;
            newWidth = scaledHeight;
        }

        boolean layoutChanged;
        // The layout is touched only when the size actually differs, so an unchanged size produces
        // no new layout pass; the result tells the caller whether another surfaceChanged should
        // follow.
        if ((newWidth != this.getWidth()) || (newHeight != this.getHeight())) {
            layoutParams.height = newHeight;
            layoutParams.width = newWidth;

            if (mCenterPosX >= 0) {
                // The margins place the view's center at the stored point, using half the new size
                // on each axis.
                layoutParams.topMargin = mCenterPosY - (newHeight / 2);
                layoutParams.leftMargin = mCenterPosX - (newWidth / 2);
            }
            this.setLayoutParams(layoutParams);

            layoutChanged = true;
        } else {
            layoutChanged = false;
        }
        return layoutChanged;
    }


    protected void configureCameraParameters(Camera.Parameters cameraParameters, boolean isPortrait) {
        Utils.appendLog("CameraPreviewBase", "adjustSurfaceLayoutSize(Camera.Parameters" + cameraParameters + "boolean portrait " + isPortrait + ")");

        Display display = cssnActivity.getWindowManager().getDefaultDisplay();

        // 180 is the starting value; a branch below overwrites it except where a rotation case
        // only breaks.
        int cameraRotationDegrees = 180;
        // Two named device models get their own rotation table, in which display ROTATION_0 maps
        // to 0 degrees and ROTATION_90 maps to 270.
        if ((android.os.Build.MODEL.equals("GT-P5100"))) {
            // for GalaxyTab 2 10.1
            switch (display.getRotation()) {
                case Surface.ROTATION_0:
                    cameraRotationDegrees = 0;
                    break;
                case Surface.ROTATION_90:
                    cameraRotationDegrees = 270;
                    break;
                case Surface.ROTATION_180:
                    cameraRotationDegrees = 180;
                    break;
                case Surface.ROTATION_270:
                    cameraRotationDegrees = 90;
                    break;

                default:
                    cameraRotationDegrees = 90;
            }
        }
        else if ((android.os.Build.MODEL.equals("Nexus 10"))) {
            // for Nexus 10
            switch (display.getRotation()) {
                case Surface.ROTATION_0:
                    cameraRotationDegrees = 0;
                    break;
                case Surface.ROTATION_90:
                    cameraRotationDegrees = 270;
                    break;
                case Surface.ROTATION_180:
                    cameraRotationDegrees = 180;
                    break;
                case Surface.ROTATION_270:
                    cameraRotationDegrees = 90;
                    break;

                default:
                    cameraRotationDegrees = 90;
            }
        } else if (android.os.Build.MODEL.equalsIgnoreCase("Nexus 5X")) {
            // For this model ROTATION_90 keeps the starting 180, and ROTATION_0 maps to 270.
            switch (display.getRotation()) {
                case Surface.ROTATION_0:
                    cameraRotationDegrees = 270;
                    break;
                case Surface.ROTATION_90: {
                    break;
                }
                case Surface.ROTATION_180:
                    cameraRotationDegrees = 90;
                    break;
                case Surface.ROTATION_270:
                    cameraRotationDegrees = 0;
                    break;

                default:
                    cameraRotationDegrees = 90;


            }

        } else {
            // On every other model the rotation runs 90, 0, 270, 180 for display rotations 0, 90,
            // 180, 270; any unknown value falls back to 90.
            switch (display.getRotation()) {
                case Surface.ROTATION_0:
                    cameraRotationDegrees = 90;
                    break;
                case Surface.ROTATION_90:
                    cameraRotationDegrees = 0;
                    break;
                case Surface.ROTATION_180:
                    cameraRotationDegrees = 270;
                    break;
                case Surface.ROTATION_270:
                    cameraRotationDegrees = 180;
                    break;

                default:
                    cameraRotationDegrees = 90;

            }
        }
        mCamera.setDisplayOrientation(cameraRotationDegrees);

        // Focus modes are checked against the camera's live parameters but written into
        // cameraParameters. Continuous picture focus is preferred over auto; if neither is
        // supported, hasAutoFocus is cleared so the capture path skips focusing.
        if ((mCamera != null) && (mCamera.getParameters() != null) && (mCamera.getParameters().getSupportedFocusModes() != null) && (mCamera.getParameters().getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))) {
            cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if ((mCamera != null) && (mCamera.getParameters() != null) && (mCamera.getParameters().getSupportedFocusModes() != null) && (mCamera.getParameters().getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO))) {
            cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        } else {
            hasAutoFocus = false;
        }
        // Steady-photo scene mode is preferred, then auto; if neither is supported the scene mode
        // is left as the camera had it.
        if ((mCamera != null) && (mCamera.getParameters() != null) && (mCamera.getParameters().getSupportedSceneModes() != null) && (mCamera.getParameters().getSupportedSceneModes().contains(Camera.Parameters.SCENE_MODE_STEADYPHOTO))) {
            cameraParameters.setSceneMode(Camera.Parameters.SCENE_MODE_STEADYPHOTO);
        } else if ((mCamera != null) && (mCamera.getParameters() != null) && (mCamera.getParameters().getSupportedSceneModes() != null) && (mCamera.getParameters().getSupportedSceneModes().contains(Camera.Parameters.SCENE_MODE_AUTO))) {
            cameraParameters.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);
        }
        cameraParameters.setJpegQuality(100);
        // These two fields must already be set by the caller, because both are dereferenced here.
        cameraParameters.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
        cameraParameters.setPictureSize(mPictureSize.width, mPictureSize.height);
        // NV21 is requested for pictures only when the camera lists it among its supported picture
        // formats.
        if (cameraParameters.getSupportedPictureFormats() != null && cameraParameters.getSupportedPictureFormats().contains(ImageFormat.NV21))
            cameraParameters.setPictureFormat(ImageFormat.NV21);
        // None of the settings above take effect until this call applies them to the camera.
        mCamera.setParameters(cameraParameters);
    }

    protected boolean isManual() {
        return isManual;
    }

    /**
     * Whether the activity is currently in portrait orientation.
     */
    protected boolean isPortrait() {
        Utils.appendLog("CameraPreviewBase", "isPortrait()");
        // The answer comes from the resource configuration, not from the display rotation used in
        // configureCameraParameters.
        int orientation = cssnActivity.getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }


    /**
     * Set a one-shot callback for the next frame preview (not the *next* frame, but *one* frame).
     */
    protected void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
        Utils.appendLog("CameraPreviewBase", "setOneShotPreviewCallback(PreviewCallback" + callback + ")");
        // Without a camera the callback is dropped quietly instead of failing.
        if (null == mCamera) {
            return;
        }
        mCamera.setOneShotPreviewCallback(callback);
    }

    public Camera.Size getPreviewSize() {
        return mPreviewSize;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

    }

    protected void setOnPreviewReady(PreviewReadyCallback callback) {
        mPreviewReadyCallback = callback;
    }

    /**
     * Packs every four bytes into one big-endian int.
     *
     * @param data the bytes to pack
     * @return one int per four bytes of input
     */
    public int[] convert(byte[] data) {
        byte R, G, B;
        // Only whole groups of four bytes are used: a 6-byte input gives one int, and the last two
        // bytes are ignored.
        int[] pixels = new int[data.length / 4];
        // After i++ the offset is recomputed as i * 4, so it always points at the first byte of
        // the current group.
        for (int i = 0, offset = 0; i < pixels.length; i++, offset = i * 4) {
            R = data[offset + 0];
            G = data[offset + 1];
            B = data[offset + 2];
            // Masking with 0xFF stops negative bytes from sign-extending, so the bytes {0x12,
            // 0x34, 0x56, 0x78} pack to 0x12345678 and a byte of -1 fills only its own eight bits.
            pixels[i] = (R & 0xFF) << 24 | (G & 0xFF) << 16 | (B & 0xFF) << 8 | (data[offset + 3] & 0xFF);

        }
        return pixels;
    }

    protected void setResizeWidth(int width) {
        resizeWidth = width;
    }

    protected void setResizeHeight(int height) {
        resizeHeight = height;
    }

    protected void setCenterPosition(int x, int y) {
        // Any x of 0 or more turns on margin centering in adjustSurfaceLayoutSize.
        mCenterPosX = x;
        mCenterPosY = y;
    }
}
