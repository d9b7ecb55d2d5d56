/*
 * Runs the card capture screens under Robolectric with native graphics. Each test gets a new
 * controller whose cropping listener records its callbacks into events. A test starts a screen
 * with intent extras it builds itself, drives the fake preview surface by hand, and hands the
 * screen a synthetic JPEG through onPictureTaken. Assertions then read the order of recorded
 * callbacks, the cropped bitmap's size, the cropping state in AppContext and the overlay views the
 * screen lays out. Cropping finishes in the background, so tests wait with SdkTestSupport.await
 * until the expected number of events is recorded.
 */
package com.norrilin.mobilesdk.detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.zcardcapture.ViewBracketsView;
import com.norrilin.mobilesdk.AppContext;
import com.norrilin.mobilesdk.CardCroppingListener;
import com.norrilin.mobilesdk.NorrilinAndroidMobileSDKController;
import com.norrilin.mobilesdk.SdkTestSupport;
import com.norrilin.mobilesdk.TaskState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSensor;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The card capture screen, started as the controller starts it once the licence allows it (the
 * stand-in licence server never does, so the test begins behind the check).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardCaptureTest {
    /**
     * Callbacks are recorded in the order they arrive. Most are recorded as strings, but a
     * finished crop with a card is recorded as the Bitmap itself, so a test can compare whole
     * lists or cast single entries.
     */
    private final List<Object> events = new ArrayList<>();
    private NorrilinAndroidMobileSDKController sdk;

    @Before
    public void freshControllerAndBackCamera() throws Exception {
        sdk = SdkTestSupport.freshController();
        // The controller is rebuilt before every test, so this listener is the only one the
        // screens can reach.
        sdk.setCardCroppingListener(new CardCroppingListener() {
            public void onCardCroppingStart(Activity activity) { events.add("start"); }
            public void onOriginalCapture(Bitmap originalImage) { events.add(originalImage == null ? "no original" : "original"); }
            public void onCancelCapture(Bitmap croppedImage, Bitmap originalImage) { events.add("cancel " + croppedImage + " " + originalImage); }
            public void onBarcodeTimeOut(Bitmap croppedImage, Bitmap originalImage) { events.add("timeout"); }
            // A non-null crop is stored as the bitmap itself, which captureAndCrop casts back at
            // index 1; a null crop becomes the string "no card".
            public void onCardCroppingFinish(Bitmap croppedBitmap, int cardCode) { events.add(croppedBitmap == null ? "no card" : croppedBitmap); }
            public void onCardCroppingFinish(Bitmap croppedBitmap, boolean isLiveFace, int cardCode) { events.add("face"); }
            public void onPDF417Finish(String cardData) { events.add("pdf417 " + cardData); }
        });
        // Camera 0 is registered as back-facing in the shadow camera list, so the screens find a
        // back camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // Releases any camera AppContext still holds, so the camera a test uses is the one its own
        // screen opens.
        AppContext.getInstance().releaseCamera();
    }

    /**
     * Builds the screen without starting it, so a caller can prepare system services before
     * onCreate runs, as the sensor test does. The width extra comes from the controller, while the
     * height extra is fixed at 0.
     */
    private <T extends Activity> ActivityController<T> buildScreen(Class<T> screen, int cardType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("cardType", cardType).putExtra("isBackSide", false).putExtra("width", sdk.getWidth())
                .putExtra("height", 0).putExtra("showWatermark", true).putExtra("FLASHLIGHT", true)
                .putExtra("showStatusBar", false).putExtra("showActionBar", false).putExtra("canShowBrackets", false);
        // The cropping state is set to RUNNING before the screen exists. A later FINISHED or
        // CANCELED therefore shows that the screen itself changed it.
        AppContext.getInstance().setCroppingState(TaskState.RUNNING);
        return Robolectric.buildActivity(screen, intent);
    }

    private Activity startScreen(Class<? extends Activity> screen, int cardType) {
        return buildScreen(screen, cardType).setup().get();
    }

    /**
     * Takes the content frame from the window's root view. Child 0 of that frame is the screen's
     * RelativeLayout, which the tests below read by child index.
     */
    private static ViewGroup layout(Activity screen) {
        return (ViewGroup) screen.findViewById(android.R.id.content).getRootView().findViewById(android.R.id.content);
    }

    /**
     * The preview is taken as the first child of the root RelativeLayout. Robolectric's fake
     * holder never calls its callbacks by itself, so each callback is sent surfaceCreated and then
     * surfaceChanged twice at 480 by 800 before the test clicks.
     */
    private static CameraPreviewManual preview(Activity screen) {
        RelativeLayout root = (RelativeLayout) ((ViewGroup) layout(screen)).getChildAt(0);
        CameraPreviewManual preview = (CameraPreviewManual) root.getChildAt(0);
        SurfaceHolder holder = preview.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 480, 800);
            callback.surfaceChanged(holder, 0, 480, 800);
        }
        return preview;
    }

    /**
     * Encodes a 640 by 480 dark green JPEG. With a card, it draws a light rectangle from (160,140)
     * to (477,340), which is 317 by 200 pixels: 317/200 = 1.585, the same as 85.6/54 for an ID-1
     * card.
     */
    private static byte[] jpeg(boolean withCard) {
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(30, 90, 40));
        if (withCard) {
            Paint paint = new Paint();
            paint.setColor(Color.rgb(235, 230, 210));
            new Canvas(photo).drawRect(160, 140, 477, 340, paint);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }


    /**
     * Turns original capture on and starts the given screen with card type 0. It clicks the
     * preview, then delivers the JPEG together with the camera that AppContext holds. Exactly
     * three events are expected: start, the cropped bitmap and the original.
     */
    private void captureAndCrop(Class<? extends Activity> screen) throws Exception {
        sdk.setCaptureOriginalCapture(true);
        Activity capture = startScreen(screen, 0);
        CameraPreviewManual preview = preview(capture);
        preview.performClick();
        preview.onPictureTaken(jpeg(true), AppContext.getInstance().getCamera());
        SdkTestSupport.await(() -> events.size() == 3);

        assertEquals("start", events.get(0));
        Bitmap card = (Bitmap) events.get(1);
        // The drawn card is 317 by 200 pixels; the crop must fall within 4 pixels of 318 by 200.
        // The next check then demands the ID-1 ratio, 1.585, within 0.05.
        assertTrue(card.getWidth() + "x" + card.getHeight(), Math.abs(card.getWidth() - 318) <= 4 && Math.abs(card.getHeight() - 200) <= 4);
        assertEquals(85.6 / 54, card.getWidth() / (double) card.getHeight(), 0.05);
        assertEquals("original", events.get(2));
        // A finished crop leaves the shared state FINISHED and the screen already finishing.
        assertEquals(TaskState.FINISHED, AppContext.getInstance().getCroppingState());
        assertTrue(capture.isFinishing());
    }

    /**
     * Without the camera permission, the first call requests it with request code 100 and reports
     * no error. Once the permission is granted, the same call reaches the licence check, which
     * reports error 9 and starts no activity.
     */
    @Test
    public void controllerAsksForTheCameraAndKeepsTheLicenceCheck() {
        List<String> errors = new ArrayList<>();
        sdk.setNorrilinErrorListener((code, message) -> errors.add(code + " " + message));
        Activity parent = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.showManualCameraInterface(parent, 0, 0, false);
        assertEquals(100, shadowOf(parent).getLastRequestedPermission().requestCode);
        // Robolectric records a permission request as a started activity with the
        // request-permissions action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(parent).getNextStartedActivity().getAction());
        assertTrue(errors.isEmpty());

        shadowOf(parent).grantPermissions(android.Manifest.permission.CAMERA);
        sdk.showManualCameraInterface(parent, 0, 0, false);
        assertEquals(List.of("9 Invalid License Key"), errors);
        assertEquals(null, shadowOf(parent).getNextStartedActivity());
    }

    @Test
    public void tapCapturesAndTheCardIsCropped() throws Exception {
        captureAndCrop(CameraCardDetectManual.class);
    }

    @Test
    public void camera2ScreenIsChosenForAFullBackCameraAndCropsTheSameWay() throws Exception {
        // The controller makes this choice behind the licence check, so it is asked directly.
        Method choice = NorrilinAndroidMobileSDKController.class.getDeclaredMethod("supportCamera2", Activity.class);
        // supportCamera2 is private, so the test calls it by reflection. It returns false while no
        // camera2 device is registered, and true once a back-facing camera at FULL hardware level
        // is added as camera "0".
        choice.setAccessible(true);
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(false, choice.invoke(sdk, app));
        CameraCharacteristics full = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(full).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(full).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        shadowOf(full).set(CameraCharacteristics.SYNC_MAX_LATENCY, CameraCharacteristics.SYNC_MAX_LATENCY_UNKNOWN);
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", full);
        assertEquals(true, choice.invoke(sdk, app));

        captureAndCrop(Camera2CardDetectManual.class);
    }

    @Test
    public void pictureWithoutACardAndBackPress() throws Exception {
        // Uses card type 1 and a picture with no card. Original capture was not turned on, yet
        // onOriginalCapture still fires, with null, after the finish callback reports a null crop.
        Activity capture = startScreen(CameraCardDetectManual.class, 1);
        CameraPreviewManual preview = preview(capture);
        preview.performClick();
        preview.onPictureTaken(jpeg(false), AppContext.getInstance().getCamera());
        SdkTestSupport.await(() -> events.size() == 3);
        assertEquals(List.of("start", "no card", "no original"), events);

        events.clear();
        // The second screen is only built at this point, so the linear-acceleration and gyroscope
        // sensors exist before its lifecycle runs. Back press reports cancel with both images null
        // and sets CANCELED. The screen's sensor listeners stay registered until destroy removes
        // them.
        ActivityController<CameraCardDetectManual> again = buildScreen(CameraCardDetectManual.class, 1);
        SensorManager sensors = (SensorManager) again.get().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        again.setup().get().onBackPressed();
        assertEquals(List.of("cancel null null"), events);
        assertEquals(TaskState.CANCELED, AppContext.getInstance().getCroppingState());
        assertFalse(shadowOf(sensors).getListeners().isEmpty());
        again.pause().stop().destroy();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void overlaysFollowTheControllersSettings() throws Exception {
        // The four numbers set the watermark's left, top, right and bottom margins, as the later
        // margin check reads them.
        sdk.setWatermarkText("Rental desk 4", 5, 6, 7, 8);
        // Declares a camera flash on the device; the torch button read as child 5 below is then
        // present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        Activity passport = startScreen(CameraCardDetectManual.class, 2);
        // Child order read by this test: 0 preview, 1 brackets, 2 initial message, 3 hold-steady
        // message, 4 watermark, 5 torch button.
        RelativeLayout root = (RelativeLayout) layout(passport).getChildAt(0);
        assertTrue(root.getChildAt(1) instanceof ViewBracketsView);
        TextView initial = (TextView) root.getChildAt(2);
        TextView holdSteady = (TextView) root.getChildAt(3);
        assertEquals("ALIGN AND TAP", initial.getText().toString());
        assertEquals(0f, initial.getRotation(), 0);
        TextView watermark = (TextView) root.getChildAt(4);
        assertEquals("Rental desk 4", watermark.getText().toString());
        RelativeLayout.LayoutParams margins = (RelativeLayout.LayoutParams) watermark.getLayoutParams();
        assertEquals(List.of(5, 6, 7, 8), List.of(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin));

        // The preview callbacks run only after the layout checks. The click then hides the initial
        // message and shows the hold-steady one.
        CameraPreviewManual preview = preview(passport);
        assertEquals(View.GONE, holdSteady.getVisibility());
        preview.performClick();
        assertEquals("HOLD STEADY", holdSteady.getText().toString());
        assertEquals(View.VISIBLE, holdSteady.getVisibility());
        assertEquals(View.GONE, initial.getVisibility());

        // Each torch click flips the flash mode of the camera AppContext holds, first to torch and
        // then back to off.
        ImageButton torch = (ImageButton) root.getChildAt(5);
        torch.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, AppContext.getInstance().getCamera().getParameters().getFlashMode());
        torch.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, AppContext.getInstance().getCamera().getParameters().getFlashMode());

        // Settings made on the controller apply to screens started afterwards. The initial text
        // gets a background of alpha 128 over rgb(10,20,30): alpha is the last argument here but
        // the first in Color.argb. The final message comes from a layout resource; its view is
        // found at child 3 by the text1 id and stays hidden until capture.
        sdk.setInitialMessageDescriptor("PLACE THE CARD", 10, 20, 30, 128);
        sdk.setFinalMessageDescriptor(android.R.layout.simple_list_item_1);
        RelativeLayout custom = (RelativeLayout) layout(startScreen(CameraCardDetectManual.class, 0)).getChildAt(0);
        TextView placeCard = (TextView) custom.getChildAt(2);
        assertEquals("PLACE THE CARD", placeCard.getText().toString());
        assertEquals(Color.argb(128, 10, 20, 30), ((android.graphics.drawable.ColorDrawable) placeCard.getBackground()).getColor());
        assertEquals(android.R.id.text1, custom.getChildAt(3).getId());
        assertEquals(View.GONE, custom.getChildAt(3).getVisibility());
    }
}
