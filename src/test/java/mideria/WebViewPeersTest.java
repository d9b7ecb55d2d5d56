/*
 * Checks that the web view peers forward to their managed types. Their constructors add entries to
 * TypeManager.activations and their callbacks add Runtime.Call entries, and both lists are cleared
 * before every test. The bridge test reflects over every @JavascriptInterface method and sends
 * each one a small JSON command string. The chrome client test passes view events through, and the
 * view test shows which constructors activate a managed type.
 */
package mideria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import org.robolectric.RuntimeEnvironment;
import java.lang.reflect.Method;
import java.util.List;
import mono.android.Runtime;
import mono.android.TypeManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewPeersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void clear() {
        Runtime.calls.clear();
        TypeManager.activations.clear();
    }

    @Test
    public void pageCommandsReachTheirOwnManagedMethods() throws Exception {
        Browser browser = new Browser(context);
        JSBridge bridge = new JSBridge(browser);
        // The last activation belongs to the bridge, because the Browser built just before it
        // records its own activation first.
        TypeManager.Activation activation = TypeManager.activations.get(TypeManager.activations.size() - 1);
        assertEquals("TSDRental.Droid.UI.Renderers.WebView.JSBridge, TSDRental.Droid", activation.typeName());
        assertEquals("TSDRental.Droid.UI.Renderers.WebView.Browser, TSDRental.Droid", activation.signature());
        assertSame(browser, activation.args().get(0));

        int commands = 0;
        // getMethods includes inherited public methods. Only those annotated with
        // @JavascriptInterface are called, each with one string.
        for (Method m : JSBridge.class.getMethods()) {
            if (!m.isAnnotationPresent(JavascriptInterface.class)) continue;
            String data = "{\"command\":\"" + m.getName() + "\"}";
            m.invoke(bridge, data);
            Runtime.Call call = Runtime.calls.get(Runtime.calls.size() - 1);
            String name = m.getName();
            // Bridge methods map to n_ plus the method name with its first letter upper-cased, so
            // a method named foo becomes n_Foo. They use the __export__ connector instead of an
            // interface handler.
            assertEquals("n_" + Character.toUpperCase(name.charAt(0)) + name.substring(1), call.nativeName());
            assertEquals("TSDRental.Droid.UI.Renderers.WebView.JSBridge, TSDRental.Droid", call.managedType());
            assertEquals("__export__", call.connector());
            assertSame(bridge, call.self());
            // The receiver is the bridge, and the same string instance must reach the managed
            // side.
            assertSame(data, call.args().get(0));
            commands++;
        }
        // Exactly 14 annotated methods are expected.
        assertEquals(14, commands);
    }

    @Test
    public void chromeEventsReachTheManagedClientAndItsAnswerComesBack() {
        BrowserChromeClient client = new BrowserChromeClient(new Browser(context));
        WebView view = new WebView(context);
        client.onProgressChanged(view, 42);
        // Constructor activations add no calls, so the progress event is the first call, with 42
        // arriving boxed.
        Runtime.Call progress = Runtime.calls.get(0);
        assertEquals("n_onProgressChanged", progress.nativeName());
        assertEquals("GetOnProgressChanged_Landroid_webkit_WebView_IHandler", progress.connector());
        assertEquals(List.of(view, 42), progress.args());

        ValueCallback<android.net.Uri[]> callback = value -> { };
        // The Java override returns false here. The chooser call carries the callback unchanged as
        // its second argument.
        assertFalse(client.onShowFileChooser(view, callback, null));
        Runtime.Call chooser = Runtime.calls.get(1);
        assertEquals("n_onShowFileChooser", chooser.nativeName());
        assertEquals("TSDRental.Droid.UI.Renderers.WebView.BrowserChromeClient, TSDRental.Droid", chooser.managedType());
        assertSame(callback, chooser.args().get(1));
    }

    @Test
    public void viewsActivateTheirManagedTypeOnlyForTheExactClass() {
        android.util.AttributeSet attrs = Robolectric.buildAttributeSet().build();
        new Browser(context, attrs, 1, 2);
        new HybridWebViewRenderer(context, attrs, 3);
        // The anonymous subclass of Browser records no activation, so only the two exact-class
        // constructors count. The four-argument Browser signature lists Context, IAttributeSet and
        // two Int32 types.
        new Browser(context) { };
        List<TypeManager.Activation> all = TypeManager.activations;
        assertEquals(2, all.size());
        assertEquals("Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib:System.Int32, mscorlib", all.get(0).signature());
        assertEquals(List.of(context, attrs, 1, 2), all.get(0).args());
        assertEquals("TSDRental.Droid.UI.Renderers.WebView.HybridWebViewRenderer, TSDRental.Droid", all.get(1).typeName());
        assertEquals("Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", all.get(1).signature());
        // Runtime.registrations is not cleared before each test, and it must hold an entry for
        // HybridWebViewRenderer.
        assertTrue(Runtime.registrations.stream().anyMatch(r -> r.javaClass() == HybridWebViewRenderer.class));
    }
}
