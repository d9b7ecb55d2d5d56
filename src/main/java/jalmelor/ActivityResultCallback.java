/*
 * Receives AndroidX activity results and hands each one to a managed .NET callback. The static
 * block binds the native handler when the class loads, and either constructor creates the managed
 * peer. The second constructor also passes a MainActivity through to the managed constructor.
 * onActivityResult forwards the result object exactly as received.
 */
package jalmelor;

import crc647e1eea1f554dbb86.MainActivity;

public class ActivityResultCallback
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		androidx.activity.result.ActivityResultCallback
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onActivityResult:(Ljava/lang/Object;)V:GetOnActivityResult_Ljava_lang_Object_Handler:AndroidX.Activity.Result.IActivityResultCallbackInvoker, Xamarin.AndroidX.Activity\n" +
			"";
		// Binds the native methods to the managed implementation
		mono.android.Runtime.register ("TSDRental.Droid.Helpers.Callbacks.ActivityResultCallback, TSDRental.Droid", ActivityResultCallback.class, __md_methods);
	}


	public ActivityResultCallback ()
	{
		super ();
		if (getClass () == ActivityResultCallback.class) {
			mono.android.TypeManager.Activate ("TSDRental.Droid.Helpers.Callbacks.ActivityResultCallback, TSDRental.Droid", "", this, new java.lang.Object[] {  });
		}
	}

	/**
	 * The activity is the only argument, so the signature string names one managed type to match
	 * the one-element array.
	 */
	public ActivityResultCallback (MainActivity activity)
	{
		super ();
		if (getClass () == ActivityResultCallback.class) {
			mono.android.TypeManager.Activate ("TSDRental.Droid.Helpers.Callbacks.ActivityResultCallback, TSDRental.Droid", "TSDRental.Droid.MainActivity, TSDRental.Droid", this, new java.lang.Object[] { activity });
		}
	}


	/**
	 * The parameter is Object because the interface is implemented without a type argument; the
	 * actual class of the result depends on the contract this callback was registered with.
	 */
	public void onActivityResult (java.lang.Object result)
	{
		n_onActivityResult (result);
	}

	private native void n_onActivityResult (java.lang.Object result);

	private java.util.ArrayList refList;
	/**
	 * The list is created on the first add and keeps each added object reachable from Java until
	 * it is cleared.
	 */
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
