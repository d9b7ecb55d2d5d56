/*
 * Reports success or failure of a Stripe Terminal operation to a managed .NET peer. Success
 * carries no payload; failure carries a TerminalException. The static block registers both native
 * methods when the class loads, the constructor activates the managed instance, and each callback
 * forwards directly to native code.
 */
package jalmelor;

public class TerminalCallback
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.stripe.stripeterminal.external.callable.Callback,
		com.stripe.stripeterminal.external.callable.ErrorCallback
{
/** @hide */
	public static final String __md_methods;
	static {
		// The success signature is ()V, so the managed handler receives no arguments.
		__md_methods = 
			"n_onSuccess:()V:GetOnSuccessHandler:Com.Stripe.Stripeterminal.External.Callable.ICallbackInvoker, StripeTerminal.External\n" +
			"n_onFailure:(Lcom/stripe/stripeterminal/external/models/TerminalException;)V:GetOnFailure_Lcom_stripe_stripeterminal_external_models_TerminalException_Handler:Com.Stripe.Stripeterminal.External.Callable.IErrorCallbackInvoker, StripeTerminal.External\n" +
			"";
		// Binds the native methods to the managed implementation
		mono.android.Runtime.register ("TSDRental.Droid.Helpers.Callbacks.TerminalCallback, TSDRental.Droid", TerminalCallback.class, __md_methods);
	}


	public TerminalCallback ()
	{
		super ();
		// Activation runs only for this exact class; subclasses activate their own managed types.
		if (getClass () == TerminalCallback.class) {
			mono.android.TypeManager.Activate ("TSDRental.Droid.Helpers.Callbacks.TerminalCallback, TSDRental.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public void onSuccess ()
	{
		n_onSuccess ();
	}

	private native void n_onSuccess ();


	/**
	 * The exception is forwarded as data to the managed side rather than thrown.
	 */
	public void onFailure (com.stripe.stripeterminal.external.models.TerminalException exception)
	{
		n_onFailure (exception);
	}

	private native void n_onFailure (com.stripe.stripeterminal.external.models.TerminalException exception);

	private java.util.ArrayList refList;
	/**
	 * The list is created on the first add and keeps added objects reachable from Java until it is
	 * cleared.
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
