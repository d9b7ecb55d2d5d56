/*
 * Listens for the outcome of a Stripe Terminal operation that yields a Reader and sends either the
 * Reader or the TerminalException to a managed .NET peer. The static block registers the two
 * native methods at class load, and the constructor creates the managed instance. Each callback
 * forwards its single argument unchanged.
 */
package jalmelor;

/**
 * The implemented interface shares this class's simple name, so it has to be written fully
 * qualified.
 */
public class ReaderCallback
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.stripe.stripeterminal.external.callable.ReaderCallback,
		com.stripe.stripeterminal.external.callable.ErrorCallback
{
/** @hide */
	public static final String __md_methods;
	static {
		// The success entry is keyed to the Reader signature and the reader-callback invoker; the
		// failure entry is keyed to the error-callback invoker.
		__md_methods = 
			"n_onSuccess:(Lcom/stripe/stripeterminal/external/models/Reader;)V:GetOnSuccess_Lcom_stripe_stripeterminal_external_models_Reader_Handler:Com.Stripe.Stripeterminal.External.Callable.IReaderCallbackInvoker, StripeTerminal.External\n" +
			"n_onFailure:(Lcom/stripe/stripeterminal/external/models/TerminalException;)V:GetOnFailure_Lcom_stripe_stripeterminal_external_models_TerminalException_Handler:Com.Stripe.Stripeterminal.External.Callable.IErrorCallbackInvoker, StripeTerminal.External\n" +
			"";
		// Binds the native methods to the managed implementation
		mono.android.Runtime.register ("TSDRental.Droid.Helpers.Callbacks.ReaderCallback, TSDRental.Droid", ReaderCallback.class, __md_methods);
	}


	public ReaderCallback ()
	{
		super ();
		// Activation is skipped for subclasses, whose own constructors activate their managed
		// types.
		if (getClass () == ReaderCallback.class) {
			mono.android.TypeManager.Activate ("TSDRental.Droid.Helpers.Callbacks.ReaderCallback, TSDRental.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	public void onSuccess (com.stripe.stripeterminal.external.models.Reader reader)
	{
		n_onSuccess (reader);
	}

	private native void n_onSuccess (com.stripe.stripeterminal.external.models.Reader reader);


	/**
	 * Failure is delivered as an exception argument rather than thrown, and is forwarded as is.
	 */
	public void onFailure (com.stripe.stripeterminal.external.models.TerminalException exception)
	{
		n_onFailure (exception);
	}

	private native void n_onFailure (com.stripe.stripeterminal.external.models.TerminalException exception);

	private java.util.ArrayList refList;
	/**
	 * The list is created on the first add, and each added object stays reachable from Java until
	 * the clear method runs.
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
