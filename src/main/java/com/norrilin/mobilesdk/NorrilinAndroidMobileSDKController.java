package com.norrilin.mobilesdk;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraCharacteristics;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.norrilin.mobilesdk.detect.Camera2CardDetectManual;
import com.norrilin.mobilesdk.detect.Camera2FacialRecognitionManual;
import com.norrilin.mobilesdk.detect.CameraCardDetectManual;
import com.norrilin.mobilesdk.detect.FinalDescriptor;
import com.norrilin.mobilesdk.detect.InitialDescriptor;
import com.norrilin.mobilesdk.detect.PDF417.CameraPDF417;
import com.norrilin.mobilesdk.task.NdefReaderTask;
import com.norrilin.mobilesdk.util.HttpActivateLicenseRequestTask;
import com.norrilin.mobilesdk.util.HttpDeleteInstanceConnectRequest;
import com.norrilin.mobilesdk.util.HttpProcessImageConnectRequestTask;
import com.norrilin.mobilesdk.util.HttpProcessImageRequestTask;
import com.norrilin.mobilesdk.util.HttpValidateConnectSubscriptionRequestTask;
import com.norrilin.mobilesdk.util.HttpValidateLicenseRequestTask;
import com.norrilin.mobilesdk.util.NetworkListener;
import com.norrilin.mobilesdk.util.Utils;
import com.microblink.recognizers.blinkbarcode.pdf417.Pdf417RecognizerSettings;
import com.microblink.recognizers.settings.RecognizerSettings;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class implements LocationListener so that it can register itself with LocationManager in
 * updateLocation; onLocationChanged then refreshes the stored location and geocoded address that
 * the getDevice* methods read.
 */
@SuppressWarnings("deprecation")
public class NorrilinAndroidMobileSDKController implements LocationListener {

  /**
   * Log tag passed to every Utils.appendLog call made with it; it is the fully qualified class
   * name.
   */
  private static final String TAG = NorrilinAndroidMobileSDKController.class.getName();

  private final String NORRILIN_WEB_SERVER = "cssnwebservices.com";
  /**
   * Base address that already carries a scheme and path; the subscription-based calls fall back to
   * it only when cloudUrl is null, and hand it to their tasks as is.
   */
  private final String CONNECT_WEB_SERVER = "https://services.assureid.net/AssureIDService";

  /**
   * The single shared instance, created lazily by the getInstance overloads; cleanup clears its
   * fields but keeps the object, so configuration and license details survive it.
   */
  private static NorrilinAndroidMobileSDKController instance = null;
  private NorrilinTagReadingListener tagListener = null;
  private NfcAdapter nfcAdapter = null;
  /**
   * Activity given to listenNFC; readNFCTag passes it to every NdefReaderTask it starts.
   */
  private Activity nfcContextActivty = null;
  /**
   * MIME type an NDEF-discovered intent must carry before readNFCTag starts a read.
   */
  public final String MIME_TEXT_PLAIN = "text/plain";

  /**
   * Current Activity, rebound on every getInstance call through setContext; used for network
   * checks, posting to the UI thread, building validation tasks and starting location tracking.
   * cleanup sets it to null.
   */
  private Activity context;
  /**
   * Last accepted license key; new keys are trimmed and compared case-insensitively with it, so
   * passing the same key again starts no second validation. The subscription path resets it to
   * empty so a later license-key call is always seen as a change.
   */
  private String licensekey = "";
  /**
   * Subscription credentials stored untrimmed by the subscription getInstance; the license-key
   * paths blank them, and the processing and delete calls read them through the static instance.
   */
  private String connectUsername = "";
  private String connectPassword = "";
  private String connectSubscription = "";
  /**
   * Set to true only by the subscription getInstance overload and read back through isAssureIDWS.
   */
  private boolean isAssureIDWS = false;
  /**
   * Address for every request; callValidateLicenseKeyService overwrites it with
   * NORRILIN_WEB_SERVER each time it runs, replacing any address set before that validation.
   */
  private String cloudUrl = "cssnwebservices.com";
  /**
   * Card kind of the last launch or processing call: 0 driver's license, 1 medical card, 2
   * passport, 3 facial match, as the completion handlers' casts and parsers show. Completion
   * handlers read it when the response arrives, so overlapping requests of different kinds share
   * this one value.
   */
  private int cardType = 0;
  /**
   * Region code; regions 0 and 1 send a driver's license back side to the barcode scanner and make
   * checkResponseErrorCodes read the barcode response code.
   */
  private int cardRegion;
  /**
   * Activity that starts capture screens; getInstanceAndShowCameraInterface stores it so a later
   * validation completion can open the camera from it.
   */
  private Activity activityparent;
  /**
   * Whether the capture is of the card's back; sent as an extra and, with region 0 or 1, routes
   * showCameraInterface to the barcode scanner.
   */
  private boolean isBackSide = false;
  private boolean canShowBrackets = false;
  private WebServiceListener webServiceListener = null;
  private ConnectWebserviceListener connectWebServiceListener = null;
  private CardCroppingListener norrilinCardCroppingListener = null;
  private NorrilinErrorListener norrilinErrorListener = null;
  /**
   * Last PDF417 text delivered through onPDF417Finish, starting as "NA"; checkResponseErrorCodes
   * tests for that initial value when deciding whether state response codes are checked.
   */
  private String barcodeString = "NA";
  /**
   * Barcode camera screen, set only when the barcode screen reports a timeout through
   * pdf417Listener; the pause, resume and finish methods call through it, so they need that
   * callback to have happened first.
   */
  private CameraPDF417 cameraPdf417Activity = null;
  private FacialRecognitionListener facialListener = null;

  /* Location Variable*/
  private LocationManager locationManager;
  /**
   * Created lazily in updateAddress from the bound Activity and dropped when a validation result
   * turns location off.
   */
  private Geocoder geocoder;
  /**
   * Most recent geocoded address; every getDevice* method returns null until updateAddress has set
   * it.
   */
  private Address address;

  // flag for GPS status
  private boolean isGPSEnabled = false;
  /**
   * Set by enableLocationAuthentication and required by every getDevice* getter.
   */
  private boolean locationTrackingEnabled = false;
  /**
   * Set only in updateLocation once at least one provider is enabled, so
   * enableLocationAuthentication does not register for updates a second time.
   */
  private boolean locationTrackingStarted = false;

  // flag for network status
  private boolean isNetworkEnabled = false;

  // whether a location provider is available
  private boolean canGetLocation = false;

  /**
   * Last known fix or the one from onLocationChanged; updateAddress geocodes it.
   */
  private Location location; // location

  private double latitude; // latitude

  private double longitude; // longitude

  // The minimum distance to change Updates in meters
  private final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 1000; // 1 kilometer

  // The minimum time between updates in milliseconds
  private final long MIN_TIME_BW_UPDATES = 1000 * 60 * 5; // 5 minuts

  /**
   * License details from the last validation response; null before validation completes, after an
   * error or unparsable response, and when no subscription matched. validateUserAction, the
   * location getters, the facial paths and readNFCTag all decide from it.
   */
  private LicenseDetails norrilinLicenseDetails;

  // For facial recognition
  private int facialRecognitionTimeoutInSeconds = 20;

  /**
   * Handed to the barcode screen through getPDF417Listener; on timeout it remembers that screen so
   * the app can pause, resume or finish it, then forwards both images through the internal
   * cropping listener.
   */
  private PDF417Listener pdf417Listener = new PDF417Listener() {
    public void onBarcodeTimeOut(CameraPDF417 cameraPdf417, Bitmap croppedImage, Bitmap originalImage) {
      NorrilinAndroidMobileSDKController.this.cameraPdf417Activity = cameraPdf417;
      if (internalCardCroppingListener != null) {
        internalCardCroppingListener.onBarcodeTimeOut(croppedImage, originalImage);
      }
    }
  };

  /**
   * Wrapper that capture screens obtain from getCardCroppingListener; each callback forwards to
   * the app listener set with setCardCroppingListener and is dropped when none is set. Because
   * screens hold this fixed object, the app can replace or clear its listener while a screen is
   * open.
   */
  private CardCroppingListener internalCardCroppingListener = new CardCroppingListener() {

    public void onCardCroppingStart(Activity implementationActivity) {
      if (norrilinCardCroppingListener != null) {
        norrilinCardCroppingListener.onCardCroppingStart(implementationActivity);
      }
    }

    public void onOriginalCapture(Bitmap originalImage) {
      if (norrilinCardCroppingListener != null) {
        norrilinCardCroppingListener.onOriginalCapture(originalImage);
      }
    }

    public void onCancelCapture(Bitmap croppedImage, Bitmap originalImage) {
      if (norrilinCardCroppingListener != null) {
        norrilinCardCroppingListener.onCancelCapture(croppedImage, originalImage);
      }
    }

    public void onBarcodeTimeOut(Bitmap croppedImage, Bitmap originalImage) {
      if (norrilinCardCroppingListener != null) {
        norrilinCardCroppingListener.onBarcodeTimeOut(croppedImage, originalImage);
      }
    }

    public void onCardCroppingFinish(Bitmap croppedBitmap, int cardCode) {
      if (norrilinCardCroppingListener != null) {
        norrilinCardCroppingListener.onCardCroppingFinish(croppedBitmap, cardCode);
      }
    }

    public void onCardCroppingFinish(Bitmap croppedBitmap, boolean isLiveFace, int cardCode) {
      if (norrilinCardCroppingListener != null) {
        norrilinCardCroppingListener.onCardCroppingFinish(croppedBitmap, isLiveFace, cardCode);
      }
    }

    // The barcode text is stored only when an app listener exists, so with no listener
    // barcodeString keeps its previous value and later response checks see that value.
    public void onPDF417Finish(String cardData) {
      if (norrilinCardCroppingListener != null) {
        barcodeString = cardData;
        norrilinCardCroppingListener.onPDF417Finish(cardData);
      }
    }
  };

  /**
   * Preview size sent as the width and height extras to card and face capture screens; 0 unless
   * setWidth was called.
   */
  private int width = 0;
  private int height = 0;
  private int screenWidth = -1;
  private int screenHeight = -1;

  /**
   * Layout-based message descriptors; each setInitial/FinalMessageDescriptor(Integer) call
   * replaces the whole object with a fresh one holding only the layout id.
   */
  private InitialDescriptor initialDescriptor = null;
  private FinalDescriptor finalDescriptor = null;

  /**
   * Text and RGBA background of the initial and final messages under fixed keys; repeated setter
   * calls overwrite the same keys, and screens read the maps through the getters.
   */
  private Map<String, Object> initialMessage = new HashMap<String, Object>();
  private Map<String, Object> finalMessage = new HashMap<String, Object>();

  /**
   * Capture options that only take effect when a launch method copies them into extras, so
   * changing one affects the next screen opened, not the one already showing.
   */
  private boolean canCaptureOriginalImage = false;
  private boolean canCropBarcode = false;
  private boolean canCropBarcodeOnCancel = false;
  private boolean showStatusBar = false;
  private boolean showActionBar = false;
  private boolean showWatermark = true;
  /**
   * setShowInitialMessage and setShowInitialMessageAndStopCapture set both of these together; only
   * the barcode screen receives them.
   */
  private boolean showInitialMessage = false;
  private boolean stopScanning = false;

  /**
   * Default watermark text; setWatermarkText replaces it and turns showWatermark on.
   */
  private String watermark = "Powered By Norrilin";

  /**
   * Default instruction texts; their Paints stay null until the matching setter runs, so the Paint
   * getters can return null.
   */
  private String instructionText = "Blink";
  private String subInstructionText = "Analyzing";

  private Paint instructionPaint = null;
  private Paint subInstructionPaint = null;

  /**
   * Default margins read by capture screens through the getters; the right margins start at 30,
   * the rest at 0.
   */
  private int watermarkMarginLeft = 0;
  private int watermarkMarginRight = 30;
  private int watermarkMarginTop = 0;
  private int watermarkMarginBottom = 0;

  /**
   * Default instruction offsets; the sub-instruction sits 50 below the main one unless
   * setSubInstructionText changes it.
   */
  private int instructionMarginLeft = 100;
  private int instructionMarginTop = 0;

  private int subInstructionMarginLeft = 100;
  private int subInstructionMarginTop = 50;

  private boolean showFlashlight = false;
  private int flashlightMarginLeft = 0;
  private int flashlightMarginRight = 30;
  private int flashlightMarginTop = 0;
  private int flashlightMarginBottom = 0;

  /**
   * Drawables stored here are pushed into static Utils setters right before each capture screen
   * starts, so a change applies to the next launch only.
   */
  private Drawable mFlashlightOnImageDrawable;
  private Drawable mFlashlightOffImageDrawable;
  private Drawable mPdf417BarcodeImageDrawable;

  // Listener for live face detection
  public void setFacialListener(FacialRecognitionListener facialListener) {
    // Writes through the static instance rather than this, so a getInstance call must have created
    // it first.
    instance.facialListener = facialListener;
  }

  public FacialRecognitionListener getFacialListener() {
    return instance.facialListener;
  }

  public void setPdf417BarcodeImageDrawable(Drawable pdf417) {
    mPdf417BarcodeImageDrawable = pdf417;
  }

  /**
   * Kept until a launch method passes both drawables to Utils.
   */
  public void setFlashlightImageDrawable(Drawable flashlightOnDrawable, Drawable flashlightOffDrawable) {
    mFlashlightOnImageDrawable = flashlightOnDrawable;
    mFlashlightOffImageDrawable = flashlightOffDrawable;
  }

  /**
   * Sent to the barcode screen as the licensee and license extras by showCameraInterfacePDF417.
   */
  private final String OWNER = "card-reader";
  private final String LICENSE = "YOUR_BARCODE_LICENSE_KEY";

  /**
   * Set by getInstanceAndShowCameraInterface; the next validation completion clears it and opens
   * the camera, so the camera opens at most once per request and only after a validation response
   * arrives.
   */
  private boolean canShowCamera = false;

  /**
   * Initializes the SDK using an AssureID subscription.
   */
  public static synchronized NorrilinAndroidMobileSDKController getInstance(Activity a, String connectUsername, String connectPassword, String connectSubscription, String connectWebAddress) {

    // Creates the shared instance on first use; static synchronized methods lock on the class, so
    // concurrent first calls to any overload produce one object.
    if (instance == null) {
      instance = new NorrilinAndroidMobileSDKController();
    }

    // The Activity is rebound on every call, even when the credentials are unchanged and no
    // validation starts.
    instance.setContext(a);
    // All three credentials must be non-blank and at least one must differ from the stored values:
    // username and subscription compare case-insensitively, password exactly, with only the new
    // values trimmed. Stored "bob"/"pw"/"S1" and new " BOB "/"pw"/"s1" start nothing.
    if (connectUsername != null && !connectUsername.trim().equalsIgnoreCase("")) {
      if (connectPassword != null && !connectPassword.trim().equalsIgnoreCase("")) {
        if (connectSubscription != null && !connectSubscription.trim().equalsIgnoreCase("")) {
          // A change in any of the three credentials is validated again.
          if (!connectUsername.trim().equalsIgnoreCase(instance.connectUsername)
              || !connectPassword.trim().equals(instance.connectPassword)
              || !connectSubscription.trim().equalsIgnoreCase(instance.connectSubscription)) {
            // With a blank web address nothing is stored and no validation starts, even when the
            // credentials changed.
            if (connectWebAddress != null && !connectWebAddress.trim().equalsIgnoreCase("")) {
              instance.licensekey = "";
              instance.connectPassword = connectPassword;
              instance.connectUsername = connectUsername;
              instance.connectSubscription = connectSubscription;
              instance.cloudUrl = connectWebAddress;
              instance.isAssureIDWS = true;
              // Validation is asynchronous; the returned instance holds no license details until
              // validateConnectSubscriptionCompleted runs.
              instance.callValidateConnectSubscriptionService(connectUsername, connectPassword, connectSubscription);
            }
          }
        }
      }
    }
    return instance;
  }

  public synchronized boolean isAssureIDWS() {
    return instance.isAssureIDWS;
  }

  /**
   * Binds the Activity and, when the trimmed key is non-blank and differs case-insensitively from
   * the stored one, stores it, blanks the subscription credentials and starts license validation.
   * Passing "abc" after "ABC" returns the instance without a new request.
   */
  public static synchronized NorrilinAndroidMobileSDKController getInstance(Activity a, String licensekey) {

    if (instance == null) {
      instance = new NorrilinAndroidMobileSDKController();
    }

    instance.setContext(a);
    if (licensekey != null && !licensekey.trim().equalsIgnoreCase("")) {
      if (!licensekey.trim().equalsIgnoreCase(instance.licensekey)) {
        instance.licensekey = licensekey;
        instance.connectPassword = "";
        instance.connectUsername = "";
        instance.connectSubscription = "";
        instance.callValidateLicenseKeyService(licensekey);
      }
    }
    return instance;
  }

  /**
   * Assigns cloudUrl unconditionally, even null, before the key check; when the key is new,
   * callValidateLicenseKeyService then resets cloudUrl to NORRILIN_WEB_SERVER.
   */
  public static synchronized NorrilinAndroidMobileSDKController getInstance(Activity a, String cloudAddress, String licensekey) {

    if (instance == null) {
      instance = new NorrilinAndroidMobileSDKController();
    }

    instance.setContext(a);
    instance.cloudUrl = cloudAddress;
    if (licensekey != null && !licensekey.trim().equalsIgnoreCase("")) {
      if (!licensekey.trim().equalsIgnoreCase(instance.licensekey)) {
        instance.licensekey = licensekey;
        instance.connectPassword = "";
        instance.connectUsername = "";
        instance.connectSubscription = "";
        instance.callValidateLicenseKeyService(licensekey);
      }
    }
    return instance;
  }

  /**
   * Only binds the Activity; no validation starts, so license details are whatever an earlier call
   * left.
   */
  public static synchronized NorrilinAndroidMobileSDKController getInstance(Activity a) {

    if (instance == null) {
      instance = new NorrilinAndroidMobileSDKController();
    }

    instance.setContext(a);

    return instance;
  }

  /**
   * Returns the already initialized SDK controller.
   *
   */
  public static synchronized NorrilinAndroidMobileSDKController getInstance() {

    // Unlike the other overloads, this never creates the instance or rebinds the Activity.
    if (instance != null) {
      return instance;
    } else {
      throw new IllegalStateException(
          "You must call 'public static NorrilinMobileSdkController getInstance(Activity contextActivity)' first.");
    }
  }

  /**
   * Initializes the SDK and shows the camera used to capture an ID card once the license key is validated.
   */
  public static synchronized NorrilinAndroidMobileSDKController getInstanceAndShowCameraInterface(Activity a, String licensekey, Activity parentContext,
                                                                                               int cardType, int cardRegion, boolean isBackSide) {

    if (instance == null) {
      instance = new NorrilinAndroidMobileSDKController();
    }

    instance.setContext(a);
    if (licensekey != null && !licensekey.trim().equalsIgnoreCase("")) {
      if (!licensekey.trim().equalsIgnoreCase(instance.licensekey)) {
        instance.licensekey = licensekey;
        instance.connectPassword = "";
        instance.connectUsername = "";
        instance.connectSubscription = "";
        instance.callValidateLicenseKeyService(licensekey);
      }
    }

    // The capture parameters are stored even when the key is unchanged, but the camera opens only
    // from a validation completion handler; with no new validation here, canShowCamera stays set
    // until the next one completes.
    instance.cardRegion = cardRegion;
    instance.cardType = cardType;
    instance.activityparent = parentContext;
    instance.isBackSide = isBackSide;

    instance.canShowCamera = true;

    return instance;
  }

  /**
   * Gets the activity context.
   */
  public static Context getSdkContext() {
    // Both nulls are checked first so this returns null instead of letting getInstance() throw.
    if (instance == null || instance.getContext() == null) {
      return null;
    }
    return NorrilinAndroidMobileSDKController.getInstance().getContext();
  }

  /**
   * Drops the Activity, listener, NFC and camera references and stops location updates; the
   * instance keeps its configuration, credentials and license details, so a later getInstance with
   * the same key skips validation.
   */
  public static synchronized void cleanup() {

    instance.context = null;
    instance.activityparent = null;
    if (instance.locationManager != null) {
      // Updates are removed before the manager is dropped so the system stops calling
      // onLocationChanged on this instance.
      instance.locationManager.removeUpdates(instance);
      instance.locationManager = null;
    }
    instance.norrilinErrorListener = null;
    instance.tagListener = null;
    instance.nfcAdapter = null;
    instance.nfcContextActivty = null;
    instance.webServiceListener = null;
    instance.connectWebServiceListener = null;
    instance.norrilinCardCroppingListener = null;
    instance.norrilinErrorListener = null;
    instance.cameraPdf417Activity = null;
    instance.facialListener = null;

    Log.d(TAG, "cleanup");
  }

  /**
   * Configures the SDK for use with a Cloud Address.
   */
  public void setCloudUrl(String cloudAddress) {
    // A later license validation replaces this address with NORRILIN_WEB_SERVER.
    this.cloudUrl = cloudAddress;
  }

  public void setShowStatusBar(boolean show) {
    this.showStatusBar = show;
  }

  public void setShowActionBar(boolean show) {
    this.showActionBar = show;
  }

  public void setShowWatermark(boolean show) {
    this.showWatermark = show;
  }

  /**
   * The two initial-message setters differ only in stopScanning; whichever runs last decides it.
   */
  public void setShowInitialMessage(boolean show) {
    this.showInitialMessage = show;
    this.stopScanning = false;
  }

  public void setShowInitialMessageAndStopCapture(boolean show) {
    this.showInitialMessage = show;
    this.stopScanning = true;
  }

  /**
   * Setting text and margins also turns the watermark on.
   */
  public void setWatermarkText(String text, int marginLeft, int marginTop, int marginRight, int marginBottom) {
    this.watermark = text;
    this.watermarkMarginLeft = marginLeft;
    this.watermarkMarginTop = marginTop;
    this.watermarkMarginRight = marginRight;
    this.watermarkMarginBottom = marginBottom;
    this.showWatermark = true;
  }

  public void setInstructionText(String text, int marginLeft, int marginTop, Paint paint) {
    this.instructionText = text;
    this.instructionMarginLeft = marginLeft;
    this.instructionMarginTop = marginTop;

    // Without a Paint, a white, bold, anti-aliased, left-aligned Paint is built with text size 50
    // pixels; the sub-instruction default uses 30.
    if (paint == null) {
      Paint tl = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
      Typeface boldFont = Typeface.create(tl.getTypeface(), Typeface.BOLD);
      tl.setColor(Color.WHITE);
      tl.setTextSize(50);
      tl.setTextAlign(Paint.Align.LEFT);
      tl.setTypeface(boldFont);

      this.instructionPaint = tl;
    } else {
      this.instructionPaint = paint;
    }
  }

  public void setSubInstructionText(String text, int marginLeft, int marginTop, Paint paint) {
    this.subInstructionText = text;
    this.subInstructionMarginLeft = marginLeft;
    this.subInstructionMarginTop = marginTop;

    if (paint == null) {
      Paint tl = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
      Typeface boldFont = Typeface.create(tl.getTypeface(), Typeface.BOLD);
      tl.setColor(Color.WHITE);
      tl.setTextSize(30);
      tl.setTextAlign(Paint.Align.LEFT);
      tl.setTypeface(boldFont);

      this.subInstructionPaint = tl;
    } else {
      this.subInstructionPaint = paint;
    }
  }

  public void setFlashlight(boolean show) {
    this.showFlashlight = show;
  }

  /**
   * Setting margins also turns the flashlight button on.
   */
  public void setFlashlight(int marginLeft, int marginTop, int marginRight, int marginBottom) {
    this.flashlightMarginLeft = marginLeft;
    this.flashlightMarginTop = marginTop;
    this.flashlightMarginRight = marginRight;
    this.flashlightMarginBottom = marginBottom;
    this.showFlashlight = true;
  }

  public void setCropBarcode(boolean cropBarcode) {
    this.canCropBarcode = cropBarcode;
  }

  public void setCaptureOriginalCapture(boolean captureOriginalImage) {
    this.canCaptureOriginalImage = captureOriginalImage;
  }

  public boolean canCaptureOriginalImage() {
    return this.canCaptureOriginalImage;
  }

  public void setCropBarcodeOnCancel(boolean cropBarcodeOnCancel) {
    this.canCropBarcodeOnCancel = cropBarcodeOnCancel;
  }

  /**
   * Compares against the static instance's key but stores into this object, and unlike the
   * getInstance overloads it leaves the subscription credentials in place; validation then resets
   * cloudUrl to the default host.
   */
  public void setLicensekey(String licensekey) {
    if (licensekey != null && !licensekey.trim().equalsIgnoreCase("")) {
      if (!licensekey.trim().equalsIgnoreCase(instance.licensekey)) {
        this.licensekey = licensekey;
        callValidateLicenseKeyService(licensekey);
      }
    }
  }

  /**
   * WebServiceListener is used to listen to the call backs of the SDK when you use an
   * NorrilinAndroidMobileSDKController.
   */
  public void setWebServiceListener(WebServiceListener webServiceListener) {
    this.webServiceListener = webServiceListener;
  }

  /**
   * ConnectWebserviceListener is used to listen to the call backs of the AssureID web service calls.
   */
  public void setConnectWebServiceListener(ConnectWebserviceListener defaultServiceListener) {
    this.connectWebServiceListener = defaultServiceListener;
  }

  public void setCanShowBracketsOnTablet(boolean show) {
    this.canShowBrackets = show;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  /**
   * Returns the internal forwarding wrapper, not the listener passed to setCardCroppingListener.
   */
  public CardCroppingListener getCardCroppingListener() {
    return this.internalCardCroppingListener;
  }

  public NorrilinErrorListener getNorrilinErrorListener() {
    return this.norrilinErrorListener;
  }

  public void setCardCroppingListener(CardCroppingListener norrilinCardCroppingListener) {
    this.norrilinCardCroppingListener = norrilinCardCroppingListener;
  }

  public void setNorrilinErrorListener(NorrilinErrorListener norrilinErrorListener) {
    this.norrilinErrorListener = norrilinErrorListener;
  }

  public PDF417Listener getPDF417Listener() {
    return this.pdf417Listener;
  }

  /**
   * Null until the barcode screen has reported a timeout, and again after
   * finishScanningBarcodeCamera.
   */
  public Context getBarcodeCameraContext() {
    return this.cameraPdf417Activity;
  }

  public void pauseScanningBarcodeCamera() {
    this.cameraPdf417Activity.pauseScanning();
  }

  public void resumeScanningBarcodeCamera() {
    this.cameraPdf417Activity.resumeScanning();
  }

  /**
   * The reference is cleared after finishing, so pause or resume needs a new timeout callback to
   * set it again.
   */
  public void finishScanningBarcodeCamera() {
    this.cameraPdf417Activity.finish();
    this.cameraPdf417Activity = null;
  }

  /**
   * Task states live in the shared AppContext, not in this controller, so they survive cleanup.
   */
  public TaskState getValidationState() {
    return AppContext.getInstance().getValidationState();
  }

  public TaskState getActivationState() {
    return AppContext.getInstance().getActivationState();
  }

  public TaskState getCroppingState() {
    return AppContext.getInstance().getCroppingState();
  }

  public TaskState getCardProcessingState() {
    return AppContext.getInstance().getCardProcessingState();
  }

  /**
   * Reinitializes the default states of the various services. This method call should be used with
   * caution. Only use it if you know what you are doing.
   */
  public synchronized void reinitTaskStates() {
    // Resets all four states; a request still in flight will set its own state to FINISHED when
    // its callback runs.
    AppContext.getInstance().setValidationState(TaskState.NEVER_STARTED);
    AppContext.getInstance().setActivationState(TaskState.NEVER_STARTED);
    AppContext.getInstance().setCroppingState(TaskState.NEVER_STARTED);
    AppContext.getInstance().setCardProcessingState(TaskState.NEVER_STARTED);
  }

  /**
   * Each call builds a new descriptor holding only the layout id.
   */
  public void setInitialMessageDescriptor(Integer layoutID) {
    this.initialDescriptor = new InitialDescriptor();
    this.initialDescriptor.setIdLayout(layoutID);
  }

  public void setInitialMessageDescriptor(String message, int backgroundColorRed, int backgroundColorGreen, int backgroundColorBlue, int alpha) {
    this.initialMessage.put("initialMessage", message);
    this.initialMessage.put("backgroundColorRed", backgroundColorRed);
    this.initialMessage.put("backgroundColorGreen", backgroundColorGreen);
    this.initialMessage.put("backgroundColorBlue", backgroundColorBlue);
    this.initialMessage.put("backgroundColorAlpha", alpha);
  }

  public void setFinalMessageDescriptor(Integer layoutID) {
    this.finalDescriptor = new FinalDescriptor();
    this.finalDescriptor.setIdLayout(layoutID);
  }

  public void setFinalMessageDescriptor(String message, int backgroundColorRed, int backgroundColorGreen, int backgroundColorBlue, int alpha) {
    this.finalMessage.put("finalMessage", message);
    this.finalMessage.put("backgroundColorRed", backgroundColorRed);
    this.finalMessage.put("backgroundColorGreen", backgroundColorGreen);
    this.finalMessage.put("backgroundColorBlue", backgroundColorBlue);
    this.finalMessage.put("backgroundColorAlpha", alpha);
  }

  public InitialDescriptor getInitialDescriptor() {
    return this.initialDescriptor;
  }

  public Map getInitialMessage() {
    return this.initialMessage;
  }

  public FinalDescriptor getFinalDescriptor() {
    return this.finalDescriptor;
  }

  public Map getFinalMessage() {
    return this.finalMessage;
  }

  /**
   * Processes images through the Norrilin cloud-based web service.
   *
   * @param barcodeString (optional)
   */
  public synchronized void callProcessImageServices(final Bitmap image1, final Bitmap image2, final String barcodeString, final Activity implementedActivity,
                                                    ProcessImageRequestOptions options) {
    // A facial match missing either image returns a FacialData with no match at once, built from
    // the license details and AppContext's live-face flag, before any task state changes or
    // request starts.
    if (options.norrilinCardType == 3) {
      if (image1 == null || image2 == null) {
        FacialData facialData = new FacialData();
        facialData.facialMatch = Boolean.FALSE;
        facialData.isFacialEnabled = norrilinLicenseDetails.isFacialAllowed();
        facialData.faceLivelinessDetection = AppContext.getInstance().isLiveFaceDetected();
        facialData.facialMatchConfidenceRating = null;
        webServiceListener.processImageServiceCompleted(facialData);
        return;
      }
    }

    // The running check only logs; a second call still proceeds and overwrites the state and
    // cardType.
    if (TaskState.RUNNING.equals(AppContext.getInstance().getCardProcessingState())) {
      Utils.appendLog("Alert", "You already have a processing call in progress.");
    }
    // Set before the image checks below; only processImageRequestCompleted sets it back to
    // FINISHED.
    AppContext.getInstance().setCardProcessingState(TaskState.RUNNING);

    // Stored on the instance because processImageRequestCompleted picks its parser from it when
    // the response arrives.
    this.cardType = options.norrilinCardType;

    // Only null is replaced here; an empty address is kept.
    if (this.cloudUrl == null) {
      this.cloudUrl = NORRILIN_WEB_SERVER;
    }

    URI uri = null;

    CodeMessageValue codeMessageValue = new CodeMessageValue("", 200);

    if (image1 == null) {
      codeMessageValue.code = 2;
      codeMessageValue.message = "Failed to process card because a front image was not provided.";
      if (this.norrilinErrorListener != null) {
        this.norrilinErrorListener.didFailWithError(2, "Failed to process card because a front image was not provided.");
      }
      return;
    }
    // Only driver's licenses (type 0) need a back image or barcode text; the other types need just
    // the front image.
    if (image2 == null && barcodeString == null && this.cardType == 0) {
      codeMessageValue.code = 2;
      codeMessageValue.message = "Failed to process card because a back image or PDF417 string was not provided.";
      if (this.norrilinErrorListener != null) {
        this.norrilinErrorListener.didFailWithError(2, "Failed to process card because a back image or PDF417 string was not provided.");
      }
      return;
    }

    // Each card type maps to one service path with the options appended as path segments in a
    // fixed order; the facial match path takes none.
    switch (this.cardType) {
      case 0:
        this.cardRegion = options.iRegion;
        // Regions 0 and 1 use the BS path unless region 1 has no barcode: region 0 with no
        // barcode, or region 1 with "x", goes to ProcessDLDuplexBS, while region 1 with none or
        // region 5 goes to ProcessDLDuplex.
        if (this.cardRegion != 0 && (1 != this.cardRegion || barcodeString == null)) {
          try {
            uri = new URI("https://" + this.cloudUrl + "/CSSNService/CardProcessor/ProcessDLDuplex" + "/" + options.iRegion + "/" + options.autoDetectState + "/" +
                options.stateID + "/" + options.faceDetec + "/" + options.signDetec + "/" + options.reformatImage + "/" + options.reformatImageColor + "/" +
                options.DPI + "/" + options.imageSource);
          } catch (URISyntaxException e) {
            Utils.appendLog(TAG, "Error while parsing url in for the webservice");
          }
        } else {
          try {
            uri = new URI("https://" + this.cloudUrl + "/CSSNService/CardProcessor/ProcessDLDuplexBS" + "/" + options.iRegion + "/" + options.autoDetectState + "/" +
                options.stateID + "/" + options.faceDetec + "/" + options.signDetec + "/" + options.reformatImage + "/" + options.reformatImageColor + "/" +
                options.DPI + "/" + options.imageSource);
          } catch (URISyntaxException e) {
            Utils.appendLog(TAG, "Error while parsing url in for the webservice");
          }
        }
        break;

      case 1:
        try {
          uri = new URI(
              "https://" + this.cloudUrl + "/CSSNService/CardProcessor/ProcessMedInsuranceCard" + "/" + options.reformatImage + "/" + options.reformatImageColor + "/" +
                  options.DPI + "/" + options.cropImage);
        } catch (URISyntaxException e) {
          Utils.appendLog(TAG, "Error while parsing url in for the webservice");
        }
        break;

      case 2:
        try {
          uri = new URI(
              "https://" + this.cloudUrl + "/CSSNService/CardProcessor/ProcessPassport" + "/" + options.faceDetec + "/" + options.signDetec + "/" +
                  options.reformatImage + "/" + options.reformatImageColor + "/" + options.DPI + "/" + options.cropImage + "/" + options.imageSource);
        } catch (URISyntaxException e) {
          Utils.appendLog(TAG, "Error while parsing url in for the webservice");
        }
        break;

      case 3:
        try {
          uri = new URI("https://" + this.cloudUrl + "/CSSNService/CardProcessor/FacialMatch");
        } catch (URISyntaxException e) {
          Utils.appendLog(TAG, "Error while parsing url in for the webservice");
        }
        break;

      // Other card types throw to the caller rather than reporting through the error listener.
      default:
        throw new IllegalArgumentException(
            "The options.NorrilinCardType can not be processed. This method is wrong implemented or you passed wrong values.");
    }
    // toASCIIString percent-encodes any non-ASCII characters in the option values before the task
    // receives the address.
    final String parsedUri = uri.toASCIIString();
    // The task is built on the given Activity's UI thread and reads cardType, cardRegion and
    // licensekey when the Runnable runs, so a call made in between changes what this request
    // sends.
    implementedActivity.runOnUiThread(new Runnable() {

      @Override
      public void run() {

        HttpProcessImageRequestTask task = new HttpProcessImageRequestTask(implementedActivity.getApplicationContext(), image1, image2,
            NorrilinAndroidMobileSDKController.this.cardType, NorrilinAndroidMobileSDKController.this.cardRegion, NorrilinAndroidMobileSDKController.this.licensekey,
            barcodeString);
        task.setListener(new NetworkListener() {

          @Override
          public void networkRequestCompleted(String result, int code) {
            // Every result goes to processImageRequestCompleted, which parses it according to the
            // cardType current at that moment.
            processImageRequestCompleted(result, code);
          }
        });
        task.execute(parsedUri);
      }
    });
  }

  /**
   * Processes images through the AssureID web service.
   *
   * @param barcodeString (optional)
   */
  public synchronized void callProcessImageConnectServices(final Bitmap image1, final Bitmap image2,
                                                           final String barcodeString, final Activity implementedActivity, ProcessImageRequestOptions options) {

    // Shares the card-processing state with the other processing and delete calls; the check only
    // logs.
    if (TaskState.RUNNING.equals(AppContext.getInstance().getCardProcessingState())) {
      Utils.appendLog("Alert", "You already have a processing call in progress.");
    }
    AppContext.getInstance().setCardProcessingState(TaskState.RUNNING);

    this.cardType = options.norrilinCardType;

    // Only a null address falls back to the subscription service base.
    if (this.cloudUrl == null) {
      this.cloudUrl = CONNECT_WEB_SERVER;
    }

    CodeMessageValue codeMessageValue = new CodeMessageValue("", 200);

    if (image1 == null) {
      codeMessageValue.code = 2;
      codeMessageValue.message = "Failed to process card because a front image was not provided.";
      if (this.norrilinErrorListener != null) {
        this.norrilinErrorListener.didFailWithError(2, "Failed to process card because a front image was not provided.");
      }
      return;
    }
    if (image2 == null && barcodeString == null && this.cardType == 0) {
      codeMessageValue.code = 2;
      codeMessageValue.message = "Failed to process card because a back image or PDF417 string was not provided.";
      if (this.norrilinErrorListener != null) {
        this.norrilinErrorListener
            .didFailWithError(2, "Failed to process card because a back image or PDF417 string was not provided.");
      }
      return;
    }
    // Credentials are read from the static instance; no address is built here, the task gets
    // cloudUrl through setCloudUrl.
    HttpProcessImageConnectRequestTask task = new HttpProcessImageConnectRequestTask(
        implementedActivity.getApplicationContext(), image1, image2, barcodeString, this.cardType, NorrilinAndroidMobileSDKController.instance.connectUsername,
        NorrilinAndroidMobileSDKController.instance.connectPassword, NorrilinAndroidMobileSDKController.instance.connectSubscription
    );
    task.setCloudUrl(cloudUrl);
    task.setListener(new NetworkListener() {

      @Override
      public void networkRequestCompleted(String result, int code) {
        processImageConnectRequestCompleted(result, code);
      }
    });
    // Started directly with the task's own excecute method, with no UI-thread posting or executor
    // chosen here.
    task.excecute();
  }

  /**
   * Deletes a document instance through the AssureID web service.
   */
  public synchronized void deleteInstanceConnectServices(final Activity implementedActivity, final String instanceID) {

    // Uses the same card-processing state as image processing, so a delete marks processing as
    // RUNNING too.
    if (TaskState.RUNNING.equals(AppContext.getInstance().getCardProcessingState())) {
      Utils.appendLog("Alert", "You already have a processing call in progress.");
    }
    AppContext.getInstance().setCardProcessingState(TaskState.RUNNING);

    if (this.cloudUrl == null) {
      this.cloudUrl = CONNECT_WEB_SERVER;
    }

    CodeMessageValue codeMessageValue = new CodeMessageValue("", 200);

    HttpDeleteInstanceConnectRequest task = new HttpDeleteInstanceConnectRequest(
        implementedActivity.getApplicationContext(), NorrilinAndroidMobileSDKController.instance.connectUsername,
        NorrilinAndroidMobileSDKController.instance.connectPassword, instanceID
    );
    task.setCloudUrl(cloudUrl);
    task.setListener(new NetworkListener() {

      @Override
      public void networkRequestCompleted(String result, int code) {
        // The state is set to FINISHED first; results go only to connectWebServiceListener, with
        // 200 as success and any other code passed to the failed callback with the body.
        AppContext.getInstance().setCardProcessingState(TaskState.FINISHED);
        if (code == 200) {
          connectWebServiceListener.deleteImageConnectServiceCompleted(instanceID);
        } else {
          connectWebServiceListener.deleteImageConnectServiceFailed(code, result);
        }
      }
    });
    // THREAD_POOL_EXECUTOR runs the task in parallel with other tasks instead of on AsyncTask's
    // serial default executor.
    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * Activates the license key through the Norrilin web service.
   */
  public synchronized void callActivateLicenseKeyService(final String licensekey) {

    if (TaskState.RUNNING.equals(AppContext.getInstance().getActivationState())) {
      Utils.appendLog("Alert", "You already have a activation call in progress.");
    }
    // TextUtils.isEmpty covers both null and "" here, unlike the null-only checks elsewhere.
    if (TextUtils.isEmpty(this.cloudUrl)) {
      this.cloudUrl = NORRILIN_WEB_SERVER;
    }

    AppContext.getInstance().setActivationState(TaskState.RUNNING);
    // Posted to the bound Activity's UI thread, so getInstance must have bound an Activity first;
    // getContext is read again when the Runnable runs.
    this.context.runOnUiThread(new Runnable() {

      @Override
      public void run() {

        HttpActivateLicenseRequestTask task = new HttpActivateLicenseRequestTask(getContext().getApplicationContext());
        task.setCloudAddress(cloudUrl);
        task.setLicenseKey(licensekey);
        task.setListener(new NetworkListener() {

          @Override
          public void networkRequestCompleted(String result, int code) {
            // activateLicenseKeyRequestCompleted marks activation FINISHED and reports the parsed
            // result or an error.
            activateLicenseKeyRequestCompleted(result, code);
          }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      }
    });
  }

  /**
   * Stores the key, forces cloudUrl to NORRILIN_WEB_SERVER and starts validation on the thread
   * pool; validateLicenseKeyCompleted then replaces the license details. Being public, it also
   * lets the app rerun validation with an unchanged key.
   */
  public synchronized void callValidateLicenseKeyService(String licensekey) {

    if (TaskState.RUNNING.equals(AppContext.getInstance().getValidationState())) {
      Utils.appendLog("Alert", "You already have a validation call in progress.");
    }
    AppContext.getInstance().setValidationState(TaskState.RUNNING);

    this.licensekey = licensekey;
    this.cloudUrl = NORRILIN_WEB_SERVER;

    HttpValidateLicenseRequestTask task = new HttpValidateLicenseRequestTask(context);
    task.setCloudAddress(cloudUrl);
    task.setLicenseKey(this.licensekey);
    task.setListener(new NetworkListener() {

      @Override
      public void networkRequestCompleted(String result, int code) {
        validateLicenseKeyCompleted(result, code);
      }
    });
    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * Sends the given credentials to the cloudUrl just set by getInstance; the completion handler
   * matches the response against the stored instance subscription, not against this parameter.
   */
  private synchronized void callValidateConnectSubscriptionService(String connectUsername, String connectPassword, String connecSubscription) {

    if (TaskState.RUNNING.equals(AppContext.getInstance().getValidationState())) {
      Utils.appendLog("Alert", "You already have a validation call in progress.");
    }
    AppContext.getInstance().setValidationState(TaskState.RUNNING);

    if (this.cloudUrl == null) {
      this.cloudUrl = CONNECT_WEB_SERVER;
    }

    HttpValidateConnectSubscriptionRequestTask task = new HttpValidateConnectSubscriptionRequestTask(context);
    task.setCloudAddress(cloudUrl);
    task.setUsername(connectUsername);
    task.setPassword(connectPassword);
    task.setSubcription(connecSubscription);
    task.setListener(new NetworkListener() {

      @Override
      public void networkRequestCompleted(String result, int code) {
        validateConnectSubscriptionCompleted(result, code);
      }
    });
    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * Shows the camera UI for credential acquisition.
   * Deprecated: use showManualCameraInterface or showCameraInterfacePDF417 instead.
   */
  @Deprecated
  public synchronized void showCameraInterface(Activity activityparent, int cardType, int cardRegion, boolean isBackSide) {
    // The fields are set here and again by the method this dispatches to.
    this.cardRegion = cardRegion;
    this.cardType = cardType;

    this.activityparent = activityparent;
    this.isBackSide = isBackSide;

    // A driver's license back side in region 0 or 1 goes to the barcode scanner and every other
    // type 0 capture to the manual camera; types 1 and 2 always open the manual camera with
    // isBackSide false, and any other type opens nothing. Type 0, region 1, back opens the
    // scanner; region 2, back opens the manual camera.
    switch (cardType) {
      case 0:
        if (!(cardRegion == 0
            || cardRegion == 1)
            || !isBackSide) {
          showManualCameraInterface(activityparent, cardType, cardRegion, isBackSide);
          break;
        } else {
          showCameraInterfacePDF417(activityparent, cardType, cardRegion);
          break;
        }
      case 1:
        showManualCameraInterface(activityparent, cardType, cardRegion, false);
        break;
      case 2:
        showManualCameraInterface(activityparent, cardType, cardRegion, false);
        break;
    }
  }

  /**
   * Shows the camera UI for credential acquisition.
   */
  public synchronized void showManualCameraInterface(Activity activityparent, int cardType, int cardRegion, boolean isBackSide) {
    this.cardRegion = cardRegion;
    this.cardType = cardType;

    this.activityparent = activityparent;
    this.isBackSide = isBackSide;
    // Without camera permission the method asks for it with request code 100 and returns; it must
    // be called again after the grant, since nothing here resumes the launch.
    int hasPermission = ContextCompat.checkSelfPermission(activityparent,
        Manifest.permission.CAMERA);
    if (hasPermission != PackageManager.PERMISSION_GRANTED) {
      activityparent.requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
      return;
    }

    // Only reports an offline error (code 0); the launch below still goes ahead.
    validateUserConnection();
    // On failure validateUserAction has already reported error 9 or 10 and no screen opens.
    if (validateUserAction()) {
      if (TaskState.RUNNING.equals(AppContext.getInstance().getCroppingState())) {
        Utils.appendLog("Alert", "You already have a cropping in progress.");
      }
      AppContext.getInstance().setCroppingState(TaskState.RUNNING);
      Intent cropingPictureNew = null;

      // Both screens receive the same extras under the same case-sensitive keys, so a screen
      // reading "FLASHLIGHT" relies on that exact spelling.
      if (supportCamera2(activityparent)) {
        Utils.appendLog(TAG, "camera2 selected");
        cropingPictureNew = new Intent(activityparent, Camera2CardDetectManual.class);
        cropingPictureNew.putExtra("cardType", cardType);
        cropingPictureNew.putExtra("isBackSide", this.isBackSide);

        cropingPictureNew.putExtra("width", this.width);
        cropingPictureNew.putExtra("height", this.height);
        cropingPictureNew.putExtra("showWatermark", this.showWatermark);
        cropingPictureNew.putExtra("FLASHLIGHT", this.showFlashlight);
        cropingPictureNew.putExtra("showStatusBar", this.showStatusBar);
        cropingPictureNew.putExtra("showActionBar", this.showActionBar);
        cropingPictureNew.putExtra("canShowBrackets", this.canShowBrackets);

        // Drawable
        Utils.setDrawableFlashlightOn(mFlashlightOnImageDrawable);
        Utils.setDrawableFlashlightOff(mFlashlightOffImageDrawable);

        activityparent.startActivity(cropingPictureNew);
      } else {
        Utils.appendLog(TAG, "camera1 selected");
        cropingPictureNew = new Intent(activityparent, CameraCardDetectManual.class);

        cropingPictureNew.putExtra("cardType", cardType);
        cropingPictureNew.putExtra("isBackSide", this.isBackSide);

        cropingPictureNew.putExtra("width", this.width);
        cropingPictureNew.putExtra("height", this.height);
        cropingPictureNew.putExtra("showWatermark", this.showWatermark);
        cropingPictureNew.putExtra("FLASHLIGHT", this.showFlashlight);
        cropingPictureNew.putExtra("showStatusBar", this.showStatusBar);
        cropingPictureNew.putExtra("showActionBar", this.showActionBar);
        cropingPictureNew.putExtra("canShowBrackets", this.canShowBrackets);

        // Drawable
        Utils.setDrawableFlashlightOn(mFlashlightOnImageDrawable);
        Utils.setDrawableFlashlightOff(mFlashlightOffImageDrawable);
        activityparent.startActivity(cropingPictureNew);
      }
    }

  }

  /**
   * Values below 5 are ignored, so 3 keeps the previous timeout (20 by default).
   */
  public synchronized void setFacialRecognitionTimeoutInSeconds(int waitSeconds) {
    if (waitSeconds >= 5) {
      this.facialRecognitionTimeoutInSeconds = waitSeconds;
    }
  }

  public synchronized int getFacialRecognitionTimeoutInSeconds() {
    return this.facialRecognitionTimeoutInSeconds;
  }

  /**
   * Returns true only when the license checks pass and facial capture is allowed; the cropping
   * state becomes RUNNING before the facial check, so a false result for a license without facial
   * capture still leaves it RUNNING.
   */
  public synchronized boolean showManualFacialCameraInterface(Activity activityparent) {
    this.activityparent = activityparent;

    validateUserConnection();
    if (validateUserAction()) {
      if (TaskState.RUNNING.equals(AppContext.getInstance().getCroppingState())) {
        Utils.appendLog("Alert", "You already have a cropping in progress.");
      }
      AppContext.getInstance().setCroppingState(TaskState.RUNNING);

      if (norrilinLicenseDetails.isFacialAllowed()) {
        Intent cropingPictureNew = new Intent(activityparent, Camera2FacialRecognitionManual.class);
        cropingPictureNew.putExtra("width", this.width);
        cropingPictureNew.putExtra("height", this.height);
        cropingPictureNew.putExtra("FLASHLIGHT", this.showFlashlight);
        cropingPictureNew.putExtra("showStatusBar", this.showStatusBar);
        cropingPictureNew.putExtra("showActionBar", this.showActionBar);
        Utils.setDrawableFlashlightOn(mFlashlightOnImageDrawable);
        Utils.setDrawableFlashlightOff(mFlashlightOffImageDrawable);
        activityparent.startActivity(cropingPictureNew);
        return true;
      }
    }
    return false;
  }


  /**
   * Shows the barcode UI for credential acquisition.
   */
  public synchronized void showCameraInterfacePDF417(Activity activityparent, int cardType, int cardRegion) {
    this.cardRegion = cardRegion;
    this.cardType = cardType;

    this.activityparent = activityparent;

    validateUserConnection();
    if (validateUserAction()) {
      // Unlike the manual paths, this only logs the cropping state and does not set it.
      if (TaskState.RUNNING.equals(AppContext.getInstance().getCroppingState())) {
        Utils.appendLog("Alert", "You already have a cropping in progress.");
      }
      // The Intent is built with the bound Activity but started from activityparent.
      Intent cropingPictureNew = new Intent(context, CameraPDF417.class);
      Utils.setDrawableFlashlightOn(mFlashlightOnImageDrawable);
      Utils.setDrawableFlashlightOff(mFlashlightOffImageDrawable);
      Utils.setDrawablePDF417(mPdf417BarcodeImageDrawable);

      cropingPictureNew.putExtra("FLASHLIGHT", this.showFlashlight);
      cropingPictureNew.putExtra("SHOWINITIALMESSAGE", this.showInitialMessage);
      cropingPictureNew.putExtra("WATERMARK", this.showWatermark);
      cropingPictureNew.putExtra("canCropBarcode", this.canCropBarcode);
      cropingPictureNew.putExtra("canCropBarcodeOnCancel", this.canCropBarcodeOnCancel);
      cropingPictureNew.putExtra("showStatusBar", this.showStatusBar);
      cropingPictureNew.putExtra("showActionBar", this.showActionBar);
      cropingPictureNew.putExtra("stopScanning", this.stopScanning);

      cropingPictureNew.putExtra("EXTRAS_LICENSE_KEY", LICENSE);
      cropingPictureNew.putExtra("EXTRAS_LICENSEE", OWNER);

      // The recognizer settings travel as a one-element array under
      // EXTRAS_RECOGNIZER_SETTINGS_ARRAY, which the scanner reads.
      Pdf417RecognizerSettings settings = new Pdf417RecognizerSettings();
      settings.setNullQuietZoneAllowed(true);
      RecognizerSettings[] settingsArray = new RecognizerSettings[]{settings};

      cropingPictureNew.putExtra("EXTRAS_RECOGNIZER_SETTINGS_ARRAY", settingsArray);
      activityparent.startActivity(cropingPictureNew);
    }
  }

  /**
   * The name of the country in which the device is located (i.e. USA). The device country is acquired
   * with a Geocoder from the device location.
   *
   * @return String
   *
   */
  public String getDeviceCountryName() {
    String country = null;
    // Every location getter returns null unless tracking was enabled, the license allows it and an
    // address has been geocoded.
    if (this.locationTrackingEnabled
        && norrilinLicenseDetails.isAssureIDAllowed()
        && this.address != null) {

      country = address.getCountryName();
    }
    return country;
  }

  /**
   * The ISO 3166-1 alpha-2 country code which was acquired by using a Geocoder with the latitude,
   * longitude coordinates of the device.
   *
   * @return String
   *
   */
  public String getDeviceCountryCode() {
    String countryCode = null;
    if (this.locationTrackingEnabled
        && norrilinLicenseDetails.isAssureIDAllowed()
        && this.address != null) {

      countryCode = address.getCountryCode();
    }
    return countryCode;
  }

  /**
   * The state in which the device is located. For US addresses the two-letter state code is taken
   * from the address lines.
   *
   * @return String
   *
   */
  public String getDeviceState() {

    String state = null;
    if (this.locationTrackingEnabled
        && norrilinLicenseDetails.isAssureIDAllowed()
        && this.address != null) {

      // Non-US addresses return the admin area; for US addresses that value is discarded and
      // replaced by the code parsed from the address lines, or null when none matches.
      state = address.getAdminArea();
      if (getDeviceCountryCode() != null && getDeviceCountryCode().equalsIgnoreCase("US")) {
        String fullAddress = "";
        // Each line is prefixed with a space so a code at the start of a line can still match the
        // space-delimited pattern.
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
          if (address.getAddressLine(i) != null) {
            fullAddress += " " + address.getAddressLine(i);
          }
        }

        state = null;
        Pattern p = Pattern.compile(" [A-Z]{2} ");

        // Keeps the last " XY "-style token (space, two capitals, space) before "USA", so a later
        // state code wins over an earlier two-letter word. The search runs on the upper-cased
        // text, so words like " of " are candidates too. For " 1 Elm Rd, Town, XY 00000, USA" the
        // result is "XY".
        // Without "USA" in the lines, the whole text is searched.
        int end = fullAddress.toUpperCase().indexOf("USA");
        Matcher m = p.matcher(fullAddress.toUpperCase().substring(0, end < 0 ? fullAddress.length() : end));
        while (m.find()) {
          state = m.group().trim();
        }
      }
    }
    return state;
  }

  /**
   * The area in which the device is located (i.e. Santa Cruz Island area), acquired with a Geocoder.
   *
   * @return String
   *
   */
  public String getDeviceArea() {
    String area = null;
    if (this.locationTrackingEnabled
        && norrilinLicenseDetails.isAssureIDAllowed()
        && this.address != null) {

      area = address.getSubLocality();
    }
    return area;
  }

  /**
   * The city in which the device is located, acquired with a Geocoder.
   *
   */
  public String getDeviceCity() {
    String city = null;
    if (this.locationTrackingEnabled
        && norrilinLicenseDetails.isAssureIDAllowed()
        && this.address != null) {

      city = address.getLocality();
    }
    return city;
  }

  /**
   * The ZIP code of the location in which the device is located, acquired with a Geocoder.
   *
   * @return String
   *
   */
  public String getDeviceZipCode() {
    String zipCode = null;
    if (this.locationTrackingEnabled
        && norrilinLicenseDetails.isAssureIDAllowed()
        && this.address != null) {

      zipCode = address.getPostalCode();
    }
    return zipCode;
  }

  /**
   * The formatted address in which the device is located, acquired with a Geocoder.
   *
   * @return String
   *
   */
  public String getDeviceAddress() {
    // Returns only the first address line; getMaxAddressLineIndex is -1 when the address has no
    // lines, which the last condition excludes.
    String fullAddress = null;
    if (this.locationTrackingEnabled
        && norrilinLicenseDetails.isAssureIDAllowed()
        && this.address != null
        && address.getMaxAddressLineIndex() >= 0) {

      fullAddress = address.getAddressLine(0);
    }
    return fullAddress;
  }

  /**
   * Used to acquire the current location of the device. The location is used for the location
   * tests of processed cards.
   *
   */
  public void enableLocationAuthentication(Activity contextActivity) {
    // The flag is set before the license and permission checks, so getters work as soon as an
    // address arrives, yet they still return null when the license forbids location.
    locationTrackingEnabled = true;

    // locationTrackingStarted stops a second registration; it becomes true only once
    // updateLocation found an enabled provider.
    if (!locationTrackingStarted) {
      if (this.norrilinLicenseDetails != null
          && this.norrilinLicenseDetails.isAssureIDAllowed()) {

        int permissionCheck = ContextCompat.checkSelfPermission(contextActivity,
            Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
          // Location uses the bound Activity's application context rather than contextActivity;
          // without permission the method asks for it with request code 200 and must be called
          // again after the grant.
          updateLocation(NorrilinAndroidMobileSDKController.instance.context.getApplicationContext());
          // Geocoding right away gives an address from any last known fix instead of waiting for
          // the first update.
          updateAddress();
        } else {
          contextActivity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 200);
        }
      }
    }
  }

  /**
   * Geocodes the current location into address, creating the geocoder on first use when an
   * Activity is bound; an empty result or an exception keeps the previous address.
   */
  private void updateAddress() {
    try {

      if (this.geocoder == null) {
        if (this.getContext() != null) {
          geocoder = new Geocoder(this.getContext(), Locale.getDefault());
        }
      }

      // Acquire the address of the device with the current latitude, longitude coordinates
      if (this.location != null && this.geocoder != null) {

        // Address found using coordinates
        List<Address> addresses = geocoder.getFromLocation(this.location.getLatitude(), this.location.getLongitude(), 1);

        // Address can be empty
        if (addresses != null && addresses.size() > 0) {
          this.address = addresses.get(0);
        }
      }

    } catch (IOException ioException) {
      // Catch network or other I/O problems.
    } catch (IllegalArgumentException illegalArgumentException) {
      // Catch invalid latitude or longitude values.
    }

  }

  /**
   * Registers for network updates when that provider is on, then GPS only if no network last-known
   * fix was found, each at most every 5 minutes or 1000 metres. With network on and a cached fix,
   * only network is used; with both providers off nothing starts and a later call retries.
   * Exceptions are logged and swallowed.
   */
  private void updateLocation(Context context) {
    try {
      locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

      // getting GPS status
      isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

      // getting network status
      isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

      if (!isGPSEnabled && !isNetworkEnabled) {
        // no network provider is enabled
      } else {
        this.canGetLocation = true;
        this.locationTrackingStarted = true;
        // if Network Enabled get lat/long using Network
        if (isNetworkEnabled) {
          // This instance is the listener, so each update arrives in onLocationChanged.
          locationManager.requestLocationUpdates(
              LocationManager.NETWORK_PROVIDER,
              MIN_TIME_BW_UPDATES,
              MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
          if (locationManager != null) {
            location = locationManager
                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {

              latitude = location.getLatitude();
              longitude = location.getLongitude();
            }
          }
        }

        // if GPS Enabled get lat/long using GPS Services
        if (isGPSEnabled) {
          if (location == null) {
            locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                MIN_TIME_BW_UPDATES,
                MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
            if (locationManager != null) {
              location = locationManager
                  .getLastKnownLocation(LocationManager.GPS_PROVIDER);
              if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
              }
            }
          }
        }
      }

    } catch (Exception e) {
      Utils.appendLog(TAG, e.getMessage());
    }
  }

  @Override
  public void onLocationChanged(Location location) {
    // Every new fix triggers a fresh geocode, replacing the address the getters read.
    this.location = location;
    updateAddress();

  }

  /**
   * Provider changes are ignored; the enabled flags set in updateLocation are not refreshed.
   */
  @Override
  public void onProviderDisabled(String provider) {

  }

  @Override
  public void onProviderEnabled(String provider) {

  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {

  }

  /**
   * Scores each location field as 1 match, 0 mismatch or 2 unknown when either side is null, with
   * case-insensitive equality. Licenses check zip, city, state and country name; medical cards
   * skip country; passports check only nationality against the ISO country code. Card zip "12345"
   * and device zip "12345" give 1; with no geocoded address every field gives 2.
   */
  private Card updateDeviceLocationTest(Card card, int cardType) {
    switch (cardType) {
      case 0:
        // The cast requires the card object to match cardType; the caller passes the type it
        // parsed.
        DriversLicenseCard dlcard = (DriversLicenseCard) card;

        if (dlcard.getZip() != null && getDeviceZipCode() != null) {
          if (dlcard.getZip().equalsIgnoreCase(this.getDeviceZipCode())) {
            card.idLocationZipcodeTestResult = 1;
          } else {
            card.idLocationZipcodeTestResult = 0;
          }
        } else {
          card.idLocationZipcodeTestResult = 2;
        }

        if (dlcard.getCity() != null && getDeviceCity() != null) {
          if (dlcard.getCity().equalsIgnoreCase(this.getDeviceCity())) {
            card.idLocationCityTestResult = 1;
          } else {
            card.idLocationCityTestResult = 0;
          }
        } else {
          card.idLocationCityTestResult = 2;
        }

        if (dlcard.getState() != null && getDeviceState() != null) {
          if (dlcard.getState().equalsIgnoreCase(this.getDeviceState())) {
            card.idLocationStateTestResult = 1;
          } else {
            card.idLocationStateTestResult = 0;
          }
        } else {
          card.idLocationStateTestResult = 2;
        }

        // Licenses compare against the country name, while passports compare nationality with the
        // two-letter country code.
        if (dlcard.getIdCountry() != null && getDeviceCountryName() != null) {
          if (dlcard.getIdCountry().equalsIgnoreCase(this.getDeviceCountryName())) {
            card.idLocationCountryTestResult = 1;
          } else {
            card.idLocationCountryTestResult = 0;
          }
        } else {
          card.idLocationCountryTestResult = 2;
        }

        return dlcard;

      case 1:

        MedicalCard mcard = (MedicalCard) card;

        if (mcard.getZip() != null && getDeviceZipCode() != null) {
          if (mcard.getZip().equalsIgnoreCase(this.getDeviceZipCode())) {
            card.idLocationZipcodeTestResult = 1;
          } else {
            card.idLocationZipcodeTestResult = 0;
          }
        } else {
          card.idLocationZipcodeTestResult = 2;
        }

        if (mcard.getCity() != null && getDeviceCity() != null) {
          if (mcard.getCity().equalsIgnoreCase(this.getDeviceCity())) {
            card.idLocationCityTestResult = 1;
          } else {
            card.idLocationCityTestResult = 0;
          }
        } else {
          card.idLocationCityTestResult = 2;
        }

        if (mcard.getState() != null && getDeviceState() != null) {
          if (mcard.getState().equalsIgnoreCase(this.getDeviceState())) {
            card.idLocationStateTestResult = 1;
          } else {
            card.idLocationStateTestResult = 0;
          }
        } else {
          card.idLocationStateTestResult = 2;
        }

        card.idLocationCountryTestResult = 2;

        return mcard;

      case 2:

        PassportCard pcard = (PassportCard) card;

        card.idLocationZipcodeTestResult = 2;
        card.idLocationCityTestResult = 2;
        card.idLocationStateTestResult = 2;

        if (pcard.getNationality() != null && getDeviceCountryCode() != null) {
          if (pcard.getNationality().equalsIgnoreCase(this.getDeviceCountryCode())) {
            card.idLocationCountryTestResult = 1;
          } else {
            card.idLocationCountryTestResult = 0;
          }
        } else {
          card.idLocationCountryTestResult = 2;
        }

        return pcard;

      default:
        return card;

    }
  }

  private Drawable getPdf417BarcodeImageDrawable() {
    return mPdf417BarcodeImageDrawable;
  }

  protected Activity getContext() {
    return this.context;
  }

  protected synchronized void setContext(Activity a) {
    this.context = a;
  }

  public String getWatermarkText() {
    return watermark;
  }

  public String getInstructionText() {
    return instructionText;
  }

  public String getSubInstructionText() {
    return subInstructionText;
  }

  public int getWatermarkMarginLeft() {
    return watermarkMarginLeft;
  }

  public int getWatermarkMarginTop() {
    return watermarkMarginTop;
  }

  public int getWatermarkMarginRight() {
    return watermarkMarginRight;
  }

  public int getWatermarkMarginBottom() {
    return watermarkMarginBottom;
  }

  public int getFlashlightMarginLeft() {
    return flashlightMarginLeft;
  }

  public int getFlashlightMarginTop() {
    return flashlightMarginTop;
  }

  public int getFlashlightMarginRight() {
    return flashlightMarginRight;
  }

  public int getFlashlightMarginBottom() {
    return flashlightMarginBottom;
  }

  public int getInstructionMarginLeft() {
    return instructionMarginLeft;
  }

  public int getSubInstructionMarginLeft() {
    return subInstructionMarginLeft;
  }

  public int getInstructionMarginTop() {
    return instructionMarginTop;
  }

  public int getSubInstructionMarginTop() {
    return subInstructionMarginTop;
  }

  public Paint getSubInstructionPaint() {
    return subInstructionPaint;
  }

  public Paint getInstructionPaint() {
    return instructionPaint;
  }

  public int getWidth() {
    return this.width;
  }

  public int getHeight() {
    return this.height;
  }

  /**
   * Sets FINISHED first, then does nothing further unless webServiceListener is set. A null result
   * gives error 4, a failing status passes the server code and body, a body flagged by
   * checkResponseErrorCodes reports that error, and only then is the body parsed by cardType; any
   * exception becomes error 4 with its message.
   */
  private void processImageRequestCompleted(String result, int code) {

    AppContext.getInstance().setCardProcessingState(TaskState.FINISHED);
    try {
      if (this.webServiceListener != null) {
        CodeMessageValue codeMessageValue = new CodeMessageValue("", 200);

        if (result == null) {
          codeMessageValue.code = 4;
          codeMessageValue.message = "NorrilinErrorUnknown";
          if (this.norrilinErrorListener != null) {
            this.norrilinErrorListener.didFailWithError(4, "NorrilinErrorUnknown");
          }
        } else if (!isRequestValid(code)) {
          codeMessageValue.code = code;
          codeMessageValue.message = result;
          if (this.norrilinErrorListener != null) {
            this.norrilinErrorListener.didFailWithError(code, result);
          }
        } else {
          // A null return means no negative response code was found and the body can be parsed.
          codeMessageValue = checkResponseErrorCodes(result);
          if (codeMessageValue != null) {
            if (this.norrilinErrorListener != null) {
              this.norrilinErrorListener.didFailWithError(codeMessageValue.code, codeMessageValue.message);
            }
          } else {
            switch (this.cardType) {
              case 0:

                // License parsing takes the region because field handling depends on it; the
                // location test then fills the result fields.
                DriversLicenseCard dlcard = DriversLicenseCard.licenseCardWithJson(result, this.cardRegion);
                dlcard = (DriversLicenseCard) updateDeviceLocationTest(dlcard, 0);
                this.webServiceListener.processImageServiceCompleted(dlcard);
                break;
              case 1:
                MedicalCard mcard = MedicalCard.NorrilinMedicalCardWithJson(result);
                mcard = (MedicalCard) updateDeviceLocationTest(mcard, 1);
                this.webServiceListener.processImageServiceCompleted(mcard);
                break;
              case 2:
                PassportCard passportCard = PassportCard.NorrilinPassportCardWithJson(result);
                passportCard = (PassportCard) updateDeviceLocationTest(passportCard, 2);
                this.webServiceListener.processImageServiceCompleted(passportCard);
                break;
              case 3:
                // Facial results skip the location test.
                FacialData facialData = FacialData.NorrilinFacialDataWithJson(result);
                this.webServiceListener.processImageServiceCompleted(facialData);
                break;
              default:
                throw new IllegalStateException(
                    "This method is wrong implemented or "
                        + "the current cardType is not valid.");
            }
          }
        }
      }
    } catch (Exception e) {
      Utils.appendLog(TAG, "Error: " + e.getMessage());
      if (this.norrilinErrorListener != null) {
        this.norrilinErrorListener.didFailWithError(4, e.getMessage());
      }
    }
  }

  /**
   * Sets FINISHED first and hands the raw response text, not a parsed card, to
   * connectWebServiceListener for types 0 and 2. Other types throw inside the try, which the catch
   * turns into error 4 with the exception message.
   */
  private void processImageConnectRequestCompleted(String result, int code) {

    AppContext.getInstance().setCardProcessingState(TaskState.FINISHED);
    try {
      if (this.connectWebServiceListener != null) {
        CodeMessageValue codeMessageValue = new CodeMessageValue("", 200);

        if (result == null) {
          codeMessageValue.code = 4;
          codeMessageValue.message = "NorrilinErrorUnknown";
          if (this.norrilinErrorListener != null) {
            this.norrilinErrorListener.didFailWithError(4, "NorrilinErrorUnknown");
          }
        } else if (!isRequestValid(code)) {
          codeMessageValue.code = code;
          codeMessageValue.message = result;
          if (this.norrilinErrorListener != null) {
            this.norrilinErrorListener.didFailWithError(code, result);
          }
        } else {
          if (codeMessageValue.code == 200) {
            switch (this.cardType) {
              case 0:
                this.connectWebServiceListener.processImageConnectServiceCompleted(result);
                break;
              case 2:
                this.connectWebServiceListener.processImageConnectServiceCompleted(result);
                break;
              default:
                throw new IllegalStateException(
                    "This method is wrong implemented or "
                        + "the current cardType is not valid.");
            }
          } else {
            if (norrilinErrorListener != null) {
              this.norrilinErrorListener.didFailWithError(codeMessageValue.code, codeMessageValue.message);
            }
          }
        }
      }
    } catch (Exception e) {
      Utils.appendLog(TAG, "Error: " + e.getMessage());
      if (this.norrilinErrorListener != null) {
        this.norrilinErrorListener.didFailWithError(4, e.getMessage());
      }
    }
  }

  /**
   * Needs all four activation fields in the JSON; a missing one raises JSONException and becomes
   * error 4. An empty body also gives error 4, and a failing status passes the server code and
   * body to the error listener.
   */
  private void activateLicenseKeyRequestCompleted(String result, int code) {

    AppContext.getInstance().setActivationState(TaskState.FINISHED);
    try {
      CodeMessageValue codeMessageValue = new CodeMessageValue("", code);
      if (result == null || result.length() == 0) {
        codeMessageValue.code = 4;
        codeMessageValue.message = "NorrilinErrorUnknown";
        if (this.norrilinErrorListener != null) {
          this.norrilinErrorListener.didFailWithError(4, "NorrilinErrorUnknown");
        }
      } else if (isRequestValid(code)) {
        JSONObject json = new JSONObject(result);

        LicenseActivationDetails detailsObj = new LicenseActivationDetails();
        detailsObj.setIsLicenseKeyActivatedDescscription(json.getString("IsLicenseKeyActivatedDesc"));
        detailsObj.setWebResponseDescription(json.getString("WebResponseDescription"));
        detailsObj.setWebResponseCode(json.getInt("WebResponseCode"));
        detailsObj.setIsLicenseKeyActivated(json.getBoolean("IsLicenseKeyActivated"));

        this.webServiceListener.activateLicenseKeyCompleted(detailsObj);
      } else {
        codeMessageValue.message = result;
        if (this.norrilinErrorListener != null) {
          this.norrilinErrorListener.didFailWithError(codeMessageValue.code, result);
        }
      }
    } catch (JSONException e) {
      Utils.appendLog(TAG, e.getMessage());
      if (this.norrilinErrorListener != null) {
        this.norrilinErrorListener.didFailWithError(4, e.getMessage());
      }
    }
  }

  /**
   * Clears the license details first so any failure leaves none, which makes validateUserAction
   * reject later launches. Each field uses getBoolean or getString, so a missing key throws
   * JSONException, reported as error 4 and then rethrown as IllegalStateException.
   */
  private void validateLicenseKeyCompleted(String result, int code) {

    Utils.appendLog(TAG, "public void validateLicenseKeyCompleted(String result, int code)");
    Utils.appendLog(TAG, "result=" + result);
    AppContext.getInstance().setValidationState(TaskState.FINISHED);
    try {
      this.norrilinLicenseDetails = null;
      CodeMessageValue codeMessageValue = new CodeMessageValue("", code);
      if (result == null || result.length() == 0) {
        codeMessageValue.message = "NorrilinErrorUnknown";
        codeMessageValue.code = 4;
        if (this.norrilinErrorListener != null) {
          this.norrilinErrorListener.didFailWithError(4, "NorrilinErrorUnknown");
        }
      } else if (isRequestValid(code)) {

        JSONObject json = new JSONObject(result);
        this.norrilinLicenseDetails = new LicenseDetails();
        this.norrilinLicenseDetails.setAccountStatus(json.getBoolean("AccountStatus"));
        this.norrilinLicenseDetails.setAddressVerification(json.getBoolean("AddressVerification"));

        this.norrilinLicenseDetails.setBarcodeAllowed(json.getBoolean("BarcodeAllowed"));
        this.norrilinLicenseDetails.setBarcodeProcesses(json.getString("BarcodeProcesses"));
        this.norrilinLicenseDetails.setCompanyName(json.getString("CompanyName"));
        this.norrilinLicenseDetails.setCustomerName(json.getString("CustomerName"));
        this.norrilinLicenseDetails.setDriversLicenseAllowed(json.getBoolean("DriversLicenseAllowed"));
        this.norrilinLicenseDetails.setDriversLicenseProcesses(json.getString("DriversLicenseProcesses"));
        this.norrilinLicenseDetails.setEmail(json.getString("Email"));
        this.norrilinLicenseDetails.setInsuranceAllowed(json.getBoolean("InsuranceAllowed"));
        this.norrilinLicenseDetails.setInsuranceProcesses(json.getString("InsuranceProcesses"));
        this.norrilinLicenseDetails.setLicenseKeyActivated(json.getBoolean("IsLicenseKeyActivated"));
        this.norrilinLicenseDetails.setPassportAllowed(json.getBoolean("PassportAllowed"));
        this.norrilinLicenseDetails.setPassportProcesses(json.getString("PassportProcesses"));
        this.norrilinLicenseDetails.setResponseCodeAuthorization(json.getString("ResponseCodeAuthorization"));
        this.norrilinLicenseDetails.setResponseMessageAuthorization(json.getString("ResponseMessageAuthorization"));
        this.norrilinLicenseDetails.setSoftwareProvider(json.getString("SoftwareProvider"));
        this.norrilinLicenseDetails.setWebResponseCode(json.getString("WebResponseCode"));
        this.norrilinLicenseDetails.setWebResponseDescription(json.getString("WebResponseDescription"));
        this.norrilinLicenseDetails.setFacialAllowed(json.getBoolean("FacialAllowed"));
        this.norrilinLicenseDetails.setAssureIDAllowed(json.getBoolean("AssureIDAllowed"));

        // The pending camera opens before the listener hears about the result; showCameraInterface
        // runs its own license checks and may report error 9 or 10.
        if (canShowCamera) {
          canShowCamera = false;
          showCameraInterface(activityparent, cardType, cardRegion, isBackSide);
        }

        // validateUserAction reports its own errors here, and the listener is told only when the
        // license is authorized, activated and the account active; it receives
        // LicenseDetails.Factory.clone of the stored details.
        if (validateUserAction() && this.webServiceListener != null) {
          this.webServiceListener.validateLicenseKeyCompleted(LicenseDetails.Factory.clone(this.norrilinLicenseDetails));
        }

        // Location tracking starts automatically only when the license allows it and tracking was
        // not already enabled. Otherwise its updates are removed and the location objects are
        // dropped.
        if (!this.locationTrackingEnabled && this.norrilinLicenseDetails.isAssureIDAllowed()) {
          enableLocationAuthentication(context);
        } else {
          this.canGetLocation = false;
          if (this.locationManager != null) {
            this.locationManager.removeUpdates(this);
          }
          this.locationManager = null;
          this.geocoder = null;
          this.address = null;
        }

      } else {
        codeMessageValue.message = result;
        codeMessageValue.code = code;
        if (this.norrilinErrorListener != null) {
          this.norrilinErrorListener.didFailWithError(code, result);
        }
      }
    } catch (JSONException e) {
      this.norrilinLicenseDetails = null;
      if (this.norrilinErrorListener != null) {
        this.norrilinErrorListener.didFailWithError(4, e.getMessage());
      }
      // The exception leaves this handler after the error listener is told, so it reaches whatever
      // invoked the network callback.
      throw new IllegalStateException("Error parsing the response from web server.", e);
    }
  }

  /**
   * A body starting with "<" is treated as error 4 before any JSON parsing. Otherwise the array
   * entry whose "Id" equals the stored subscription, case-insensitively, is used, first match
   * winning. For [{"Id":"A","IsActive":true},{"Id":"b","IsActive":false}] with subscription "B",
   * the second entry matches, the account is inactive and error 1 is reported.
   */
  private void validateConnectSubscriptionCompleted(String result, int code) {

    Utils.appendLog(TAG, "public void validateConnectSubscriptionCompleted(String result, int code)");
    Utils.appendLog(TAG, "result=" + result);
    AppContext.getInstance().setValidationState(TaskState.FINISHED);
    try {
      this.norrilinLicenseDetails = null;
      CodeMessageValue codeMessageValue = new CodeMessageValue("", code);

      if (result == null || result.length() == 0) {
        codeMessageValue.message = "NorrilinErrorUnknown";
        codeMessageValue.code = 4;
        if (this.norrilinErrorListener != null) {
          this.norrilinErrorListener.didFailWithError(4, "NorrilinErrorUnknown");
        }
      } else if (result.trim().startsWith("<")) {
        codeMessageValue.message = "NorrilinErrorUnknown";
        codeMessageValue.code = 4;
        if (this.norrilinErrorListener != null) {
          this.norrilinErrorListener.didFailWithError(4, "NorrilinErrorUnknown");
        }
      } else if (isRequestValid(code)) {
        JSONArray jsonArray = new JSONArray(result);

        if (jsonArray.length() > 0) {

          JSONObject json = null;
          String subcription;
          for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject subscriptionData = jsonArray.getJSONObject(i);
            subcription = subscriptionData.getString("Id");
            if (subcription != null && instance.connectSubscription != null) {
              if (subcription.equalsIgnoreCase(instance.connectSubscription)) {
                json = jsonArray.getJSONObject(i);
                break;
              }
            }
          }
          if (json != null) {
            this.norrilinLicenseDetails = new LicenseDetails();
            this.norrilinLicenseDetails.setAccountStatus(json.getBoolean("IsActive"));

            // Subscription accounts get fixed capabilities: barcode, license and passport allowed,
            // insurance and facial not. Authorization code "0" parses to 0, which
            // isLicenseKeyAuthorized accepts.
            this.norrilinLicenseDetails.setBarcodeAllowed(true);
            this.norrilinLicenseDetails.setDriversLicenseAllowed(true);
            this.norrilinLicenseDetails.setInsuranceAllowed(false);
            this.norrilinLicenseDetails.setLicenseKeyActivated(json.getBoolean("IsActive"));
            this.norrilinLicenseDetails.setPassportAllowed(true);
            this.norrilinLicenseDetails.setResponseCodeAuthorization("0");
            this.norrilinLicenseDetails.setFacialAllowed(false);
            this.norrilinLicenseDetails.setAssureIDAllowed(true);
          }
        }

        // The camera opens even when no subscription matched; showCameraInterface then finds no
        // license details and reports error 9.
        if (canShowCamera) {
          canShowCamera = false;
          showCameraInterface(activityparent, cardType, cardRegion, isBackSide);
        }

        // With no subscription matching the stored Id, norrilinLicenseDetails stays null and the
        // caller gets error 1.
        if (this.norrilinLicenseDetails != null && this.norrilinLicenseDetails.accountStatus()) {
          if (this.webServiceListener != null) {
            this.webServiceListener.validateLicenseKeyCompleted(LicenseDetails.Factory.clone(this.norrilinLicenseDetails));
          }
        } else {
          codeMessageValue.code = 1;
          codeMessageValue.message = "Unable to authentication subscription";
          if (this.norrilinErrorListener != null) {
            this.norrilinErrorListener.didFailWithError(1, "Unable to authentication subscription");
          }

        }
        if (!this.locationTrackingEnabled
            && this.norrilinLicenseDetails != null && this.norrilinLicenseDetails.isAssureIDAllowed()) {
          enableLocationAuthentication(context);
        } else {
          this.canGetLocation = false;
          if (this.locationManager != null) {
            this.locationManager.removeUpdates(this);
          }
          this.locationManager = null;
          this.geocoder = null;
          this.address = null;
        }
      } else {
        codeMessageValue.message = result;
        codeMessageValue.code = code;
        if (this.norrilinErrorListener != null) {
          this.norrilinErrorListener.didFailWithError(code, result);
        }
      }
    } catch (JSONException e) {
      this.norrilinLicenseDetails = null;
      if (this.norrilinErrorListener != null) {
        this.norrilinErrorListener.didFailWithError(4, e.getMessage());
      }
      throw new IllegalStateException("Error parsing the response from web server.", e);
    }
  }

  /**
   * Runs three checks in order and reports only the first failure: authorization code at least 0
   * (error 9), license activated (error 9), account active (error 10). An authorization code of
   * "-1" gives 9 with "Invalid License Key".
   */
  private boolean validateUserAction() {

    // Check if the license key is valid and activated
    if (!isLicenseKeyAuthorized()) {
      Utils.appendLog(TAG, "Invalid License Key");
      if (this.norrilinErrorListener != null) {
        this.norrilinErrorListener.didFailWithError(9, "Invalid License Key");
      }
      return false;
    }
    if (!isLicenseKeyActivated()) {
      Utils.appendLog(TAG, "License Key is not Activated");
      if (this.norrilinErrorListener != null) {
        this.norrilinErrorListener.didFailWithError(9, "License Key is not Activated");
      }
      return false;
    }
    if (!canUseSDK()) {
      Utils.appendLog(TAG, "Account disabled.");
      if (this.norrilinErrorListener != null) {
        this.norrilinErrorListener.didFailWithError(10, "Account disabled.");
      }
      return false;
    }

    return true;
  }

  /**
   * Only reports code 0 when offline; callers continue regardless, and a null Activity skips the
   * check.
   */
  private void validateUserConnection() {

    // Report an error when the network is not available
    if (this.context != null && !Utils.isNetworkAvailable(this.context)) {
      Utils.appendLog(TAG, "Internet connection appears to be offline. Please check your network settings.");
      if (this.norrilinErrorListener != null) {
        this.norrilinErrorListener.didFailWithError(0,
            "Internet connection appears to be offline. Please check your network settings.");
      }
    }
  }

  private boolean canUseSDK() {
    return (this.norrilinLicenseDetails != null && this.norrilinLicenseDetails.accountStatus());
  }

  /**
   * Returns the first negative response code found as a message and error code, or null when none
   * is negative. Codes arrive as strings and an empty one counts as 0; a missing key or
   * non-numeric text throws and becomes error 4 with the exception message. The facial type reads
   * nothing and returns null.
   */
  private CodeMessageValue checkResponseErrorCodes(String result) {

    try {
      JSONObject json = new JSONObject(result);

      String providerResponse;
      int responseCodeFront = 0;
      String providerResponseBack;
      int responseCodeBack = 0;
      String providerResponseBarcode;
      int responseCodeBarcode = 0;
      int responseCodeAuthorizition = 0;
      int responseGeneral = 0;

      switch (this.cardType) {
        case 0:
          providerResponse = json.getString("ResponseCodeAuthorization");
          if (!providerResponse.isEmpty()) {
            responseCodeAuthorizition = Integer.parseInt(providerResponse);
          }

          providerResponse = json.getString("WebResponseCode");
          if (!providerResponse.isEmpty()) {
            responseGeneral = Integer.parseInt(providerResponse);
          }

          // The barcode code is read only for regions 0 and 1, where the barcode path may have
          // been used.
          if (this.cardRegion == 0
              || 1 == this.cardRegion) {
            providerResponse = json.getString("ResponseCodeProcBarcode");
            if (!providerResponse.isEmpty()) {
              responseCodeBarcode = Integer.parseInt(providerResponse);
            }
          }

          // State codes are checked when no barcode text was captured or the region is outside 0
          // and 1; a negative auto-detect code wins over a negative processing code and maps to 6.
          if (barcodeString == "NA"
              || (this.cardRegion != 0
              && this.cardRegion != 1)) {
            providerResponse = json.getString("ResponseCodeAutoDetectState");
            if (!providerResponse.isEmpty()) {
              responseCodeFront = Integer.parseInt(providerResponse);
            }

            providerResponse = json.getString("ResponseCodeProcState");
            if (!providerResponse.isEmpty()) {
              responseCodeBack = Integer.parseInt(providerResponse);
            }

            if (responseCodeFront < 0) {
              return new CodeMessageValue(json.getString("ResponseCodeAutoDetectStateDesc"), 6);
            } else if (responseCodeBack < 0) {
              return new CodeMessageValue(json.getString("ResponseCodeProcStateDesc"), 2);
            }
          }

          // Remaining checks run in priority order: barcode (2), authorization (1), then a general
          // code below 1, so a WebResponseCode of 0 also counts as failure (7).
          if (responseCodeBarcode < 0) {
            return new CodeMessageValue(json.getString("ResponseCodeProcBarcodeDesc"), 2);
          }
          if (responseCodeAuthorizition < 0) {
            return new CodeMessageValue(json.getString("ResponseMessageAuthorization"), 1);
          }
          // General error from web service when the user do not have priviligies to call the service.
          if (responseGeneral < 1) {
            return new CodeMessageValue(json.getString("WebResponseDescription"), 7);
          }
          break;
        case 1:
          providerResponse = json.getString("ResponseCodeAuthorization");
          if (!providerResponse.isEmpty()) {
            responseCodeAuthorizition = Integer.parseInt(providerResponse);
          }

          providerResponseBack = json.getString("ResponseCodeProcMedicalCard");
          if (!providerResponseBack.isEmpty()) {
            responseCodeBack = Integer.parseInt(providerResponseBack);
          }

          providerResponse = json.getString("WebResponseCode");
          if (!providerResponse.isEmpty()) {
            responseGeneral = Integer.parseInt(providerResponse);
          }
          // Order is authorization (1), medical processing (2), general (7); the first negative or
          // sub-1 value decides the result.
          if (responseCodeAuthorizition < 0) {
            return new CodeMessageValue(json.getString("ResponseMessageAuthorization"), 1);
          }
          if (responseCodeBack < 0) {
            return new CodeMessageValue(json.getString("ResponseCodeProcMedicalCardDesc"), 2);
          }
          // General error from web service when the user do not have priviligies to call the service.
          if (responseGeneral < 1) {
            return new CodeMessageValue(json.getString("WebResponseDescription"), 7);
          }
          break;
        case 2:
          providerResponse = json.getString("ResponseCodeAuthorization");
          if (!providerResponse.isEmpty()) {
            responseCodeAuthorizition = Integer.parseInt(providerResponse);
          }

          providerResponseBack = json.getString("ResponseCodeProcPassport");
          if (!providerResponseBack.isEmpty()) {
            responseCodeBack = Integer.parseInt(providerResponseBack);
          }

          providerResponse = json.getString("WebResponseCode");
          if (!providerResponse.isEmpty()) {
            responseGeneral = Integer.parseInt(providerResponse);
          }
          // Passports follow the same order as medical cards with their own processing code.
          if (responseCodeAuthorizition < 0) {
            return new CodeMessageValue(json.getString("ResponseMessageAuthorization"), 1);
          }
          if (responseCodeBack < 0) {
            return new CodeMessageValue(json.getString("ResponseCodeProcPassportDesc"), 2);
          }
          // General error from web service when the user do not have priviligies to call the service.
          if (responseGeneral < 1) {
            return new CodeMessageValue(json.getString("WebResponseDescription"), 7);
          }
          break;
        default:
          break;
      }

    } catch (Exception e) {
      Utils.appendLog(TAG, e.getMessage());
      return new CodeMessageValue(e.getMessage(), 4);
    }
    return null;
  }

  /**
   * Parses the authorization code as a float so "0" or "1.5" pass and "-2" fails; non-numeric text
   * counts as not authorized.
   */
  private boolean isLicenseKeyAuthorized() {

    if (this.norrilinLicenseDetails == null) {
      return false;
    }
    float code;
    try {
      code = Float.parseFloat(this.norrilinLicenseDetails.getResponseCodeAuthorization());
    } catch (NumberFormatException nfe) {
      return false;
    }
    return code >= 0.0F;
  }

  private boolean isLicenseKeyActivated() {
    return (this.norrilinLicenseDetails != null && this.norrilinLicenseDetails.isLicenseKeyActivated());
  }

  /**
   * Mutable message and code pair built for errors; note the constructor takes the message first,
   * as in new CodeMessageValue(desc, 6).
   */
  private static class CodeMessageValue {

    public String message;
    public int code;

    public CodeMessageValue() {
      this.message = "";
      this.code = 0;
    }

    public CodeMessageValue(String msg, int code) {
      this.message = msg;
      this.code = code;
    }
  }

  /**
   * One device model, matched exactly against Build.MODEL, always gets the older camera screen;
   * other devices need a suitable back camera.
   */
  private Boolean supportCamera2(Activity contextActivity) {
    String deviceModel = Build.MODEL;
    if (deviceModel.equals("Nexus 9"))
      return false;

    return hasSuitableCamera2Camera(contextActivity);
  }


  /**
   * Checks if the device has a back camera with full hardware level or per-frame sync latency.
   */
  private boolean hasSuitableCamera2Camera(Activity contextActivity) {
    // Only back-facing cameras are considered.
    return Utils.hasSuitableCamera2Camera(contextActivity, CameraCharacteristics.LENS_FACING_BACK);
  }

  public void setNorrilinTagReadingListener(NorrilinTagReadingListener tagListener) {
    this.tagListener = tagListener;
  }

  public NorrilinTagReadingListener getNorrilinTagReadingListener() {
    return this.tagListener;
  }

  /**
   * Stores the adapter and Activity, then, if NFC is on, routes tag intents with IsoDep technology
   * back to the same Activity through a single-top, clear-top PendingIntent.
   * enableForegroundDispatch requires that Activity to be in the foreground; with NFC off only the
   * references are stored.
   */
  public void listenNFC(Activity contextActivity, NfcAdapter adapter) {
    nfcAdapter = adapter;
    this.nfcContextActivty = contextActivity;

    if (adapter != null && adapter.isEnabled()) {
      PendingIntent pendingIntent = PendingIntent.getActivity(contextActivity, 0,
          contextActivity.getIntent().addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
              | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED), 0);

      IntentFilter tagFilter = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
      adapter.enableForegroundDispatch(contextActivity, pendingIntent, new IntentFilter[]{tagFilter}, new String[][]{new String[]{IsoDep.class.getName()}});
    }
  }

  /**
   * Initiates a read of an NFC Tag
   *
   * @param intent         to read from
   * @param docNumber      document number, 9 characters
   * @param dateOfBirth    date of birth, 6 characters
   * @param dateOfExiparyn date of expiry, 6 characters
   */
  public void readNFCTag(Intent intent, String docNumber, String dateOfBirth, String dateOfExiparyn) {
    // Reading eChips requires AssureID
    if (this.norrilinLicenseDetails.isAssureIDAllowed()) {
      // All three lengths must match exactly; a document number of 8 characters returns without
      // reading and without notifying the tag listener.
      if (docNumber != null && docNumber.length() == 9
          && dateOfBirth != null && dateOfBirth.length() == 6
          && dateOfExiparyn != null && dateOfExiparyn.length() == 6) {
        String action = intent.getAction();
        // NDEF intents start a read only when their type is text/plain.
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
          if (MIME_TEXT_PLAIN.equals(intent.getType())) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            new NdefReaderTask(this.nfcContextActivty, docNumber, dateOfBirth, dateOfExiparyn).execute(tag);
          }
        } else if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
          // In case we would still use the Tech Discovered Intent
          Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
          // Tech intents start one read when IsoDep appears in the tag's tech list; the loop stops
          // at the first match.
          String[] techList = tag.getTechList();
          String searchedTech = IsoDep.class.getName();

          for (String tech : techList) {
            if (searchedTech.equals(tech)) {
              new NdefReaderTask(this.nfcContextActivty, docNumber, dateOfBirth, dateOfExiparyn).execute(tag);
              break;
            }
          }
        }
      }
    } else {
      // A license without chip reading gets a tagReadFailed callback when a tag listener is set.
      if (this.tagListener != null) this.tagListener.tagReadFailed("Not Authorized to read eChips");
    }
  }

  /**
   * Only statuses 0, 3, 4 and 5 count as failures; every other status, 200 included, passes, so
   * the completion handlers still check the body after this.
   */
  private boolean isRequestValid(int status) {

    switch (status) {
      case 0:
      case 3:
      case 4:
      case 5:
        return false;
      default:
        return true;
    }
  }

}
