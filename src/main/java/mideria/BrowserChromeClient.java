/*
 * A WebChromeClient whose progress and file-chooser callbacks are forwarded to a managed Mono
 * implementation. Registration in the static block binds the two native methods listed in
 * __md_methods. Each public override simply calls its native counterpart, so the result and any
 * side effects come entirely from managed code. The constructors activate the managed peer either
 * with no arguments or with a Browser.
 */
package mideria;

public class BrowserChromeClient
	extends android.webkit.WebChromeClient
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each entry holds the native method name, its JNI signature and a handler name, separated
		// by colons and ended by a newline. The Z return in the second entry marks the boolean
		// result of onShowFileChooser.
		__md_methods = 
			"n_onProgressChanged:(Landroid/webkit/WebView;I)V:GetOnProgressChanged_Landroid_webkit_WebView_IHandler\n" +
			"n_onShowFileChooser:(Landroid/webkit/WebView;Landroid/webkit/ValueCallback;Landroid/webkit/WebChromeClient$FileChooserParams;)Z:GetOnShowFileChooser_Landroid_webkit_WebView_Landroid_webkit_ValueCallback_Landroid_webkit_WebChromeClient_FileChooserParams_Handler\n" +
			"";
		mono.android.Runtime.register ("TSDRental.Droid.UI.Renderers.WebView.BrowserChromeClient, TSDRental.Droid", BrowserChromeClient.class, __md_methods);
	}


	public BrowserChromeClient ()
	{
		super ();
		if (getClass () == BrowserChromeClient.class) {
			mono.android.TypeManager.Activate ("TSDRental.Droid.UI.Renderers.WebView.BrowserChromeClient, TSDRental.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public BrowserChromeClient (mideria.Browser browser)
	{
		// The Browser is not passed to WebChromeClient. It reaches only the managed constructor,
		// through the Activate arguments.
		super ();
		if (getClass () == BrowserChromeClient.class) {
			mono.android.TypeManager.Activate ("TSDRental.Droid.UI.Renderers.WebView.BrowserChromeClient, TSDRental.Droid", "TSDRental.Droid.UI.Renderers.WebView.Browser, TSDRental.Droid", this, new java.lang.Object[] { browser });
		}
	}


	public void onProgressChanged (android.webkit.WebView view, int newProgress)
	{
		// WebView reports progress from 0 to 100, and the value is forwarded unchanged.
		n_onProgressChanged (view, newProgress);
	}

	private native void n_onProgressChanged (android.webkit.WebView view, int newProgress);


	public boolean onShowFileChooser (android.webkit.WebView view, android.webkit.ValueCallback filePathCallback, android.webkit.WebChromeClient.FileChooserParams fileChooserParams)
	{
		// Returning true tells WebView that the managed code takes charge of filePathCallback and
		// will invoke it. Returning false means the callback will not be used.
		return n_onShowFileChooser (view, filePathCallback, fileChooserParams);
	}

	private native boolean n_onShowFileChooser (android.webkit.WebView view, android.webkit.ValueCallback filePathCallback, android.webkit.WebChromeClient.FileChooserParams fileChooserParams);

	/**
	 * Works like the list in Browser: it is created on first add, and added objects stay reachable
	 * from this client until they are cleared.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
