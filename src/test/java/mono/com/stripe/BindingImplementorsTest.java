/*
 * Takes the SDK's side against each listed binding implementor. Each one is loaded by name under
 * mono.com.stripe, constructed, and has every public callback invoked with sample arguments.
 * Construction must record an activation whose type name equals managedName. The first call each
 * callback records must carry that managed type, a matching native name and connector, the peer as
 * receiver, and equal arguments. sample builds arguments from the parameter type and position,
 * recursing through constructors for other classes, so values differ between parameters and
 * argument order can be checked. A second test pins down the two naming cases that managedName
 * treats specially.
 */
package mono.com.stripe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.stripe.core.hardware.tipping.LegacyNoTipSelected;
import com.stripe.jvmcore.loggingmodels.Outcome;
import com.stripe.stripeterminal.external.models.ConnectionConfiguration;
import com.stripe.stripeterminal.external.models.TerminalException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import mono.android.Runtime;
import mono.android.TypeManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SDK's part is played here: every binding implementor is called as the SDK would call it. */
@RunWith(RobolectricTestRunner.class)
public class BindingImplementorsTest {
    /**
     * This prefix is joined to each IMPLEMENTORS entry to form the loadable class name.
     */
    private static final String P = "mono.com.stripe.";
    /**
     * 26 implementor names, relative to P, which together must expose 90 public callbacks.
     */
    private static final String[] IMPLEMENTORS = {
        "stripeterminal.external.callable.DiscoveryListenerImplementor",
        "stripeterminal.external.callable.TerminalListenerImplementor",
        "stripeterminal.external.callable.ReaderReconnectionListenerImplementor",
        "stripeterminal.external.callable.OfflineListenerImplementor",
        "stripeterminal.internal.common.resourcerepository.ReaderActivationListenerImplementor",
        "bbpos.bbdevice.ota.BBDeviceOTAController_BBDeviceOTAControllerListenerImplementor",
        "offlinemode.forwarding.AuthTokenListenerImplementor",
        "jvmcore.terminal.tokenrepositories.SessionTokenRepository_TokenChangeListenerImplementor",
        "jvmcore.paymentcollection.OnlineAuthStateListenerImplementor",
        "jvmcore.offlinemode.callable.OfflineStatusChangeListenerImplementor",
        "jvmcore.offlinemode.repositories.OfflineStatusDetailsListenerImplementor",
        "jvmcore.offlinemode.readerevent.ReaderEventContracts_ListenerImplementor",
        "jvmcore.offlinemode.readerevent.ReaderEventContracts_EventsCountListenerImplementor",
        "jvmcore.logging.terminal.contracts.LogLifecycleListenerImplementor",
        "jvmcore.logging.HealthMetricListenerImplementor",
        "jvmcore.storage.SharedPrefsChangeListenerImplementor",
        "jvmcore.hardware.magstripe.MagstripeTransactionListenerImplementor",
        "jvmcore.hardware.emv.ConfigurationListenerImplementor",
        "jvmcore.transaction.ChargeAttemptChangeListenerImplementor",
        "core.aidlrpcclient.AidlConnectionListenerImplementor",
        "core.paymentcollection.PaymentCollectionListenerImplementor",
        "core.hardware.management.SignedDataListenerImplementor",
        "core.hardware.paymentcollection.PinButtonsLayoutListenerImplementor",
        "core.hardware.updates.ReaderUpdateListenerImplementor",
        "core.hardware.status.ReaderStatusListenerImplementor",
        "core.transaction.TransactionUserInputListenerImplementor",
    };

    /** The managed binding type: namespaces capitalised, the interface prefixed with I, nesting with '+'. */
    private static String managedName(String javaName) {
        // For example, SessionTokenRepository_TokenChangeListenerImplementor under
        // jvmcore.terminal.tokenrepositories becomes
        // Com.Stripe.Jvmcore.Terminal.Tokenrepositories.SessionTokenRepository+ITokenChangeListenerImplementor,
        // StripeTerminal.InternalCommon.
        String[] parts = javaName.split("\\.");
        StringBuilder name = new StringBuilder("Com.Stripe");
        // Every package part except the class name gets its first letter upper-cased, with nothing
        // else changed.
        for (int i = 0; i < parts.length - 1; i++)
            name.append('.').append(Character.toUpperCase(parts[i].charAt(0))).append(parts[i].substring(1));
        String simple = parts[parts.length - 1];
        // An underscore after the first character marks a nested interface, written Outer+IInner.
        // ReaderEventContracts names are flattened instead by dropping the underscore, which gives
        // IReaderEventContractsEventsCountListenerImplementor.
        int nest = simple.indexOf('_');
        if (nest > 0 && !simple.startsWith("ReaderEventContracts"))
            name.append('.').append(simple, 0, nest).append("+I").append(simple.substring(nest + 1));
        else
            name.append(".I").append(simple.replace("_", ""));
        // Only names under stripeterminal.external belong to the External assembly. All others,
        // including those under stripeterminal.internal, get InternalCommon.
        return name + (javaName.startsWith("stripeterminal.external") ? ", StripeTerminal.External" : ", StripeTerminal.InternalCommon");
    }

    @Test
    public void everySdkEventReachesItsBindingType() throws Exception {
        int events = 0;
        for (String implementor : IMPLEMENTORS) {
            Class<?> type = Class.forName(P + implementor);
            // Cleared for each implementor so that the activation at index 0 belongs to this
            // constructor.
            TypeManager.activations.clear();
            Object peer = type.getConstructor().newInstance();
            String managed = managedName(implementor);
            assertEquals(managed, TypeManager.activations.get(0).typeName());
            for (Method m : type.getDeclaredMethods()) {
                // Non-public methods and methods whose names start with monodroid are skipped.
                if (!Modifier.isPublic(m.getModifiers()) || m.getName().startsWith("monodroid")) continue;
                Object[] args = new Object[m.getParameterCount()];
                for (int i = 0; i < args.length; i++) args[i] = sample(m.getParameterTypes()[i], i);
                // Cleared for each method so that the first recorded call belongs to this
                // invocation.
                Runtime.calls.clear();
                Object answer = m.invoke(peer, args);
                Runtime.Call call = Runtime.calls.get(0);
                assertEquals(managed, call.managedType());
                assertEquals("n_" + m.getName(), call.nativeName());
                // The connector must start with Get plus the capitalised method name. It must end
                // with Invoker followed by the managed type's assembly suffix, for example ",
                // StripeTerminal.External".
                assertTrue(call.connector(), call.connector().startsWith("Get" + Character.toUpperCase(m.getName().charAt(0)) + m.getName().substring(1)));
                assertTrue(call.connector(), call.connector().endsWith("Invoker" + managed.substring(managed.indexOf(','))));
                assertSame(peer, call.self());
                // Arguments are compared with equals because reflection unboxes primitive
                // arguments for the call and they are boxed again when forwarded.
                for (int i = 0; i < args.length; i++) assertEquals(args[i], call.args().get(i));
                // Callbacks declared to return Object, such as Kotlin suspend functions seen from
                // Java, must give back null.
                if (m.getReturnType() == Object.class) assertNull(answer);
                events++;
            }
        }
        assertEquals(90, events);
    }

    @Test
    public void nestedAndSuspendListenersKeepTheirManagedNames() {
        // Nested managed names use '+', but the connector names the nested invoker with '/'.
        new mono.com.stripe.jvmcore.terminal.tokenrepositories.SessionTokenRepository_TokenChangeListenerImplementor().onSessionTokenChanged("pst_1");
        // This class has no @Before that clears Runtime.calls, so the newest call is read from the
        // end of the list.
        Runtime.Call call = Runtime.calls.get(Runtime.calls.size() - 1);
        assertEquals("Com.Stripe.Jvmcore.Terminal.Tokenrepositories.SessionTokenRepository+ITokenChangeListenerImplementor, StripeTerminal.InternalCommon", call.managedType());
        assertTrue(call.connector().endsWith("SessionTokenRepository/ITokenChangeListenerInvoker, StripeTerminal.InternalCommon"));

        // Continuation is an interface, so sample returns a proxy that is equal only to itself.
        kotlin.coroutines.Continuation<?> continuation = (kotlin.coroutines.Continuation<?>) sample(kotlin.coroutines.Continuation.class, 0);
        // The null first argument is forwarded as null, and the call with a continuation returns
        // null.
        Object answer = new mono.com.stripe.jvmcore.offlinemode.readerevent.ReaderEventContracts_EventsCountListenerImplementor()
                .notifyUnAckedEvents(null, 3, continuation);
        call = Runtime.calls.get(Runtime.calls.size() - 1);
        assertEquals("Com.Stripe.Jvmcore.Offlinemode.Readerevent.IReaderEventContractsEventsCountListenerImplementor, StripeTerminal.InternalCommon", call.managedType());
        assertEquals(java.util.Arrays.asList(null, 3, continuation), call.args());
        assertNull(answer);
    }

    /**
     * Values depend on the parameter position, so two parameters of the same type get different
     * values and a swapped pair fails the equality check. For example, an int at position 2 is 42
     * and a String at position 1 is "value1".
     */
    private static Object sample(Class<?> type, int index) {
        if (type == boolean.class) return index % 2 == 0;
        if (type == int.class) return 40 + index;
        if (type == float.class) return 0.25f + index;
        if (type == double.class) return 0.5 + index;
        if (type == String.class) return "value" + index;
        if (type == Long.class) return 1000L + index;
        if (type == Map.class) return new HashMap<>(Map.of("key", index));
        if (type == List.class) return new ArrayList<>(List.of(index));
        if (type == java.util.Set.class) return new HashSet<>(List.of(index));
        if (type == Hashtable.class) return new Hashtable<>(Map.of("key", index));
        if (type == EnumSet.class) return EnumSet.of(TimeUnit.SECONDS);
        if (type == Throwable.class || type == TerminalException.class)
            return new TerminalException(TerminalException.TerminalErrorCode.UNEXPECTED_SDK_ERROR, "failed " + index);
        if (type == ConnectionConfiguration.class) return new ConnectionConfiguration() { };
        if (type == Outcome.class) return Outcome.Ok.INSTANCE;
        if (type == com.stripe.core.hardware.tipping.LegacyTipSelectionResult.class) return LegacyNoTipSelected.INSTANCE;
        // Enum values cycle through the constants by position.
        if (type.isEnum()) return type.getEnumConstants()[index % type.getEnumConstants().length];
        if (type.isInterface())
            return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> m.getName().equals("equals") ? p == a[0] : null);
        try {
            // Other classes use their first public constructor, with each parameter sampled by the
            // same rules. Reflective failures become an AssertionError naming the type.
            Constructor<?> c = type.getConstructors()[0];
            Object[] args = new Object[c.getParameterCount()];
            for (int i = 0; i < args.length; i++) args[i] = sample(c.getParameterTypes()[i], i);
            return c.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(type.getName(), e);
        }
    }
}
