/*
 * Passes Stripe Terminal's discovered-reader updates to a managed peer. The static block registers
 * the single native handler, the constructor activates the peer for direct instances, and refList
 * keeps added objects reachable until cleared.
 */
package raldavio;

public class StripeDiscoveryListener
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.stripe.stripeterminal.external.callable.DiscoveryListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onUpdateDiscoveredReaders:(Ljava/util/List;)V:GetOnUpdateDiscoveredReaders_Ljava_util_List_Handler:Com.Stripe.Stripeterminal.External.Callable.IDiscoveryListenerInvoker, StripeTerminal.External\n";
		mono.android.Runtime.register ("TSDRental.Droid.Helpers.Listeners.StripeDiscoveryListener, TSDRental.Droid", StripeDiscoveryListener.class, __md_methods);
	}


	public StripeDiscoveryListener ()
	{
		super ();
		if (this.getClass () == StripeDiscoveryListener.class) {
			mono.android.TypeManager.Activate ("TSDRental.Droid.Helpers.Listeners.StripeDiscoveryListener, TSDRental.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	/**
	 * The raw list goes to native code as received, so element types and a null list are left to
	 * the managed handler.
	 */
	public void onUpdateDiscoveredReaders (java.util.List readers)
	{
		n_onUpdateDiscoveredReaders (readers);
	}

	private native void n_onUpdateDiscoveredReaders (java.util.List readers);

	private java.util.ArrayList refList;
	/**
	 * Same lazy list as the other listeners: allocated on first add, duplicates kept.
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
