package com.norrilin.mobilesdk.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.norrilin.mobilesdk.AppContext;
import com.norrilin.mobilesdk.CardCroppingListener;
import com.norrilin.mobilesdk.NorrilinAndroidMobileSDKController;
import com.norrilin.mobilesdk.TaskState;

/**
 * A background crop of a captured photo. Its results reach the app through the controller's
 * cropping listener, and the capture screen closes once the crop is delivered.
 */
public abstract class CroppingTaskBase extends AsyncTask<String, String, Void> {

    protected Activity norrilinActivity;
    protected byte[] photo;
    protected int resizeWidth;
    protected Bitmap originalCapture;
    protected Bitmap croppedCard;
    protected boolean isBackSide;

    private static CardCroppingListener listener() {
        return NorrilinAndroidMobileSDKController.getInstance().getCardCroppingListener();
    }

    protected void callCssnCardCroppingListenerOnStart(Activity activity) {
        AppContext.getInstance().setCropping(true);
        listener().onCardCroppingStart(activity);
    }

    /**
     * The crop is null when no card was found in the photo.
     */
    protected void callNorrilinCardCroppingListenerOnFinish(Activity activity, Bitmap croppedImage, boolean isBackSide,
                                                            int cardCode, int cardRegion) {
        AppContext.getInstance().setCropping(false);
        AppContext.getInstance().setCroppingState(TaskState.FINISHED);
        listener().onCardCroppingFinish(croppedImage, cardCode);
        activity.finish();
    }

    protected void callNorrilinOriginalCaptureListenerOnFinish(Activity activity, Bitmap originalImage) {
        listener().onOriginalCapture(originalImage);
    }
}
