/*
 * Passes charge-attempt changes from Java callers to a managed peer. The static initializer
 * registers one native method. The constructor activates the managed object.
 * onChargeAttemptChanged forwards its argument to that native. The reference list holds Java
 * objects the managed peer still uses.
 */
package mono.com.stripe.jvmcore.transaction;

public class ChargeAttemptChangeListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.stripe.jvmcore.transaction.ChargeAttemptChangeListener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onChargeAttemptChanged:(Lcom/stripe/jvmcore/transaction/ChargeAttempt;)V:GetOnChargeAttemptChanged_Lcom_stripe_jvmcore_transaction_ChargeAttempt_Handler:Com.Stripe.Jvmcore.Transaction.IChargeAttemptChangeListenerInvoker, StripeTerminal.InternalCommon\n" +
			"";
		mono.android.Runtime.register ("Com.Stripe.Jvmcore.Transaction.IChargeAttemptChangeListenerImplementor, StripeTerminal.InternalCommon", ChargeAttemptChangeListenerImplementor.class, __md_methods);
	}


	public ChargeAttemptChangeListenerImplementor ()
	{
		// Activation runs only when the object is exactly this class, with no constructor
		// arguments.
		if (getClass () == ChargeAttemptChangeListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Stripe.Jvmcore.Transaction.IChargeAttemptChangeListenerImplementor, StripeTerminal.InternalCommon", "", this, new java.lang.Object[] {  });
	}


	public void onChargeAttemptChanged (com.stripe.jvmcore.transaction.ChargeAttempt p0)
	{
		// The charge attempt passes to managed code unchanged, null included.
		n_onChargeAttemptChanged (p0);
	}

	private native void n_onChargeAttemptChanged (com.stripe.jvmcore.transaction.ChargeAttempt p0);

	// Keeps objects referenced by the managed peer alive
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Clearing releases the held objects but keeps the list for later adds.
		if (refList != null)
			refList.clear ();
	}
}
