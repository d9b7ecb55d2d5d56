/*
 * Exposes fourteen methods to JavaScript running in an Android WebView. Each method takes one
 * string and hands it unchanged to a native method implemented in managed Mono code. The static
 * block registers all fourteen native methods with the runtime when the class is initialized,
 * before any instance exists. The constructors activate the managed peer, optionally with a
 * Browser. Every method is void, so a script gets no return value from these calls.
 */
package mideria;

public class JSBridge
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each native method below appears once here, marked __export__ instead of a handler
		// getter, with the signature (Ljava/lang/String;)V: one String in, void out.
		__md_methods = 
			"n_MenuAction:(Ljava/lang/String;)V:__export__\n" +
			"n_ScanBarCode:(Ljava/lang/String;)V:__export__\n" +
			"n_ZebraPrint:(Ljava/lang/String;)V:__export__\n" +
			"n_PrintPDF:(Ljava/lang/String;)V:__export__\n" +
			"n_NorrilinScan:(Ljava/lang/String;)V:__export__\n" +
			"n_TempusApp:(Ljava/lang/String;)V:__export__\n" +
			"n_IDScan:(Ljava/lang/String;)V:__export__\n" +
			"n_Record360:(Ljava/lang/String;)V:__export__\n" +
			"n_CenPOSApp:(Ljava/lang/String;)V:__export__\n" +
			"n_StripeConnect:(Ljava/lang/String;)V:__export__\n" +
			"n_StripeCard:(Ljava/lang/String;)V:__export__\n" +
			"n_ViewBrowser:(Ljava/lang/String;)V:__export__\n" +
			"n_RentalLoading:(Ljava/lang/String;)V:__export__\n" +
			"n_SocketBridge:(Ljava/lang/String;)V:__export__\n" +
			"";
		mono.android.Runtime.register ("TSDRental.Droid.UI.Renderers.WebView.JSBridge, TSDRental.Droid", JSBridge.class, __md_methods);
	}


	public JSBridge ()
	{
		super ();
		if (getClass () == JSBridge.class) {
			mono.android.TypeManager.Activate ("TSDRental.Droid.UI.Renderers.WebView.JSBridge, TSDRental.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public JSBridge (mideria.Browser browser)
	{
		// The Browser reaches only the managed constructor, and nothing is stored on the Java
		// side.
		super ();
		if (getClass () == JSBridge.class) {
			mono.android.TypeManager.Activate ("TSDRental.Droid.UI.Renderers.WebView.JSBridge, TSDRental.Droid", "TSDRental.Droid.UI.Renderers.WebView.Browser, TSDRental.Droid", this, new java.lang.Object[] { browser });
		}
	}


	/**
	 * The JavascriptInterface annotation is what makes this method callable from page script once
	 * the object has been added to a WebView. WebView invokes such methods on its own background
	 * thread, not the UI thread, so the managed handler receives the data off the main thread.
	 */
	@android.webkit.JavascriptInterface

	public void menuAction (java.lang.String data)
	{
		// data is passed as given, including null or an empty string; any parsing happens on the
		// managed side.
		n_MenuAction (data);
	}

	private native void n_MenuAction (java.lang.String data);


	@android.webkit.JavascriptInterface

	public void scanBarCode (java.lang.String data)
	{
		n_ScanBarCode (data);
	}

	private native void n_ScanBarCode (java.lang.String data);


	@android.webkit.JavascriptInterface

	public void zebraPrint (java.lang.String data)
	{
		n_ZebraPrint (data);
	}

	private native void n_ZebraPrint (java.lang.String data);


	@android.webkit.JavascriptInterface

	public void printPDF (java.lang.String data)
	{
		n_PrintPDF (data);
	}

	private native void n_PrintPDF (java.lang.String data);


	@android.webkit.JavascriptInterface

	public void norrilinScan (java.lang.String data)
	{
		n_NorrilinScan (data);
	}

	private native void n_NorrilinScan (java.lang.String data);


	@android.webkit.JavascriptInterface

	public void tempusApp (java.lang.String data)
	{
		n_TempusApp (data);
	}

	private native void n_TempusApp (java.lang.String data);


	/**
	 * IDScan keeps its capitalized name, and JavaScript method names are case-sensitive, so script
	 * must call it with exactly that spelling.
	 */
	@android.webkit.JavascriptInterface

	public void IDScan (java.lang.String data)
	{
		n_IDScan (data);
	}

	private native void n_IDScan (java.lang.String data);


	@android.webkit.JavascriptInterface

	public void record360 (java.lang.String data)
	{
		n_Record360 (data);
	}

	private native void n_Record360 (java.lang.String data);


	@android.webkit.JavascriptInterface

	public void cenPOSApp (java.lang.String data)
	{
		n_CenPOSApp (data);
	}

	private native void n_CenPOSApp (java.lang.String data);


	@android.webkit.JavascriptInterface

	public void stripeConnect (java.lang.String data)
	{
		n_StripeConnect (data);
	}

	private native void n_StripeConnect (java.lang.String data);


	@android.webkit.JavascriptInterface

	public void stripeCard (java.lang.String data)
	{
		n_StripeCard (data);
	}

	private native void n_StripeCard (java.lang.String data);


	@android.webkit.JavascriptInterface

	public void viewBrowser (java.lang.String data)
	{
		n_ViewBrowser (data);
	}

	private native void n_ViewBrowser (java.lang.String data);


	@android.webkit.JavascriptInterface

	public void rentalLoading (java.lang.String data)
	{
		n_RentalLoading (data);
	}

	private native void n_RentalLoading (java.lang.String data);


	/**
	 * Adding another bridge needs all three pieces seen here: the annotated public method, its
	 * private native method and a matching entry in __md_methods.
	 */
	@android.webkit.JavascriptInterface

	public void socketBridge (java.lang.String data)
	{
		n_SocketBridge (data);
	}

	private native void n_SocketBridge (java.lang.String data);

	/**
	 * Created on the first added reference. Objects held here stay strongly reachable from the
	 * bridge until monodroidClearReferences empties the list.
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
