/*
 * The Java peer for a managed Mono renderer type, extending crc643f46942d9dd1fff9.ViewRenderer_2.
 * Its method list is empty, so no calls are forwarded to managed code apart from the constructors.
 * Each constructor activates the managed peer with the same arguments it passes to the superclass.
 * The reference methods pin objects to the instance the same way as in Browser.
 */
package mideria;

public class HybridWebViewRenderer
	extends crc643f46942d9dd1fff9.ViewRenderer_2
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("TSDRental.Droid.UI.Renderers.WebView.HybridWebViewRenderer, TSDRental.Droid", HybridWebViewRenderer.class, __md_methods);
	}


	public HybridWebViewRenderer (android.content.Context context)
	{
		super (context);
		// Only an exact HybridWebViewRenderer instance activates here; a subclass skips this step.
		if (getClass () == HybridWebViewRenderer.class) {
			mono.android.TypeManager.Activate ("TSDRental.Droid.UI.Renderers.WebView.HybridWebViewRenderer, TSDRental.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
		}
	}


	public HybridWebViewRenderer (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == HybridWebViewRenderer.class) {
			mono.android.TypeManager.Activate ("TSDRental.Droid.UI.Renderers.WebView.HybridWebViewRenderer, TSDRental.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
		}
	}


	public HybridWebViewRenderer (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == HybridWebViewRenderer.class) {
			// The colon-separated list holds three parameter types, matching the three array
			// elements, and defStyleAttr is boxed.
			mono.android.TypeManager.Activate ("TSDRental.Droid.UI.Renderers.WebView.HybridWebViewRenderer, TSDRental.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
		}
	}

	/**
	 * Allocated lazily on the first added reference. Clearing it keeps the list for reuse.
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
