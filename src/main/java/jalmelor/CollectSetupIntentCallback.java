/*
 * Acts as both the success and the error listener for collecting a Stripe Terminal setup intent,
 * and routes either outcome to a managed .NET peer. Class loading registers both native methods.
 * The no-argument constructor activates the managed instance. onSuccess forwards the SetupIntent
 * and onFailure forwards the TerminalException, each unchanged.
 */
package jalmelor;

public class CollectSetupIntentCallback
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.stripe.stripeterminal.external.callable.SetupIntentCallback,
		com.stripe.stripeterminal.external.callable.ErrorCallback
{
/** @hide */
	public static final String __md_methods;
	static {
		// There are two entries, one per native method. The onFailure handler comes from the
		// error-callback invoker rather than the setup-intent one, matching the two interfaces
		// implemented.
		__md_methods = 
			"n_onSuccess:(Lcom/stripe/stripeterminal/external/models/SetupIntent;)V:GetOnSuccess_Lcom_stripe_stripeterminal_external_models_SetupIntent_Handler:Com.Stripe.Stripeterminal.External.Callable.ISetupIntentCallbackInvoker, StripeTerminal.External\n" +
			"n_onFailure:(Lcom/stripe/stripeterminal/external/models/TerminalException;)V:GetOnFailure_Lcom_stripe_stripeterminal_external_models_TerminalException_Handler:Com.Stripe.Stripeterminal.External.Callable.IErrorCallbackInvoker, StripeTerminal.External\n" +
			"";
		// Binds the native methods to the managed implementation
		mono.android.Runtime.register ("TSDRental.Droid.Helpers.Callbacks.CollectSetupIntentCallback, TSDRental.Droid", CollectSetupIntentCallback.class, __md_methods);
	}


	public CollectSetupIntentCallback ()
	{
		super ();
		// The exact-class check leaves activation to a subclass's own constructor when one is
		// being built.
		if (getClass () == CollectSetupIntentCallback.class) {
			mono.android.TypeManager.Activate ("TSDRental.Droid.Helpers.Callbacks.CollectSetupIntentCallback, TSDRental.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public void onSuccess (com.stripe.stripeterminal.external.models.SetupIntent intent)
	{
		n_onSuccess (intent);
	}

	private native void n_onSuccess (com.stripe.stripeterminal.external.models.SetupIntent intent);


	/**
	 * The failure arrives as an exception object and is passed on as data; nothing is thrown on
	 * the Java side.
	 */
	public void onFailure (com.stripe.stripeterminal.external.models.TerminalException exception)
	{
		n_onFailure (exception);
	}

	private native void n_onFailure (com.stripe.stripeterminal.external.models.TerminalException exception);

	private java.util.ArrayList refList;
	/**
	 * Objects added here stay strongly reachable from Java for as long as this peer lives; the
	 * list is allocated on first use.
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
