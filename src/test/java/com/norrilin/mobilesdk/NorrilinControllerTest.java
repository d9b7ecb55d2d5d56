/*
 * Drives the SDK controller under Robolectric against a local HTTPS server on port 443 that logs
 * each request as "METHOD path -> status" and refuses keys, subscriptions and credentials. Each
 * test starts the server and an activity and registers listeners that collect errors and callback
 * payloads. It then triggers a call and polls with SdkTestSupport.await until a listener has
 * fired. The controller remembers credentials it has already validated, as subscriptionIsRefused
 * shows, so keys and credentials carry a per-test suffix.
 */
package com.norrilin.mobilesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import standin.IdCaptureServer;

/**
 * The SDK as an embedding app calls it, against the cloud services stand-in, which refuses every
 * key, subscription and credential.
 */
@RunWith(RobolectricTestRunner.class)
public class NorrilinControllerTest {
    /**
     * Static, so it survives the new instance JUnit creates for each test; each instance
     * increments it, giving suffixes "-1", "-2" and so on in run order.
     */
    private static int run = 0;

    private IdCaptureServer server;
    private Activity activity;
    private NorrilinAndroidMobileSDKController sdk;
    private final List<String> errors = new ArrayList<>();
    private final List<Object> results = new ArrayList<>();
    private final String suffix = "-" + (++run);

    @Before
    public void startServicesAndApp() throws Exception {
        // Port 443 matches the https URLs the tasks build, because the licence URL template names
        // no port; the keystore path comes from a system property.
        server = IdCaptureServer.start(443, System.getProperty("standin.keystore"), "changeit".toCharArray());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = NorrilinAndroidMobileSDKController.getInstance(activity);
        // Each error becomes "code message", so assertions compare strings such as "9 Invalid
        // License Key".
        sdk.setNorrilinErrorListener((code, message) -> errors.add(code + " " + message));
        // Every callback appends its payload to results, so a test can wait for any answer with
        // await(() -> !results.isEmpty()).
        sdk.setWebServiceListener(new WebServiceListener() {
            public void processImageServiceCompleted(DriversLicenseCard card) { results.add(card); }
            public void processImageServiceCompleted(MedicalCard card) { results.add(card); }
            public void processImageServiceCompleted(PassportCard card) { results.add(card); }
            public void processImageServiceCompleted(FacialData facialData) { results.add(facialData); }
            public void validateLicenseKeyCompleted(LicenseDetails licenseDetails) { results.add(licenseDetails); }
            public void activateLicenseKeyCompleted(LicenseActivationDetails details) { results.add(details); }
        });
        sdk.setConnectWebServiceListener(new ConnectWebserviceListener() {
            public void processImageConnectServiceCompleted(String result) { results.add("processed " + result); }
            public void deleteImageConnectServiceCompleted(String instanceID) { results.add("deleted " + instanceID); }
            public void deleteImageConnectServiceFailed(int code, String message) { results.add("not deleted " + code); }
        });
    }

    @After
    public void stopServices() {
        server.stop();
    }


    /**
     * Runs a licence validation to its refusal, then clears errors so that later counts start at
     * zero; the validation GET stays first in the server's log, which is why the processing test
     * reads subList(1, 4).
     */
    private void validateRefusedKey() throws InterruptedException {
        NorrilinAndroidMobileSDKController.getInstance(activity, "TRIAL-KEY" + suffix);
        SdkTestSupport.await(() -> !errors.isEmpty());
        errors.clear();
        // setCloudUrl takes a bare host, unlike the credentials overload of getInstance, which
        // takes a full URL with scheme and path.
        sdk.setCloudUrl("127.0.0.1");
    }

    /**
     * A 64 by 40 bitmap of a single colour; different colours only keep the front and back photos
     * apart.
     */
    private static Bitmap photo(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * DPI 300 reappears as the "/300/" segment of every processing path asserted below.
     */
    private static ProcessImageRequestOptions options(int cardType, int region) {
        ProcessImageRequestOptions options = new ProcessImageRequestOptions();
        options.norrilinCardType = cardType;
        options.iRegion = region;
        options.DPI = 300;
        return options;
    }

    @Test
    public void licenceKeyIsValidatedAndRefused() throws Exception {
        // A key of only spaces starts no request, so the server log is still empty when the next
        // line runs.
        NorrilinAndroidMobileSDKController.getInstance(activity, "   ");
        assertTrue(server.requests().isEmpty());

        NorrilinAndroidMobileSDKController.getInstance(activity, "TRIAL-KEY" + suffix);
        // The state is RUNNING as soon as getInstance returns, so validation runs asynchronously
        // and the test must await the error.
        assertEquals(TaskState.RUNNING, sdk.getValidationState());
        SdkTestSupport.await(() -> !errors.isEmpty());
        // The server answers 200 yet the error listener gets code 9, so the controller reads the
        // refusal from the body, not from the status.
        assertEquals(List.of("9 Invalid License Key"), errors);
        assertEquals(TaskState.FINISHED, sdk.getValidationState());
        assertEquals(List.of("GET /CSSNService/CardProcessor/ValidateLicenseKey/TRIAL-KEY" + suffix + " -> 200"), server.requests());
        // A refused key produces no validateLicenseKeyCompleted callback, only the error.
        assertTrue(results.isEmpty());
    }

    @Test
    public void withoutNetworkValidationReportsTheServerUnreachable() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network Utils.isNetworkAvailable is false, so WebServiceRequestTask
        // returns code 0 with its unreachable-server string before any request reaches the server.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        NorrilinAndroidMobileSDKController.getInstance(activity, "TRIAL-KEY" + suffix);
        SdkTestSupport.await(() -> !errors.isEmpty());
        assertEquals(List.of("0 CSSNProcessingErrorCouldNotReachServer"), errors);
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void subscriptionIsRefused() throws Exception {
        // Arguments are username, password, subscription id and the AssureID base URL; the
        // Subscriptions list comes back with 200, yet the controller reports error 1 after judging
        // its content.
        NorrilinAndroidMobileSDKController.getInstance(activity, "till" + suffix, "secret" + suffix, "sub" + suffix,
                "https://127.0.0.1/AssureIDService");
        SdkTestSupport.await(() -> !errors.isEmpty());
        assertEquals(List.of("1 Unable to authentication subscription"), errors);
        assertEquals(List.of("GET /AssureIDService/Subscriptions -> 200"), server.requests());

        // The same user with a new password is validated again; the same credentials are not.
        NorrilinAndroidMobileSDKController.getInstance(activity, "till" + suffix, "Secret" + suffix, "sub" + suffix,
                "https://127.0.0.1/AssureIDService");
        // Changing only the password starts a new validation, which ends in a second error.
        SdkTestSupport.await(() -> errors.size() == 2);
        // Identical credentials are not sent again: no await is needed, because no request starts,
        // and the log stays at two entries.
        NorrilinAndroidMobileSDKController.getInstance(activity, "till" + suffix, "Secret" + suffix, "sub" + suffix,
                "https://127.0.0.1/AssureIDService");
        assertEquals(2, server.requests().size());
    }

    @Test
    public void activationReportsTheRefusal() throws Exception {
        sdk.setCloudUrl("127.0.0.1");
        // Activation reports through activateLicenseKeyCompleted rather than the error listener,
        // so the test waits on results.
        sdk.callActivateLicenseKeyService("TRIAL-KEY" + suffix);
        SdkTestSupport.await(() -> !results.isEmpty());
        LicenseActivationDetails details = (LicenseActivationDetails) results.get(0);
        assertFalse(details.isLicenseKeyActivated());
        assertEquals("License key not found", details.getIsLicenseKeyActivatedDescscription());
        // The refusal is carried by the details object: not activated, with the service's
        // description and a web response code of 0.
        assertEquals(0, details.getWebResponseCode());
        assertEquals(TaskState.FINISHED, sdk.getActivationState());
    }

    @Test
    public void cardsSentForProcessingAreRefused() throws Exception {
        validateRefusedKey();
        // Card type 0 sends front, back and the barcode text; types 1 and 2 send only a front
        // image. Waiting after each call keeps the log in call order.
        sdk.callProcessImageServices(photo(Color.BLUE), photo(Color.GRAY), "@ANSI 636000", activity, options(0, 0));
        SdkTestSupport.await(() -> errors.size() == 1);
        sdk.callProcessImageServices(photo(Color.WHITE), null, null, activity, options(1, 0));
        SdkTestSupport.await(() -> errors.size() == 2);
        sdk.callProcessImageServices(photo(Color.RED), null, null, activity, options(2, 0));
        SdkTestSupport.await(() -> errors.size() == 3);

        // All three card types are refused with the same code 1 and message, and none reaches the
        // WebServiceListener.
        assertEquals(List.of("1 Invalid license key", "1 Invalid license key", "1 Invalid license key"), errors);
        // Each path encodes the request options as segments, with the DPI of 300 among them.
        assertEquals(List.of(
                "POST /CSSNService/CardProcessor/ProcessDLDuplexBS/0/false/0/false/false/false/0/300/0 -> 200",
                "POST /CSSNService/CardProcessor/ProcessMedInsuranceCard/false/0/300/false -> 200",
                "POST /CSSNService/CardProcessor/ProcessPassport/false/false/false/0/300/false/0 -> 200"),
                server.requests().subList(1, 4));
        assertTrue(results.isEmpty());

        // A facial match with a missing image is answered at once, with no request.
        sdk.callProcessImageServices(photo(Color.BLUE), null, null, activity, options(3, 0));
        FacialData facialData = (FacialData) results.get(0);
        assertEquals(Boolean.FALSE, facialData.facialMatch);
        assertFalse(facialData.isFacialEnabled);
        // The count is unchanged from the three processing POSTs plus the validation GET, so the
        // facial call sent nothing.
        assertEquals(4, server.requests().size());
    }

    @Test
    public void assureIdProcessingStopsAtTheRefusedInstanceAndDeleteReportsCompletion() throws Exception {
        // The refused subscription is awaited first so that its GET is the first entry in the log.
        NorrilinAndroidMobileSDKController.getInstance(activity, "till" + suffix, "secret" + suffix, "sub" + suffix,
                "https://127.0.0.1/AssureIDService");
        SdkTestSupport.await(() -> !errors.isEmpty());

        sdk.callProcessImageConnectServices(photo(Color.BLUE), photo(Color.GRAY), "@ANSI 636000", activity, options(0, 0));
        // The instance POST is refused with 401 and no callback follows, so the test can only wait
        // for the log to reach two entries.
        SdkTestSupport.await(() -> server.requests().size() == 2);
        // Deletion runs even though no instance was created; the 401 it receives still ends in
        // deleteImageConnectServiceCompleted.
        sdk.deleteInstanceConnectServices(activity, "doc" + suffix);
        SdkTestSupport.await(() -> !results.isEmpty());

        assertEquals(List.of("GET /AssureIDService/Subscriptions -> 200", "POST /AssureIDService/Document/Instance -> 401",
                "DELETE /AssureIDService/Document/doc" + suffix + " -> 401"), server.requests());
        // The refused instance ends the chain without a callback; the delete ignores the status.
        assertEquals(List.of("deleted doc" + suffix), results);
        // The processing state ends FINISHED although the chain stopped at the refused instance,
        // so callers cannot tell the two endings apart by state.
        assertEquals(TaskState.FINISHED, sdk.getCardProcessingState());
    }

    @Test
    public void taskStatesRunFromNeverStartedToFinishedAndReinitPutsThemBack() throws Exception {
        // Resets first, because earlier tests may have left states behind in the shared
        // controller.
        sdk.reinitTaskStates();
        assertEquals(List.of(TaskState.NEVER_STARTED, TaskState.NEVER_STARTED), List.of(sdk.getValidationState(), sdk.getActivationState()));
        NorrilinAndroidMobileSDKController.getInstance(activity, "TRIAL-KEY" + suffix);
        // RUNNING is visible synchronously, before the await below.
        assertEquals(TaskState.RUNNING, sdk.getValidationState());
        SdkTestSupport.await(() -> !errors.isEmpty());
        sdk.setCloudUrl("127.0.0.1");
        sdk.callActivateLicenseKeyService("TRIAL-KEY" + suffix);
        assertEquals(TaskState.RUNNING, sdk.getActivationState());
        SdkTestSupport.await(() -> !results.isEmpty());
        // Starts a medical card (type 1) and then forces the cropping state to CANCELED through
        // AppContext, so the reset below has a non-initial cropping state to undo.
        sdk.callProcessImageServices(photo(Color.BLUE), null, null, activity, options(1, 0));
        AppContext.getInstance().setCroppingState(TaskState.CANCELED);
        // Neither the processing call nor the cancelled cropping changes the finished validation
        // and activation states.
        assertEquals(List.of(TaskState.FINISHED, TaskState.FINISHED), List.of(sdk.getValidationState(), sdk.getActivationState()));

        sdk.reinitTaskStates();
        // A single reinitTaskStates call returns all four states, cropping and card processing
        // included, to NEVER_STARTED.
        assertEquals(List.of(TaskState.NEVER_STARTED, TaskState.NEVER_STARTED, TaskState.NEVER_STARTED, TaskState.NEVER_STARTED),
                List.of(sdk.getValidationState(), sdk.getActivationState(), sdk.getCroppingState(), sdk.getCardProcessingState()));
    }

    @Test
    public void deviceLocationIsGeocodedOnceLocationMayBeUsed() throws Exception {
        // Licence details that allow AssureID, put in by the test: the services stand-in grants none.
        LicenseDetails licence = new LicenseDetails();
        licence.setAssureIDAllowed(true);
        // Reflection writes the private licence details, because the local server grants no
        // licence that allows AssureID and location is only used when AssureID is allowed.
        Field details = NorrilinAndroidMobileSDKController.class.getDeclaredField("norrilinLicenseDetails");
        details.setAccessible(true);
        details.set(sdk, licence);

        // Without the permission, the first call only requests ACCESS_FINE_LOCATION, and the
        // location getters stay null.
        sdk.enableLocationAuthentication(activity);
        assertEquals(List.of(Manifest.permission.ACCESS_FINE_LOCATION), List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertNull(sdk.getDeviceCity());
        assertNull(sdk.getDeviceAddress());

        // With the permission granted and GPS enabled, the second call can start listening for
        // location updates.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        sdk.enableLocationAuthentication(activity);
        // The controller's private geocoder is reached by reflection so that its shadow returns
        // the prepared address for any location.
        Field geocoder = NorrilinAndroidMobileSDKController.class.getDeclaredField("geocoder");
        geocoder.setAccessible(true);
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "1 Market St, San Francisco, CA 94105, USA");
        address.setCountryName("United States");
        address.setCountryCode("US");
        address.setAdminArea("California");
        address.setLocality("San Francisco");
        address.setPostalCode("94105");
        shadowOf((Geocoder) geocoder.get(sdk)).setFromLocation(List.of(address));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.79);
        fix.setLongitude(-122.39);
        shadowOf(locationManager).simulateLocation(fix);
        // Location callbacks are posted to the main looper, so idling it runs the update and the
        // geocoding before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        // The state comes out as the two-letter "CA" although the address holds the admin area
        // "California"; the country, city, zip and full line come through as given.
        assertEquals(List.of("United States", "US", "CA", "San Francisco", "94105", "1 Market St, San Francisco, CA 94105, USA"),
                Arrays.asList(sdk.getDeviceCountryName(), sdk.getDeviceCountryCode(), sdk.getDeviceState(), sdk.getDeviceCity(),
                        sdk.getDeviceZipCode(), sdk.getDeviceAddress()));

        // A US address whose lines spell the country otherwise.
        address.setAddressLine(0, "1 Market St, San Francisco, CA 94105, United States");
        // Delivers the same fix again after only the address line was changed, and expects the
        // state still to come out as "CA".
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("CA", sdk.getDeviceState());
    }

    @Test
    public void responsesParseIntoCards() throws Exception {
        JSONObject dl = new JSONObject().put("Zip", "94103").put("City", "San Francisco").put("State", "CA").put("IdCountry", "USA");
        // The same JSON object is edited and parsed again below, so each parse must depend only on
        // the string it is given.
        DriversLicenseCard first = DriversLicenseCard.licenseCardWithJson(dl.toString(), 0);
        assertEquals(List.of("94103", "San Francisco", "CA", "USA"), List.of(first.getZip(), first.getCity(), first.getState(), first.getIdCountry()));
        DriversLicenseCard second = DriversLicenseCard.licenseCardWithJson(dl.put("City", "Toronto").put("IdCountry", "CAN").toString(), 1);
        assertEquals(List.of("Toronto", "CAN"), List.of(second.getCity(), second.getIdCountry()));
        // With State removed from the JSON, getState returns null rather than an empty string.
        dl.remove("State");
        DriversLicenseCard partial = DriversLicenseCard.licenseCardWithJson(dl.toString(), 0);
        assertEquals("Toronto", partial.getCity());
        assertNull(partial.getState());
        assertNull(partial.getIdCountry());

        // The nationality is passed through as given, whether three letters or one, and an empty
        // object yields a card whose isEmpty is true.
        assertEquals("CAN", PassportCard.NorrilinPassportCardWithJson("{\"Nationality\":\"CAN\"}").getNationality());
        assertEquals("D", PassportCard.NorrilinPassportCardWithJson("{\"Nationality\":\"D\"}").getNationality());
        assertTrue(PassportCard.NorrilinPassportCardWithJson("{}").isEmpty());

        // The confidence rating is read as a number: 87.5 stays 87.5, and an absent rating leaves
        // the field null instead of zero.
        FacialData match = FacialData.NorrilinFacialDataWithJson("{\"FacialMatch\":true,\"FacialMatchConfidenceRating\":87.5}");
        assertEquals(List.of(true, 87.5), List.of(match.facialMatch, match.facialMatchConfidenceRating));
        FacialData noMatch = FacialData.NorrilinFacialDataWithJson("{\"FacialMatch\":false,\"FacialMatchConfidenceRating\":12}");
        assertEquals(Boolean.FALSE, noMatch.facialMatch);
        assertNull(FacialData.NorrilinFacialDataWithJson("{\"FacialMatch\":true}").facialMatchConfidenceRating);

        // Each listed field gets its own key name in lower case, so every one of them is present
        // and non-empty.
        JSONObject medical = new JSONObject();
        for (String key : new String[]{"CopayEr", "CopayOv", "CopaySp", "CopayUc", "Coverage", "ContractCode", "DateOfBirth",
                "Deductible", "EffectiveDate", "Employer", "ExpirationDate", "GroupName", "GroupNumber", "IssuerNumber",
                "MemberName", "MiddleName", "NamePrefix", "NameSuffix", "Other", "PayerId", "PlanAdmin", "PlanProvider",
                "PlanType", "RxBin", "RxGroup", "RxId", "RxPcn", "TransactionId"}) {
            medical.put(key, key.toLowerCase());
        }
        // Two phone entries, and empty lists for the other list fields, so the phone joining and
        // the empty-list handling are both exercised.
        medical.put("FirstName", "Ada").put("LastName", "Lovelace").put("MemberId", "M-1")
                .put("ReformattedImage", new JSONArray())
                .put("ListAddress", new JSONArray().put(new JSONObject().put("City", "London").put("FullAddress", "1 Main St")
                        .put("State", "LDN").put("Street", "Main St").put("Zip", "N1")))
                .put("ListTelephone", new JSONArray().put(new JSONObject().put("Value", "555-0100")).put(new JSONObject().put("Value", "555-0101")))
                .put("ListEmail", new JSONArray()).put("ListWeb", new JSONArray()).put("ListPlanCode", new JSONArray());
        MedicalCard ada = MedicalCard.NorrilinMedicalCardWithJson(medical.toString());
        // The city comes from the first ListAddress entry, and the phone values are joined with ",
        // ".
        assertEquals(List.of("Ada", "M-1", "London", "555-0100, 555-0101"), List.of(ada.getFirstName(), ada.getMemberId(), ada.getCity(), ada.getPhoneNumber()));
        // No log line may contain the member's last name, so parsing a medical card must not log
        // its contents.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("Lovelace")));
        medical.remove("ListAddress");
        MedicalCard noAddress = MedicalCard.NorrilinMedicalCardWithJson(medical.toString());
        // Without ListAddress the city is an empty string, not null, while the phone numbers are
        // still read.
        assertEquals(List.of("", "555-0100, 555-0101"), List.of(noAddress.getCity(), noAddress.getPhoneNumber()));
        MedicalCard grace = MedicalCard.NorrilinMedicalCardWithJson(medical.put("FirstName", "Grace").put("MemberId", "M-2").toString());
        assertEquals(List.of("Grace", "M-2"), List.of(grace.getFirstName(), grace.getMemberId()));
        medical.remove("FirstName");
        // Removing only FirstName makes the card count as empty, though its other fields are still
        // filled.
        assertTrue(MedicalCard.NorrilinMedicalCardWithJson(medical.toString()).isEmpty());
    }
}
