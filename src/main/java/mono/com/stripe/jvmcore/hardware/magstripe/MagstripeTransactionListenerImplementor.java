/*
 * Bridges the Java MagstripeTransactionListener to a managed implementation through Mono. Class
 * loading registers its single native method, and construction activates the managed peer.
 * handleReadResult then passes the read result directly to that native method.
 */
package mono.com.stripe.jvmcore.hardware.magstripe;

public class MagstripeTransactionListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.stripe.jvmcore.hardware.magstripe.MagstripeTransactionListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The single entry maps n_handleReadResult, which takes a MagStripeReadResult and returns
		// void, to its managed handler and invoker.
		__md_methods = 
			"n_handleReadResult:(Lcom/stripe/jvmcore/hardware/magstripe/MagStripeReadResult;)V:GetHandleReadResult_Lcom_stripe_jvmcore_hardware_magstripe_MagStripeReadResult_Handler:Com.Stripe.Jvmcore.Hardware.Magstripe.IMagstripeTransactionListenerInvoker, StripeTerminal.InternalCommon\n" +
			"";
		mono.android.Runtime.register ("Com.Stripe.Jvmcore.Hardware.Magstripe.IMagstripeTransactionListenerImplementor, StripeTerminal.InternalCommon", MagstripeTransactionListenerImplementor.class, __md_methods);
	}
	/**
	 * The managed peer is activated only for this exact class, not for subclasses.
	 */
	public MagstripeTransactionListenerImplementor () { super (); if (getClass () == MagstripeTransactionListenerImplementor.class) { mono.android.TypeManager.Activate ("Com.Stripe.Jvmcore.Hardware.Magstripe.IMagstripeTransactionListenerImplementor, StripeTerminal.InternalCommon", "", this, new java.lang.Object[] {  }); } }
	public void handleReadResult (com.stripe.jvmcore.hardware.magstripe.MagStripeReadResult p0)
	{
		n_handleReadResult (p0);
	}
	private native void n_handleReadResult (com.stripe.jvmcore.hardware.magstripe.MagStripeReadResult p0);
	private java.util.ArrayList refList;
	/**
	 * Added objects stay strongly reachable until monodroidClearReferences empties the list.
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
