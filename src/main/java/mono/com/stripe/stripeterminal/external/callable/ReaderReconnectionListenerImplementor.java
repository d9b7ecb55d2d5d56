/*
 * Carries ReaderReconnectionListener results to managed code, with one native method for a failed
 * reconnect and one for a successful one. Each receives the Reader as it was passed in. Loading
 * the class registers both methods with the runtime. The constructor then activates the managed
 * peer for instances of this exact class.
 */
package mono.com.stripe.stripeterminal.external.callable;

public class ReaderReconnectionListenerImplementor
	extends Object
	implements
		com.stripe.stripeterminal.external.callable.ReaderReconnectionListener,
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onReaderReconnectFailed:(Lcom/stripe/stripeterminal/external/models/Reader;)V:GetOnReaderReconnectFailed_Lcom_stripe_stripeterminal_external_models_Reader_Handler:Com.Stripe.Stripeterminal.External.Callable.IReaderReconnectionListenerInvoker, StripeTerminal.External\n" +
			"n_onReaderReconnectSucceeded:(Lcom/stripe/stripeterminal/external/models/Reader;)V:GetOnReaderReconnectSucceeded_Lcom_stripe_stripeterminal_external_models_Reader_Handler:Com.Stripe.Stripeterminal.External.Callable.IReaderReconnectionListenerInvoker, StripeTerminal.External\n" +
			"";
		mono.android.Runtime.register ("Com.Stripe.Stripeterminal.External.Callable.IReaderReconnectionListenerImplementor, StripeTerminal.External", ReaderReconnectionListenerImplementor.class, __md_methods);
	}


	public ReaderReconnectionListenerImplementor ()
	{
		super ();
		// The check compares against this exact class, so instances of a subclass skip this
		// activation.
		if (getClass () == ReaderReconnectionListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Stripe.Stripeterminal.External.Callable.IReaderReconnectionListenerImplementor, StripeTerminal.External", "", this, new java.lang.Object[] {  });
	}


	public void onReaderReconnectFailed (com.stripe.stripeterminal.external.models.Reader reader)
	{
		n_onReaderReconnectFailed (reader);
	}

	private native void n_onReaderReconnectFailed (com.stripe.stripeterminal.external.models.Reader p0);


	public void onReaderReconnectSucceeded (com.stripe.stripeterminal.external.models.Reader reader)
	{
		n_onReaderReconnectSucceeded (reader);
	}

	private native void n_onReaderReconnectSucceeded (com.stripe.stripeterminal.external.models.Reader p0);

	private java.util.ArrayList refList;
	/**
	 * Each call appends and keeps duplicates, so an object added twice is held twice until
	 * monodroidClearReferences empties the list.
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
