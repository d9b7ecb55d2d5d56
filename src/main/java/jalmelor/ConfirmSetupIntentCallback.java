/*
 * Listens for the result of confirming a Stripe Terminal setup intent and passes the SetupIntent
 * or the TerminalException to a managed .NET peer. The Java shape matches the collect callback
 * exactly. The two differ only in the managed type registered in the static block and activated by
 * the constructor, so any difference in behaviour lives on the managed side.
 */
package jalmelor;

public class ConfirmSetupIntentCallback
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.stripe.stripeterminal.external.callable.SetupIntentCallback,
		com.stripe.stripeterminal.external.callable.ErrorCallback
{
/** @hide */
	public static final String __md_methods;
	static {
		// This entry list matches the collect callback's list, while the register call below binds
		// it to a different managed type.
		__md_methods = 
			"n_onSuccess:(Lcom/stripe/stripeterminal/external/models/SetupIntent;)V:GetOnSuccess_Lcom_stripe_stripeterminal_external_models_SetupIntent_Handler:Com.Stripe.Stripeterminal.External.Callable.ISetupIntentCallbackInvoker, StripeTerminal.External\n" +
			"n_onFailure:(Lcom/stripe/stripeterminal/external/models/TerminalException;)V:GetOnFailure_Lcom_stripe_stripeterminal_external_models_TerminalException_Handler:Com.Stripe.Stripeterminal.External.Callable.IErrorCallbackInvoker, StripeTerminal.External\n" +
			"";
		// Binds the native methods to the managed implementation
		mono.android.Runtime.register ("TSDRental.Droid.Helpers.Callbacks.ConfirmSetupIntentCallback, TSDRental.Droid", ConfirmSetupIntentCallback.class, __md_methods);
	}


	public ConfirmSetupIntentCallback ()
	{
		super ();
		// Activation runs only for this exact class, so a subclass can activate its own managed
		// type without creating a second peer.
		if (getClass () == ConfirmSetupIntentCallback.class) {
			mono.android.TypeManager.Activate ("TSDRental.Droid.Helpers.Callbacks.ConfirmSetupIntentCallback, TSDRental.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public void onSuccess (com.stripe.stripeterminal.external.models.SetupIntent intent)
	{
		n_onSuccess (intent);
	}

	private native void n_onSuccess (com.stripe.stripeterminal.external.models.SetupIntent intent);


	/**
	 * The exception is forwarded unchanged for the managed handler to inspect.
	 */
	public void onFailure (com.stripe.stripeterminal.external.models.TerminalException exception)
	{
		n_onFailure (exception);
	}

	private native void n_onFailure (com.stripe.stripeterminal.external.models.TerminalException exception);

	private java.util.ArrayList refList;
	/**
	 * The list is created on the first add and holds strong references, so added objects cannot be
	 * collected while this peer is alive.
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
