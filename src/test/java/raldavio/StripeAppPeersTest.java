/*
 * Checks that app-side peer classes pass each call from the Stripe Terminal SDK on to the managed
 * runtime. Each test builds a peer, calls its SDK interface methods directly, and then reads the
 * static Runtime.calls list. The list records the managed type, the native method name, the
 * connector and the arguments. Entries are checked by position, so a test's expected indices
 * follow the order of its calls.
 */
package raldavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import belvaza.StripeAPIClient;
import com.stripe.stripeterminal.external.callable.Cancelable;
import com.stripe.stripeterminal.external.callable.ConnectionTokenCallback;
import com.stripe.stripeterminal.external.models.BatteryStatus;
import com.stripe.stripeterminal.external.models.Location;
import com.stripe.stripeterminal.external.models.Reader;
import com.stripe.stripeterminal.external.models.ReaderDisplayMessage;
import com.stripe.stripeterminal.external.models.ReaderEvent;
import com.stripe.stripeterminal.external.models.ReaderInputOptions;
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate;
import com.stripe.stripeterminal.external.models.SetupIntent;
import com.stripe.stripeterminal.external.models.TerminalException;
import java.util.Arrays;
import java.util.List;
import mono.android.Runtime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SDK's part is played here: each peer is called as the Terminal SDK calls it. */
@RunWith(RobolectricTestRunner.class)
public class StripeAppPeersTest {
    /**
     * Every expected managed type is this prefix, plus the class path, plus ", TSDRental.Droid".
     * For example, StripeAPIClient expects "TSDRental.Droid.Helpers.StripeAPIClient,
     * TSDRental.Droid".
     */
    private static final String APP = "TSDRental.Droid.Helpers.";
    /**
     * One exception instance is shared by all the failure callbacks, because arguments that are
     * not numbers are checked by identity.
     */
    private final TerminalException failure =
            new TerminalException(TerminalException.TerminalErrorCode.UNEXPECTED_SDK_ERROR, "reader timed out");

    /**
     * Runtime.calls is static and keeps growing, so it is emptied before each test. Otherwise
     * entries left by an earlier test would shift every index that assertCall reads.
     */
    @Before
    public void clear() {
        Runtime.calls.clear();
    }

    /**
     * Compares recorded entry number index with the expected type, the native name, the invoker
     * interface that ends the connector, and the arguments.
     */
    private static void assertCall(int index, String managedType, String nativeName, String invoker, Object... args) {
        Runtime.Call call = Runtime.calls.get(index);
        assertEquals(managedType, call.managedType());
        assertEquals(nativeName, call.nativeName());
        // The connector is used as the failure message, so a mismatch prints the full string that
        // was recorded.
        assertTrue(call.connector(), call.connector().endsWith(invoker + ", StripeTerminal.External"));
        // The argument count must match exactly, so a missing or extra argument fails here before
        // any value is compared.
        assertEquals(args.length, call.args().size());
        for (int i = 0; i < args.length; i++) {
            // Varargs box 0.75f and true into new wrapper objects, so these are compared with
            // equals, not identity. The recorded value must also be boxed as the same type,
            // because a Float never equals a Double.
            if (args[i] instanceof Number || args[i] instanceof Boolean) assertEquals(args[i], call.args().get(i));
            else assertSame(args[i], call.args().get(i));
        }
    }

    @Test
    public void connectionTokenRequestsReachTheApp() {
        ConnectionTokenCallback callback = new ConnectionTokenCallback() { };
        new StripeAPIClient().fetchConnectionToken(callback);
        // The anonymous callback must come through as the very same object that was passed in.
        assertCall(0, APP + "StripeAPIClient, TSDRental.Droid", "n_fetchConnectionToken", "IConnectionTokenProviderInvoker", callback);
    }

    @Test
    public void terminalDiscoveryAndLocationEventsReachTheApp() {
        Reader reader = new Reader();
        new StripeTerminalListener().onUnexpectedReaderDisconnect(reader);
        assertCall(0, APP + "Listeners.StripeTerminalListener, TSDRental.Droid", "n_onUnexpectedReaderDisconnect", "ITerminalListenerInvoker", reader);

        List<Reader> readers = Arrays.asList(new Reader(), new Reader());
        // The whole two-element list is checked by identity, so its elements are never inspected
        // one by one.
        new StripeDiscoveryListener().onUpdateDiscoveredReaders(readers);
        assertCall(1, APP + "Listeners.StripeDiscoveryListener, TSDRental.Droid", "n_onUpdateDiscoveredReaders", "IDiscoveryListenerInvoker", readers);

        StripeTerminalLocationListListener locations = new StripeTerminalLocationListListener();
        List<Location> page = Arrays.asList(new Location());
        locations.onSuccess(page, true);
        locations.onFailure(failure);
        String type = APP + "Listeners.StripeTerminalLocationListListener, TSDRental.Droid";
        assertCall(2, type, "n_onSuccess", "ILocationListCallbackInvoker", page, true);
        // The same listener class reports failure through IErrorCallbackInvoker, not through the
        // invoker used by onSuccess.
        assertCall(3, type, "n_onFailure", "IErrorCallbackInvoker", failure);
    }

    @Test
    public void bluetoothReaderEventsReachTheApp() {
        BluetoothReaderListener listener = new BluetoothReaderListener();
        ReaderSoftwareUpdate update = new ReaderSoftwareUpdate();
        Cancelable cancelable = new Cancelable() { };
        ReaderInputOptions options = new ReaderInputOptions();
        // These nine calls become entries 0 to 8 in this order, which the assertions below rely
        // on.
        listener.onBatteryLevelUpdate(0.75f, BatteryStatus.NOMINAL, true);
        listener.onReportAvailableUpdate(update);
        listener.onStartInstallingUpdate(update, cancelable);
        listener.onReportReaderSoftwareUpdateProgress(0.5f);
        listener.onFinishInstallingUpdate(update, failure);
        listener.onRequestReaderDisplayMessage(ReaderDisplayMessage.REMOVE_CARD);
        listener.onRequestReaderInput(options);
        listener.onReportLowBatteryWarning();
        listener.onReportReaderEvent(ReaderEvent.CARD_INSERTED);
        String type = APP + "Listeners.BluetoothReaderListener, TSDRental.Droid";
        assertCall(0, type, "n_onBatteryLevelUpdate", "IReaderListenerInvoker", 0.75f, BatteryStatus.NOMINAL, true);
        assertCall(1, type, "n_onReportAvailableUpdate", "IReaderListenerInvoker", update);
        assertCall(2, type, "n_onStartInstallingUpdate", "IReaderListenerInvoker", update, cancelable);
        assertCall(3, type, "n_onReportReaderSoftwareUpdateProgress", "IReaderListenerInvoker", 0.5f);
        assertCall(4, type, "n_onFinishInstallingUpdate", "IReaderListenerInvoker", update, failure);
        assertCall(5, type, "n_onRequestReaderDisplayMessage", "IReaderListenerInvoker", ReaderDisplayMessage.REMOVE_CARD);
        assertCall(6, type, "n_onRequestReaderInput", "IReaderListenerInvoker", options);
        // No arguments are given, so the recorded argument list must be empty.
        assertCall(7, type, "n_onReportLowBatteryWarning", "IReaderListenerInvoker");
        // This event is the only one on this listener that is expected under
        // IReaderListenableInvoker.
        assertCall(8, type, "n_onReportReaderEvent", "IReaderListenableInvoker", ReaderEvent.CARD_INSERTED);
    }

    @Test
    public void operationResultsReachTheApp() {
        Reader reader = new Reader();
        SetupIntent intent = new SetupIntent();
        jalmelor.ReaderCallback readerCallback = new jalmelor.ReaderCallback();
        readerCallback.onSuccess(reader);
        readerCallback.onFailure(failure);
        jalmelor.TerminalCallback terminalCallback = new jalmelor.TerminalCallback();
        terminalCallback.onSuccess();
        terminalCallback.onFailure(failure);
        new jalmelor.CollectSetupIntentCallback().onSuccess(intent);
        new jalmelor.ConfirmSetupIntentCallback().onFailure(failure);
        // The callback classes sit one namespace deeper, under Callbacks., than the listeners do.
        String callbacks = APP + "Callbacks.";
        assertCall(0, callbacks + "ReaderCallback, TSDRental.Droid", "n_onSuccess", "IReaderCallbackInvoker", reader);
        assertCall(1, callbacks + "ReaderCallback, TSDRental.Droid", "n_onFailure", "IErrorCallbackInvoker", failure);
        // An onSuccess call with no arguments goes through ICallbackInvoker and records an empty
        // argument list.
        assertCall(2, callbacks + "TerminalCallback, TSDRental.Droid", "n_onSuccess", "ICallbackInvoker");
        assertCall(3, callbacks + "TerminalCallback, TSDRental.Droid", "n_onFailure", "IErrorCallbackInvoker", failure);
        assertCall(4, callbacks + "CollectSetupIntentCallback, TSDRental.Droid", "n_onSuccess", "ISetupIntentCallbackInvoker", intent);
        assertCall(5, callbacks + "ConfirmSetupIntentCallback, TSDRental.Droid", "n_onFailure", "IErrorCallbackInvoker", failure);
    }
}
