/*
 * Checks that the app's Java peer classes report to the managed runtime. Each peer constructor
 * adds an activation to TypeManager.activations, holding the managed type name, the constructor's
 * managed signature, the instance and its arguments. Each overridden callback adds a Runtime.Call,
 * holding the managed type, native method name, connector, receiver and arguments. Both lists are
 * static and shared by every test, so they are cleared before each one, and the tests read entries
 * by position.
 */
package crc647e1eea1f554dbb86;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.net.Uri;
import android.os.Bundle;
import belvaza.CustomMediaScannerConnectionClient;
import jalmelor.ActivityResultCallback;
import java.io.File;
import java.util.List;
import mono.android.Runtime;
import mono.android.TypeManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start command runs {@link #appStartsAtMainActivity}. */
@RunWith(RobolectricTestRunner.class)
public class AppPeersTest {

    @Before
    public void clear() {
        Runtime.calls.clear();
        TypeManager.activations.clear();
    }

    @Test
    public void appStartsAtMainActivity() {
        // The saved bundle must reach n_onCreate as the same instance.
        Bundle saved = new Bundle();
        saved.putString("page", "home");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create(saved).start().resume().get();
        // The activity's activation comes first, made when the activity is constructed and before
        // onCreate is forwarded as the first call.
        assertEquals("TSDRental.Droid.MainActivity, TSDRental.Droid", TypeManager.activations.get(0).typeName());
        assertSame(activity, TypeManager.activations.get(0).instance());
        Runtime.Call onCreate = Runtime.calls.get(0);
        assertEquals("TSDRental.Droid.MainActivity, TSDRental.Droid", onCreate.managedType());
        assertEquals("n_onCreate", onCreate.nativeName());
        assertSame(saved, onCreate.args().get(0));
    }

    @Test
    public void activityResultsReachTheManagedCallback() {
        // The activity is built but never created, so no onCreate call is recorded and the result
        // callback's call is the first one.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        ActivityResultCallback callback = new ActivityResultCallback(activity);
        // Index 1 is used because the activity's own activation sits at index 0. The signature
        // lists the managed type of the callback's single constructor parameter.
        TypeManager.Activation activation = TypeManager.activations.get(1);
        assertEquals("TSDRental.Droid.Helpers.Callbacks.ActivityResultCallback, TSDRental.Droid", activation.typeName());
        assertEquals("TSDRental.Droid.MainActivity, TSDRental.Droid", activation.signature());
        assertSame(activity, activation.args().get(0));

        // -1 is Activity.RESULT_OK. The result is typed as Object to match the connector's
        // java.lang.Object parameter.
        Object result = new androidx.activity.result.ActivityResult(-1, null);
        callback.onActivityResult(result);
        Runtime.Call call = Runtime.calls.get(0);
        assertEquals("n_onActivityResult", call.nativeName());
        assertEquals("GetOnActivityResult_Ljava_lang_Object_Handler:AndroidX.Activity.Result.IActivityResultCallbackInvoker, Xamarin.AndroidX.Activity", call.connector());
        assertSame(result, call.args().get(0));
    }

    @Test
    public void mediaScannerEventsReachTheManagedClient() {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        File file = new File("/sdcard/rental.pdf");
        CustomMediaScannerConnectionClient client = new CustomMediaScannerConnectionClient(context, file, "application/pdf");
        // The constructor arguments are recorded in order, and the signature joins their managed
        // types with colons.
        assertEquals(List.of(context, file, "application/pdf"), TypeManager.activations.get(0).args());
        assertEquals("Android.Content.Context, Mono.Android:Java.IO.File, Mono.Android:System.String, mscorlib", TypeManager.activations.get(0).signature());

        Uri uri = Uri.parse("content://media/external/file/7");
        client.onMediaScannerConnected();
        client.onScanCompleted(file.getPath(), uri);
        // Each callback adds one call, in order: the connect call first, then the scan completion
        // carrying the path and the URI.
        assertEquals("n_onMediaScannerConnected", Runtime.calls.get(0).nativeName());
        assertEquals("TSDRental.Droid.Helpers.CustomMediaScannerConnectionClient, TSDRental.Droid", Runtime.calls.get(1).managedType());
        assertEquals(List.of(file.getPath(), uri), Runtime.calls.get(1).args());
    }
}
