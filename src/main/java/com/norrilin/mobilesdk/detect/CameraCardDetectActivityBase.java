/*
 * Builds a portrait camera screen for capturing a card. The subclass's onCreate calls onCreate
 * with a Mode. That method reads the intent extras into fields and sets up the window.
 * addCameraManualViews then stacks the brackets and the two message views and creates a
 * CameraPreviewManual, which is inserted beneath them, and the watermark and torch button are
 * added on top. setHoldSteadyTextVisibility swaps the initial message for the final one. onPause
 * and onResume start and stop a shared transition timer, and onStop releases the camera through
 * AppContext.
 */
package com.norrilin.mobilesdk.detect;

import android.app.ActionBar;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrilin.mobilesdk.NorrilinAndroidMobileSDKController;
import com.norrilin.mobilesdk.AppContext;
import com.norrilin.mobilesdk.BackgroundStateListener;
import com.norrilin.mobilesdk.TaskState;
import com.norrilin.mobilesdk.util.Utils;
import com.norrilin.mobilesdk.util.WatermarkTextView;
import com.android.zcardcapture.ViewBracketsView;

import java.util.Map;

/**
 * Base activity for capturing a card with the Camera. Manages the torch, the on-screen
 * messages and releases the Camera when stopped.
 */
public abstract class CameraCardDetectActivityBase extends Activity implements CameraCardDetectBase, PictureTakenListener {
    
    /** Class Name for logging. Use like this: Log.i(TAG, "Message"); */
    private static final String TAG = CameraCardDetectActivityBase.class.getName();

    /**
     * Created only when the FLASHLIGHT extra is true and the device reports a camera flash;
     * otherwise it stays null.
     */
    private ImageButton flashlightButton;
    
    /**
     * Icons for the two torch states, loaded in setFlashlight and swapped by the button's click
     * listener.
     */
    private Drawable drwblFlashlightOn;
    private Drawable drwblFlashlightOff;

    /** Root layout of the activity. */
    private RelativeLayout mLayout;
    
    /**
     * Starts false, which matches the "off" icon the button is first given; each tap flips it
     * before the camera flash mode is applied.
     */
    private boolean mTorchEnabled;
    
    /** Used to manage Camera and Preview activities. */
    private CameraPreviewBase preview = null;
    
    /** The view used to display the initial message (tap to focus, align and tap, or customized). */
    private View initialMessageView;
    
    /** The view used to display the final message (hold steady, or customized). */
    private View finalMessageView;
    
    /** The mode this app is running. */
    private Mode mode = null;
    
    /** Whether this app is running on tablet or not. Only read from the intent in Manual mode. */
    private boolean isTablet = false;
    
    /** The type of the card being captured. */
    protected int cardType = -1;
    
    /** Whether the front of the card is being captured, or the back of it. */
    protected boolean isBackSide = false;
    
    /** Whether to show the watermark text or not. */
    private boolean showWatermark = false;
    
    /** Whether to show the flashlight button or not. */
    private boolean showFlashlight = false;
    
    /** Whether to show the brackets on tablets or not. */
    private boolean canShowBrackets = false;
    
    /**
     * Both flags are read here and read again in the second extras block of onCreate, with the
     * same keys and defaults.
     */
    private boolean showStatusBar = false;
    private boolean showActionBar = false;
    
    /**
     * Subclasses call this instead of the one-argument onCreate. The window features are requested
     * before setContentView, which Android requires. All fields are read before
     * addCameraManualViews because that method depends on isTablet, canShowBrackets and cardType.
     */
    protected void onCreate(Bundle savedInstanceState, Mode processingMode) {
        super.onCreate(savedInstanceState);
        
        // Stored first because setWatermarkText and setFlashlight choose their layout by mode.
        this.mode = processingMode;
        
        // Read early because the status-bar and action-bar choice must be made before the content
        // view is set.
        if(getIntent().getExtras() != null) {
            showStatusBar = getIntent().getExtras().getBoolean("showStatusBar", false);
            showActionBar = getIntent().getExtras().getBoolean("showActionBar", false);
        }
        
        if(showStatusBar) {
            // With the status bar kept, content is laid out as if the navigation bar were hidden,
            // and the action bar is shown or hidden by the showActionBar extra.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            
            ActionBar actionBar = getActionBar();
            
            if(showActionBar) {
            	actionBar.show();
            } else {
            	actionBar.hide();
            }
        } else {
            //To remove the title bar from the Activity
            requestWindowFeature(Window.FEATURE_NO_TITLE); 
            // Taken together with FLAG_FULLSCREEN below, this gives a screen with no title, status
            // bar or action bar when showStatusBar is false.
            requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
            //To remove the notification bar in Activity
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        
        // Both stay 0 when the intent has no extras, and are then passed to CameraPreviewManual as
        // they are.
        int width = 0;
        int height = 0;
        
        if(getIntent().getExtras() != null) {
            width = getIntent().getExtras().getInt("width");
            height = getIntent().getExtras().getInt("height");
            
            // In any other mode isTablet stays false, so addCameraManualViews always adds the
            // brackets there.
            if(Mode.MANUAL.equals(processingMode)) {
                isTablet = getIntent().getExtras().getBoolean("tablet");
            }
            
            // Bundle.getInt returns 0 for a missing key, so the field's -1 remains only when there
            // are no extras at all; 0 selects the narrower brackets and 2 the upright default
            // message.
            cardType = getIntent().getExtras().getInt("cardType");
            // Unlike the other flags, the watermark defaults to shown when the key is absent.
            showWatermark = getIntent().getExtras().getBoolean("showWatermark", true);
            showFlashlight = getIntent().getExtras().getBoolean("FLASHLIGHT", false);
            isBackSide = getIntent().getExtras().getBoolean("isBackSide", false);
            showStatusBar = getIntent().getExtras().getBoolean("showStatusBar", false);
            showActionBar = getIntent().getExtras().getBoolean("showActionBar", false);
            canShowBrackets = getIntent().getExtras().getBoolean("canShowBrackets", false);
            
        }
        
        mLayout = new RelativeLayout(this);
        mLayout.setBackgroundColor(getResources().getColor(android.R.color.black));
        
        //Lock the activity orientation to Portrait. 
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            
        // The preview must exist before the addView call below. The brackets and message views are
        // added to mLayout here, before the preview.
        addCameraManualViews(width, height);
        
        setContentView(mLayout);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, 
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        
        // Index 0 puts the preview at the bottom of the drawing order, so the brackets and
        // messages added earlier draw over the camera image.
        mLayout.addView(preview, 0, params);
        
        // The watermark and the torch button are added last, so they sit above every other child.
        if(showWatermark) {
            setWatermarkText();
        }
        
        if(showFlashlight) {
            setFlashlight();
        }
        
    }
    
    /**
     * In MANUAL mode a plain TextView is placed bottom-right with the controller margins in their
     * normal order. Otherwise a WatermarkTextView is placed top-right and the margins are rotated.
     * For example, left=10, top=20, right=30, bottom=40 becomes setMargins(40, 30, 20, 10).
     */
    private void setWatermarkText() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, 
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        
        if(Mode.MANUAL.equals(mode)) {
            TextView watermarkTextView = new TextView(this);
            
            watermarkTextView.setText(NorrilinAndroidMobileSDKController.getInstance().getWatermarkText());
            watermarkTextView.setTextColor(Color.WHITE);
            
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            
            //Set the Watermark margins using those from NorrilinAndroidMobileSDKController. 
            params.setMargins(
                    NorrilinAndroidMobileSDKController.getInstance().getWatermarkMarginLeft(), 
                    NorrilinAndroidMobileSDKController.getInstance().getWatermarkMarginTop(), 
                    NorrilinAndroidMobileSDKController.getInstance().getWatermarkMarginRight(), 
                    NorrilinAndroidMobileSDKController.getInstance().getWatermarkMarginBottom());
            
            watermarkTextView.setLayoutParams(params);
            
            mLayout.addView(watermarkTextView);
        } else {
            WatermarkTextView watermarkTextView = new WatermarkTextView(this);
            
            watermarkTextView.setText(NorrilinAndroidMobileSDKController.getInstance().getWatermarkText());
            watermarkTextView.setTextColor(Color.WHITE);
            
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            
            //Set the Watermark margins using those from NorrilinAndroidMobileSDKController.
            //But in this case formulate such that the watermark is properly displayed 
            // considering that the camera preview is displayed in landscape:
            // left, top, right, bottom: 
            
            params.setMargins(
                    NorrilinAndroidMobileSDKController.getInstance().getWatermarkMarginBottom(), 
                    NorrilinAndroidMobileSDKController.getInstance().getWatermarkMarginRight(), 
                    NorrilinAndroidMobileSDKController.getInstance().getWatermarkMarginTop(), 
                    NorrilinAndroidMobileSDKController.getInstance().getWatermarkMarginLeft()
                    );
            
            watermarkTextView.setLayoutParams(params);
            
            mLayout.addView(watermarkTextView);
        }
    }
    
    /**
     * On a device without FEATURE_CAMERA_FLASH nothing is added, so no torch control exists.
     */
    private void setFlashlight() {
        final PackageManager pm = getPackageManager();
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            // The device has a LED usable as a light source for the camera.
            
            drwblFlashlightOn = Utils.getDrawableFlashlightOn();
            drwblFlashlightOff = Utils.getDrawableFlashlightOff();
            
            flashlightButton = new ImageButton(this);
            
            flashlightButton.setImageDrawable(drwblFlashlightOff);

            
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, 
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            
            // MANUAL mode puts the button top-right and any other mode top-left; both use the same
            // controller margins.
            if(Mode.MANUAL.equals(mode)) {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
            
            params.setMargins(
                    NorrilinAndroidMobileSDKController.getInstance().getFlashlightMarginLeft(), 
                    NorrilinAndroidMobileSDKController.getInstance().getFlashlightMarginTop(), 
                    NorrilinAndroidMobileSDKController.getInstance().getFlashlightMarginRight(), 
                    NorrilinAndroidMobileSDKController.getInstance().getFlashlightMarginBottom());
            
            flashlightButton.setLayoutParams(params);
            
            flashlightButton.bringToFront();
            
            // Removing the default button background leaves only the torch icon visible over the
            // preview.
            flashlightButton.setBackground(null);
            
            mLayout.addView(flashlightButton);
            
            flashlightButton.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // Flips the state, then reads the camera parameters, sets TORCH or OFF, writes
                    // the parameters back and restarts the preview before swapping the icon. This
                    // relies on preview.mCamera being open when the button is tapped.
                    mTorchEnabled = !mTorchEnabled;
                    
                    if (mTorchEnabled) {
                        final Camera.Parameters params = preview.mCamera.getParameters();
                        params.setFlashMode( Camera.Parameters.FLASH_MODE_TORCH );
                        preview.mCamera.setParameters( params );
                        preview.mCamera.startPreview();
                        
                        flashlightButton.setImageDrawable(drwblFlashlightOn);
                    } else {
                        final Camera.Parameters params = preview.mCamera.getParameters();
                        params.setFlashMode( Camera.Parameters.FLASH_MODE_OFF );
                        preview.mCamera.setParameters( params );
                        preview.mCamera.startPreview();
                        
                        flashlightButton.setImageDrawable(drwblFlashlightOff);
                    }
                    
                }
            });

          }
    }
    
    /**
     * Adds the optional brackets overlay and the two message views, then creates the preview and
     * passes it the brackets view. On a phone the brackets are always added; on a tablet they are
     * added only when canShowBrackets is set. Otherwise bracketsView stays null and the preview
     * receives null.
     */
    private void addCameraManualViews(int width, int height) {
        ViewBracketsView bracketsView = null;
        
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.MATCH_PARENT,
        		RelativeLayout.LayoutParams.MATCH_PARENT);

        //The view brackets are always shown on phones; on tablets only when enabled.
        if( (isTablet && canShowBrackets) || !isTablet) {
            // Fraction of the width given to ViewBracketsView: 0.677 by default, or 0.637 when
            // cardType is 0.
            float widthPercentage = 0.677f;
            if(cardType == 0) {
                widthPercentage = 0.637f;
            }
        	bracketsView = new ViewBracketsView(this, null, widthPercentage);
        	
        	bracketsView.setLayoutParams(params);
        	
        	mLayout.addView(bracketsView, params);
        }
        
        // Without a custom descriptor a passport (2) gets the upright message; other cards get it
        // rotated 90 degrees.
        initialMessageView = addInitialTextView(this, mLayout, cardType);
        // The final message is created hidden and is shown later through
        // setHoldSteadyTextVisibility.
        finalMessageView = addFinalTextView(this, mLayout);

        // The back camera is used with FitToParent layout. The intent and the width and height
        // extras are forwarded, and this activity is passed as the PictureTakenListener that
        // receives processPictureTaken.
        preview = new CameraPreviewManual(this, Camera.CameraInfo.CAMERA_FACING_BACK, bracketsView, CameraPreviewBase.LayoutMode.FitToParent, getIntent(), width, height, this);

	}
    
    /**
     * Picks one of three cases, and every resulting view is centred in mLayout. With no descriptor
     * and a non-empty message map, the map's text is used on a coloured background, rotated 90
     * degrees unless cardType is 2. With no descriptor and no map, a default text is used. With a
     * descriptor, its layout is inflated.
     */
    public static View addInitialTextView(Activity activity, RelativeLayout mLayout, int cardType) {
        
        InitialDescriptor initialTxtDescriptor = NorrilinAndroidMobileSDKController.getInstance().getInitialDescriptor();
        
        Map<String, Object> initialTextProps = NorrilinAndroidMobileSDKController.getInstance().getInitialMessage();
        
        View initialTextView = null;
        
        if(initialTxtDescriptor == null) {
            
            TextView initialTxtView = new TextView(activity);
            initialTextView = initialTxtView;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, 
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            
            
            
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            
            if(initialTextProps != null && !initialTextProps.isEmpty()) {
                
                initialTxtView.setText((String)initialTextProps.get("initialMessage"));
                initialTxtView.setTextSize(33);
                initialTxtView.setTextColor(Color.WHITE);
                initialTxtView.setPadding(60, 15, 60, 15);
                initialTxtView.setGravity(Gravity.CENTER);
                
                if(cardType != 2) {
                    initialTxtView.setRotation(90);
                }
                
                initialTxtView.setLayoutParams(params);
                
                mLayout.addView(initialTxtView, params);
                
                // The map must hold all four colour keys as Integer values, since each one is
                // unboxed into an int. For example, alpha 128 with red, green and blue at 0 gives
                // a half-transparent black behind the text.
                int backgroundColorRed = (Integer)initialTextProps.get("backgroundColorRed");
                int backgroundColorGreen = (Integer)initialTextProps.get("backgroundColorGreen");
                int backgroundColorBlue = (Integer)initialTextProps.get("backgroundColorBlue");
                int backgroundColorAlpha = (Integer)initialTextProps.get("backgroundColorAlpha");
                
                initialTxtView.setBackgroundColor(Color.argb(backgroundColorAlpha, backgroundColorRed, backgroundColorGreen, backgroundColorBlue));
            } else {
                
                if(cardType == 2) {
                    initialTxtView.setText("ALIGN AND TAP");
                    initialTxtView.setTextSize(33);
                    initialTxtView.setTextColor(Color.WHITE);
                    initialTxtView.setPadding(60, 15, 60, 15);
                    initialTxtView.setGravity(Gravity.CENTER);
                    
                    initialTxtView.setLayoutParams(params);
                    
                    mLayout.addView(initialTxtView, params);
                } else {
                    initialTxtView.setText("TAP TO FOCUS");
                    initialTxtView.setTextSize(33);
                    initialTxtView.setTextColor(Color.WHITE);
                    initialTxtView.setPadding(60, 15, 60, 15);
                    initialTxtView.setGravity(Gravity.CENTER);
                    
                    initialTxtView.setRotation(90);
                    
                    initialTxtView.setLayoutParams(params);
                    
                    mLayout.addView(initialTxtView, params);
                }
            }
        } else {
            if(initialTxtDescriptor.getIdLayout() != null) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, 
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                
                
                
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                
                // Inflating with a null parent means the params built here, not the layout's root
                // attributes, decide where it sits.
                initialTextView = activity.getLayoutInflater().inflate(initialTxtDescriptor.getIdLayout(), null);
                
                mLayout.addView(initialTextView, params);
            } else {
                // Thrown before anything is added to mLayout, so a descriptor without a layout id
                // aborts onCreate.
                throw new IllegalArgumentException("'alignAndTapDescriptor.idLayout' can not be null.");
            }
        }
        
        return initialTextView;
    }
    
    /**
     * Mirrors addInitialTextView, with two differences: the default and map-based texts are always
     * rotated 90 degrees whatever the card type, and every variant starts GONE.
     */
    public View addFinalTextView(Activity activity, RelativeLayout mLayout) {
        
        InitialDescriptor finalTxtDescriptor = NorrilinAndroidMobileSDKController.getInstance().getFinalDescriptor();
        
        Map<String, Object> finalMessageProps = NorrilinAndroidMobileSDKController.getInstance().getFinalMessage();

        View finalTextView = null;
        
        if(finalTxtDescriptor == null) {
            TextView holdSteadyTxtView = new TextView(activity);
            
            finalTextView = holdSteadyTxtView;
            
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, 
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            
            if(finalMessageProps != null && !finalMessageProps.isEmpty()) {
                
                holdSteadyTxtView.setText((String)finalMessageProps.get("finalMessage"));
                holdSteadyTxtView.setTextSize(33);
                holdSteadyTxtView.setTextColor(Color.WHITE);
                holdSteadyTxtView.setPadding(60, 15, 60, 15);
                holdSteadyTxtView.setGravity(Gravity.CENTER);
                holdSteadyTxtView.setRotation(90);
                
                finalTextView.setLayoutParams(params);
                finalTextView.setVisibility(View.GONE);
                
                mLayout.addView(finalTextView, params);
                
                // Same requirement as the initial message: all four colour keys must be present as
                // Integer values.
                int backgroundColorRed = (Integer)finalMessageProps.get("backgroundColorRed");
                int backgroundColorGreen = (Integer)finalMessageProps.get("backgroundColorGreen");
                int backgroundColorBlue = (Integer)finalMessageProps.get("backgroundColorBlue");
                int backgroundColorAlpha = (Integer)finalMessageProps.get("backgroundColorAlpha");
                
                finalTextView.setBackgroundColor(Color.argb(backgroundColorAlpha, backgroundColorRed, backgroundColorGreen, backgroundColorBlue));
            } else {
                
                holdSteadyTxtView.setText("HOLD STEADY");
                holdSteadyTxtView.setTextSize(33);
                holdSteadyTxtView.setTextColor(Color.WHITE);
                holdSteadyTxtView.setPadding(60, 15, 60, 15);
                holdSteadyTxtView.setGravity(Gravity.CENTER);
                holdSteadyTxtView.setRotation(90);
                
                finalTextView.setLayoutParams(params);
                finalTextView.setVisibility(View.GONE);
                
                mLayout.addView(finalTextView, params);
            }
        } else {
            if(finalTxtDescriptor.getIdLayout() != null) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, 
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                
                
                
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                
                finalTextView = activity.getLayoutInflater().inflate(finalTxtDescriptor.getIdLayout(), null);
                
                finalTextView.setVisibility(View.GONE);

                mLayout.addView(finalTextView, params);
            } else {
                throw new IllegalArgumentException("'holdSteadyDescriptor.idLayout' can not be null.");
            }
        }
        
        return finalTextView;
    }

    /**
     * Stops the timer that onPause starts. When no cropping is in progress in MANUAL mode, the
     * final message is hidden again; the initial message is not brought back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        
        BackgroundStateListener.getInstance().stopActivityTransitionTimer();
        
        if(!AppContext.getInstance().isCropping()) {
            if(mode == Mode.MANUAL) {
                setHoldSteadyTextVisibility(View.GONE);
            }
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        
        // Paired with stopActivityTransitionTimer in onResume, so the timer runs only while the
        // activity is paused.
        BackgroundStateListener.getInstance().startActivityTransitionTimer();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        
        // Releasing in onStop, not onDestroy, frees the camera whenever the screen is no longer
        // visible.
        AppContext.getInstance().releaseCamera();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    
    public enum Mode {
        MANUAL, AUTOMATIC
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * After the default back handling, the cropping state is marked CANCELED and the cropping
     * listener's onCancelCapture is called with two null arguments.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        
        AppContext.getInstance().setCroppingState(TaskState.CANCELED);
        
        NorrilinAndroidMobileSDKController.getInstance().getCardCroppingListener().onCancelCapture(null, null);
    }
    
    //This is to set the visibility of the holdsteady text.
    @Override
    public void setHoldSteadyTextVisibility(int visibility) {
        // Showing the final message also hides the initial one, but hiding the final message
        // leaves the initial one hidden. VISIBLE gives initial GONE and final VISIBLE; GONE
        // changes only the final view.
        if((initialMessageView != null) && (visibility == View.VISIBLE)) {
            initialMessageView.setVisibility(View.GONE);
        }
        
        if(finalMessageView != null) {
            finalMessageView.setVisibility(visibility);
        }
    }
    
}
