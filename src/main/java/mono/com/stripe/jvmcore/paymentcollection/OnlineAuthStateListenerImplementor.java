/*
 * Forwards online-auth state changes from Java callers to a managed peer. The class registers one
 * native method when it loads. The constructor creates the managed object, and the listener method
 * passes its argument to that native. The reference list holds Java objects the managed peer
 * depends on.
 */
package mono.com.stripe.jvmcore.paymentcollection;

public class OnlineAuthStateListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.stripe.jvmcore.paymentcollection.OnlineAuthStateListener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onOnlineAuthStateChanged:(Lcom/stripe/jvmcore/paymentcollection/OnlineAuthState;)V:GetOnOnlineAuthStateChanged_Lcom_stripe_jvmcore_paymentcollection_OnlineAuthState_Handler:Com.Stripe.Jvmcore.Paymentcollection.IOnlineAuthStateListenerInvoker, StripeTerminal.InternalCommon\n" +
			"";
		mono.android.Runtime.register ("Com.Stripe.Jvmcore.Paymentcollection.IOnlineAuthStateListenerImplementor, StripeTerminal.InternalCommon", OnlineAuthStateListenerImplementor.class, __md_methods);
	}


	public OnlineAuthStateListenerImplementor ()
	{
		// The exact-class check keeps a subclass instance from being activated as this managed
		// type.
		if (getClass () == OnlineAuthStateListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Stripe.Jvmcore.Paymentcollection.IOnlineAuthStateListenerImplementor, StripeTerminal.InternalCommon", "", this, new java.lang.Object[] {  });
	}


	public void onOnlineAuthStateChanged (com.stripe.jvmcore.paymentcollection.OnlineAuthState p0)
	{
		// The state object, even null, is handed over without checks.
		n_onOnlineAuthStateChanged (p0);
	}

	private native void n_onOnlineAuthStateChanged (com.stripe.jvmcore.paymentcollection.OnlineAuthState p0);

	// Keeps objects referenced by the managed peer alive
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Allocated lazily, so peers that never add a reference carry no list.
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
