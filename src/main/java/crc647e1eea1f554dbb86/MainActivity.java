/*
 * Java peer of an activity whose logic runs in managed code under the Mono Android runtime. The
 * static block registers this class with its native onCreate binding. The constructor creates the
 * managed instance, and onCreate forwards to that native method.
 */
package crc647e1eea1f554dbb86;


public class MainActivity
	extends android.app.Activity
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"";
		mono.android.Runtime.register ("TSDRental.Droid.MainActivity, TSDRental.Droid", MainActivity.class, __md_methods);
	}


	public MainActivity ()
	{
		super ();
		// The exact-class check limits activation to a plain MainActivity; a Java subclass does
		// not activate this managed type here.
		if (getClass () == MainActivity.class) {
			mono.android.TypeManager.Activate ("TSDRental.Droid.MainActivity, TSDRental.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public void onCreate (android.os.Bundle p0)
	{
		n_onCreate (p0);
	}

	private native void n_onCreate (android.os.Bundle p0);

	/**
	 * Created on the first add; it keeps the objects added through monodroidAddReference reachable
	 * from this peer until monodroidClearReferences empties the list.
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
