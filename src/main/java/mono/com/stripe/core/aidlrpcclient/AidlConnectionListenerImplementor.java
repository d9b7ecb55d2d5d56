/*
 * Java peer for a .NET connection listener: the static block registers the class with the Mono
 * runtime using an empty method table, so no native callbacks are bound, and the constructor
 * activates the managed counterpart.
 */
package mono.com.stripe.core.aidlrpcclient;

public class AidlConnectionListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.stripe.core.aidlrpcclient.AidlConnectionListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Com.Stripe.Core.Aidlrpcclient.IAidlConnectionListenerImplementor, StripeTerminal.InternalCommon", AidlConnectionListenerImplementor.class, __md_methods);
	}


	public AidlConnectionListenerImplementor ()
	{
		super ();
		if (getClass () == AidlConnectionListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Stripe.Core.Aidlrpcclient.IAidlConnectionListenerImplementor, StripeTerminal.InternalCommon", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on first use and holds objects the managed peer references, so the
		// Java garbage collector keeps them reachable.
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
