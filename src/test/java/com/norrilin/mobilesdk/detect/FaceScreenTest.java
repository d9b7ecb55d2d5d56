/*
 * Starts the face liveness screen directly with a front camera registered, then feeds synthetic
 * NV21 frames straight to its onPreviewFrame. A facial listener records results into a
 * synchronized list, because screen work may add to it while the test thread polls it. The tests
 * cover a blink completing once with the open-eyed frame, preview setup at each display rotation,
 * a camera that cannot be opened, the timeout dialog and back press, and the overlay's drawing.
 * Private fields such as the screen's camera and the overlay's frame are read by reflection.
 */
package com.norrilin.mobilesdk.detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.android.zcardcapture.FaceCaptureView;
import com.cssnmobilesdk.R;
import com.norrilin.mobilesdk.AppContext;
import com.norrilin.mobilesdk.FacialRecognitionListener;
import com.norrilin.mobilesdk.NorrilinAndroidMobileSDKController;
import com.norrilin.mobilesdk.SdkTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDisplay;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The face liveness screen, started directly as the controller starts it once the licence allows
 * facial capture, fed front-camera frames of a face whose eyes open and close.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceScreenTest {
    /**
     * Synchronized because the test thread reads the list while results may be added to it from
     * another thread.
     */
    private final List<Object> events = Collections.synchronizedList(new ArrayList<>());
    private NorrilinAndroidMobileSDKController sdk;

    @Before
    public void freshControllerAndFrontCamera() throws Exception {
        sdk = SdkTestSupport.freshController();
        sdk.setFacialListener(new FacialRecognitionListener() {
            public void onFacialRecognitionCompleted(Bitmap bestFace) { events.add(bestFace); }
            public void onFacialRecognitionTimedOut(Bitmap lastFace) { events.add("timed out"); }
            public void onFacialRecognitionCanceled() { events.add("canceled"); }
        });
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Camera 0 is registered as front-facing, so the screen finds a front camera to open.
        ShadowCamera.addCameraInfo(0, front);
    }


    /**
     * Robolectric's fake holder never calls back by itself, so surfaceCreated is sent by hand to
     * each callback. No surfaceChanged is sent.
     */
    private static Camera2FacialRecognitionManual startScreen() {
        Camera2FacialRecognitionManual screen = Robolectric.buildActivity(Camera2FacialRecognitionManual.class).setup().get();
        SurfaceView preview = screen.findViewById(R.id.CameraView);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        return screen;
    }

    /**
     * Reads the screen's private camera field, so frames can be sized to the preview size the
     * screen chose.
     */
    private static Camera camera(Camera2FacialRecognitionManual screen) throws Exception {
        Field camera = Camera2FacialRecognitionManual.class.getDeclaredField("camera");
        camera.setAccessible(true);
        return (Camera) camera.get(screen);
    }

    /**
     * An NV21 frame from the front camera, held in portrait, with the face in the upper part of
     * the picture: the screen turns such a frame 270 degrees clockwise to make it upright, so an
     * upright point (u, v) is camera pixel (width - 1 - v, u).
     */
    private static byte[] face(Camera camera, boolean eyesOpen) {
        // The frame takes its size from the screen's chosen preview size. NV21 holds w*h luma
        // bytes followed by w*h/2 interleaved chroma bytes, hence the length w*h*3/2.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        byte[] nv21 = new byte[w * h * 3 / 2];
        // In upright coordinates u runs across the h-wide picture and v down the w-tall one. For a
        // 640 by 480 preview, the face spans u 120 to 360 and v 64 to 384, so faceHeight is 320.
        // The eyes start at v 160 and are 26 rows tall when open, 1 row when closed.
        int faceLeft = h / 4, faceRight = 3 * h / 4, faceTop = w / 10, faceBottom = 3 * w / 5;
        int faceHeight = faceBottom - faceTop;
        int eyeTop = faceTop + faceHeight * 3 / 10;
        int eyeBottom = eyesOpen ? eyeTop + faceHeight / 12 : eyeTop + 1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Inverts the mapping in the doc comment: camera pixel (x, y) is the upright point
                // u = y, v = w - 1 - x.
                int u = y, v = w - 1 - x;
                boolean skin = u >= faceLeft && u < faceRight && v >= faceTop && v < faceBottom;
                int faceWidth = faceRight - faceLeft;
                // Each eye spans a sixth of the face width, at 1/6 to 1/3 and at 2/3 to 5/6 across
                // the face.
                boolean eye = skin && v >= eyeTop && v < eyeBottom
                        && ((u >= faceLeft + faceWidth / 6 && u < faceLeft + faceWidth / 3)
                        || (u >= faceLeft + 2 * faceWidth / 3 && u < faceLeft + 5 * faceWidth / 6));
                // Sets the luma: 20 for eyes, 170 for skin, 200 for background. The casts store
                // 170 and 200 as negative Java bytes, which read back as the same unsigned values.
                nv21[y * w + x] = (byte) (eye ? 20 : skin ? 170 : 200);
                // One chroma pair serves each 2 by 2 block: its row is y>>1 and its column is x
                // rounded down to even, so all four pixels of a block write the same pair. NV21
                // stores V first, so skin gets V 150 and U 110, and everything else gets the
                // neutral 128.
                int uv = w * h + (y >> 1) * w + (x & ~1);
                nv21[uv] = (byte) (skin ? 150 : 128);
                nv21[uv + 1] = (byte) (skin ? 110 : 128);
            }
        }
        return nv21;
    }

    @Test
    public void blinkCompletesWithTheOpenEyedFrameOnce() throws Exception {
        Camera2FacialRecognitionManual screen = startScreen();
        Camera camera = camera(screen);
        screen.onPreviewFrame(face(camera, true), camera);
        Thread.sleep(200);
        screen.onPreviewFrame(face(camera, false), camera);
        SdkTestSupport.await(() -> events.size() == 1);
        screen.onPreviewFrame(face(camera, true), camera);
        Thread.sleep(200);

        assertEquals(1, events.size());
        Bitmap best = (Bitmap) events.get(0);
        Camera.Size size = camera.getParameters().getPreviewSize();
        assertTrue(camera.getParameters().getSupportedPreviewSizes().contains(size));
        // The reported face is upright, so its width equals the preview height.
        assertEquals(size.height, best.getWidth());
        // w/10 + (w/2)*3/10 is the eye top, because the face height is 3w/5 - w/10 = w/2. For w
        // 640 that is 64 + 96 = 160, and x = 3h/8 = 180 lies inside the left eye (160 to 200). The
        // dark eye at row 160, with bright background at the mirrored row 479, shows that the
        // open-eyed frame was kept and turned the right way up.
        int eyeRow = size.width / 10 + size.width / 2 * 3 / 10;
        assertTrue(Color.red(best.getPixel(size.height * 3 / 8, eyeRow)) < 60);
        assertTrue(Color.red(best.getPixel(size.height * 3 / 8, size.width - 1 - eyeRow)) > 100);
        Field frame = FaceCaptureView.class.getDeclaredField("frame");
        frame.setAccessible(true);
        // The overlay frame is the face box in upright coordinates scaled by display width over
        // preview height. The face starts at h/4 across, so its left edge lands near
        // displayWidth/4, within 2 pixels.
        Rect overlay = (Rect) frame.get(screen.findViewById(R.id.faceCapture_view));
        int displayWidth = screen.getWindowManager().getDefaultDisplay().getWidth();
        float scale = displayWidth / (float) size.height;
        assertEquals(displayWidth / 4, overlay.left, 2);
        assertEquals(displayWidth * 3 / 4, overlay.right, 2);
        assertEquals(size.width / 10 * scale, overlay.top, 2);
        assertEquals(size.width * 3 / 5 * scale, overlay.bottom, 2);
        // Completion also sets the live-face flag in AppContext and finishes the screen.
        assertTrue(AppContext.getInstance().isLiveFaceDetected());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void everyScreenRotationSetsUpASupportedPreview() throws Exception {
        // Registers a FULL-level front camera2 device as "1". Each of the four display rotations
        // then starts a screen whose camera orientation is a right angle and whose preview size is
        // one the camera lists.
        CameraCharacteristics full = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(full).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf(full).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        shadowOf(full).set(CameraCharacteristics.SYNC_MAX_LATENCY, CameraCharacteristics.SYNC_MAX_LATENCY_UNKNOWN);
        shadowOf((CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE)).addCamera("1", full);
        for (int rotation : new int[]{Surface.ROTATION_0, Surface.ROTATION_90, Surface.ROTATION_180, Surface.ROTATION_270}) {
            shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(rotation);
            Camera camera = camera(startScreen());
            assertTrue(List.of(0, 90, 180, 270).contains(shadowOf(camera).getDisplayOrientation()));
            assertTrue(camera.getParameters().getSupportedPreviewSizes().contains(camera.getParameters().getPreviewSize()));
        }
    }

    /** A front camera that another app holds. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        /**
         * Both open overloads throw, so the screen fails to get the camera whichever overload it
         * calls.
         */
        @Implementation
        protected static Camera open(int cameraId) {
            throw new RuntimeException("Fail to connect to camera service");
        }

        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void aCameraThatCannotBeOpenedCancels() {
        // The failure happens during setup: the screen reports cancel and finishes, and the rest
        // of its lifecycle still runs.
        ActivityController<Camera2FacialRecognitionManual> screen = Robolectric.buildActivity(Camera2FacialRecognitionManual.class).setup();
        assertEquals(List.of("canceled"), events);
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    @Test
    public void timeoutDialogRetriesOrGivesUpAndBackCancels() throws Exception {
        // With a 5-second timeout, one frame plus 6 seconds of main looper time brings up the
        // dialog. The negative button starts another attempt, so a new dialog appears after 6 more
        // seconds. The positive button gives up: it reports a single timed-out event and finishes
        // the screen.
        sdk.setFacialRecognitionTimeoutInSeconds(5);
        Camera2FacialRecognitionManual screen = startScreen();
        Camera camera = camera(screen);
        screen.onPreviewFrame(face(camera, true), camera);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Could not recognize live face.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotEquals(dialog, again);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SdkTestSupport.await(() -> events.size() == 1);
        assertEquals(List.of("timed out"), events);
        assertTrue(screen.isFinishing());

        events.clear();
        // A new screen's back press reports cancel synchronously, so no await is needed.
        startScreen().onBackPressed();
        assertEquals(List.of("canceled"), events);
    }

    @Test
    public void overlayDimsAroundTheOvalAndDrawsTheFrameAndTexts() {
        // Draws the overlay onto a 400 by 600 bitmap with a 100-pixel frame at (150,200). The area
        // outside the frame is dimmed to #A6000000, the centre stays transparent, and the frame's
        // left edge is red. Text y values are baselines, so at size 40 the white glyphs fall just
        // above y 60 and y 580.
        Paint text = new Paint();
        text.setColor(Color.WHITE);
        text.setTextSize(40);
        sdk.setInstructionText("Blink", 20, 60, text);
        sdk.setSubInstructionText("Hold still", 20, 580, text);
        FaceCaptureView view = new FaceCaptureView(Robolectric.buildActivity(Activity.class).setup().get(),
                Robolectric.buildAttributeSet().build());
        view.setFrame(new Rect(150, 200, 250, 300));
        Bitmap drawn = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));

        assertEquals(Color.parseColor("#A6000000"), drawn.getPixel(2, 2));
        assertEquals(Color.TRANSPARENT, drawn.getPixel(200, 250));
        assertEquals(Color.RED, drawn.getPixel(150, 250));
        assertTrue(hasWhite(drawn, 20, 25, 120, 65));
        assertTrue(hasWhite(drawn, 20, 545, 220, 585));
    }

    /**
     * Scans the half-open rectangle and counts only exactly white pixels, so anti-aliased glyph
     * edges do not match.
     */
    private static boolean hasWhite(Bitmap bitmap, int left, int top, int right, int bottom) {
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                if (bitmap.getPixel(x, y) == Color.WHITE) {
                    return true;
                }
            }
        }
        return false;
    }
}
