/*
 * Relays the three OfflineListener callbacks to managed code. The static block registers the class
 * with one entry per callback. The constructor activates the managed peer when the class itself is
 * instantiated. Each public method passes its arguments unchanged to its private native
 * counterpart. The reference list holds Java objects for the runtime until it clears them.
 */
package mono.com.stripe.stripeterminal.external.callable;

public class OfflineListenerImplementor
	extends Object
	implements
		com.stripe.stripeterminal.external.callable.OfflineListener,
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Holds one newline-ended entry for each of the three native methods, giving name, JNI
		// signature, handler name and managed type. Each signature has to match its native
		// declaration below.
		__md_methods = 
			"n_onForwardingFailure:(Lcom/stripe/stripeterminal/external/models/TerminalException;)V:GetOnForwardingFailure_Lcom_stripe_stripeterminal_external_models_TerminalException_Handler:Com.Stripe.Stripeterminal.External.Callable.IOfflineListenerInvoker, StripeTerminal.External\n" +
			"n_onOfflineStatusChange:(Lcom/stripe/stripeterminal/external/models/OfflineStatus;)V:GetOnOfflineStatusChange_Lcom_stripe_stripeterminal_external_models_OfflineStatus_Handler:Com.Stripe.Stripeterminal.External.Callable.IOfflineListenerInvoker, StripeTerminal.External\n" +
			"n_onPaymentIntentForwarded:(Lcom/stripe/stripeterminal/external/models/PaymentIntent;Lcom/stripe/stripeterminal/external/models/TerminalException;)V:GetOnPaymentIntentForwarded_Lcom_stripe_stripeterminal_external_models_PaymentIntent_Lcom_stripe_stripeterminal_external_models_TerminalException_Handler:Com.Stripe.Stripeterminal.External.Callable.IOfflineListenerInvoker, StripeTerminal.External\n" +
			"";
		mono.android.Runtime.register ("Com.Stripe.Stripeterminal.External.Callable.IOfflineListenerImplementor, StripeTerminal.External", OfflineListenerImplementor.class, __md_methods);
	}


	public OfflineListenerImplementor ()
	{
		super ();
		if (getClass () == OfflineListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Stripe.Stripeterminal.External.Callable.IOfflineListenerImplementor, StripeTerminal.External", "", this, new java.lang.Object[] {  });
	}


	public void onForwardingFailure (com.stripe.stripeterminal.external.models.TerminalException exception)
	{
		n_onForwardingFailure (exception);
	}

	private native void n_onForwardingFailure (com.stripe.stripeterminal.external.models.TerminalException p0);


	public void onOfflineStatusChange (com.stripe.stripeterminal.external.models.OfflineStatus status)
	{
		n_onOfflineStatusChange (status);
	}

	private native void n_onOfflineStatusChange (com.stripe.stripeterminal.external.models.OfflineStatus p0);


	/**
	 * No null checks are made here, so the intent and the exception reach the native side
	 * together, in one call, exactly as received.
	 */
	public void onPaymentIntentForwarded (com.stripe.stripeterminal.external.models.PaymentIntent paymentIntent, com.stripe.stripeterminal.external.models.TerminalException exception)
	{
		n_onPaymentIntentForwarded (paymentIntent, exception);
	}

	private native void n_onPaymentIntentForwarded (com.stripe.stripeterminal.external.models.PaymentIntent p0, com.stripe.stripeterminal.external.models.TerminalException p1);

	/**
	 * Starts null and is created on the first add; clearing empties it but keeps the list object.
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
