/*
 * Registers a Java peer for the shared-prefs change listener and activates its managed
 * counterpart. It declares no listener methods of its own, so nothing crosses to native code
 * except activation.
 */
package mono.com.stripe.jvmcore.storage;

public class SharedPrefsChangeListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.stripe.jvmcore.storage.SharedPrefsChangeListener
{
	public static final String __md_methods;
	static {
		// The empty method list means registration binds no native methods for this type.
		__md_methods = 
			"";
		mono.android.Runtime.register ("Com.Stripe.Jvmcore.Storage.ISharedPrefsChangeListenerImplementor, StripeTerminal.InternalCommon", SharedPrefsChangeListenerImplementor.class, __md_methods);
	}


	public SharedPrefsChangeListenerImplementor ()
	{
		// Activation happens only for exactly this class, not for subclasses.
		if (getClass () == SharedPrefsChangeListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Stripe.Jvmcore.Storage.ISharedPrefsChangeListenerImplementor, StripeTerminal.InternalCommon", "", this, new java.lang.Object[] {  });
	}

	// Keeps objects referenced by the managed peer alive
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Created on first add; clearing later keeps the emptied list.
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
