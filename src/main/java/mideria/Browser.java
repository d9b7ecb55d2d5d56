/*
 * An Android FrameLayout that acts as the Java-side peer of a managed Mono runtime type. The
 * static initializer registers the class with the runtime and lists no native methods. As a
 * result, the only calls routed to managed code are the constructors, and each of them activates
 * the managed peer with its own arguments. The monodroid reference methods let the runtime pin
 * Java objects to this view.
 */
package mideria;

public class Browser
	extends android.widget.FrameLayout
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// Runs once, when the class is initialized, before any constructor can reach
		// TypeManager.Activate.
		mono.android.Runtime.register ("TSDRental.Droid.UI.Renderers.WebView.Browser, TSDRental.Droid", Browser.class, __md_methods);
	}


	public Browser (android.content.Context context)
	{
		super (context);
		// Checks for the exact class. For an instance of a subclass the activation here is
		// skipped, so a subclass built the same way activates with its own managed type and
		// argument list instead.
		if (getClass () == Browser.class) {
			// The second string lists the managed parameter types separated by colons, in the same
			// order as the Object array. Here that is a single Context.
			mono.android.TypeManager.Activate ("TSDRental.Droid.UI.Renderers.WebView.Browser, TSDRental.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
		}
	}


	public Browser (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == Browser.class) {
			mono.android.TypeManager.Activate ("TSDRental.Droid.UI.Renderers.WebView.Browser, TSDRental.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
		}
	}


	public Browser (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == Browser.class) {
			// With three types the list reads Context, IAttributeSet, Int32 in that order. The int
			// defStyleAttr is boxed into an Integer inside the array.
			mono.android.TypeManager.Activate ("TSDRental.Droid.UI.Renderers.WebView.Browser, TSDRental.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
		}
	}


	public Browser (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super (context, attrs, defStyleAttr, defStyleRes);
		if (getClass () == Browser.class) {
			mono.android.TypeManager.Activate ("TSDRental.Droid.UI.Renderers.WebView.Browser, TSDRental.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr, defStyleRes });
		}
	}

	/**
	 * Created on first use, so a view that is never given a reference allocates no list.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Duplicates and null are kept as given. Each entry stays strongly reachable from this
		// view until monodroidClearReferences runs.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
