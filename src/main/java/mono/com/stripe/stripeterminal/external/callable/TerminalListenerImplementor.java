/*
 * Passes TerminalListener's unexpected-disconnect event to managed code. The static block
 * registers the class and its one native method under a managed type name, and the constructor
 * activates the managed peer. onUnexpectedReaderDisconnect then forwards the Reader unchanged to
 * n_onUnexpectedReaderDisconnect.
 */
package mono.com.stripe.stripeterminal.external.callable;

public class TerminalListenerImplementor
	extends Object
	implements
		com.stripe.stripeterminal.external.callable.TerminalListener,
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onUnexpectedReaderDisconnect:(Lcom/stripe/stripeterminal/external/models/Reader;)V:GetOnUnexpectedReaderDisconnect_Lcom_stripe_stripeterminal_external_models_Reader_Handler:Com.Stripe.Stripeterminal.External.Callable.ITerminalListenerInvoker, StripeTerminal.External\n" +
			"";
		mono.android.Runtime.register ("Com.Stripe.Stripeterminal.External.Callable.ITerminalListenerImplementor, StripeTerminal.External", TerminalListenerImplementor.class, __md_methods);
	}


	public TerminalListenerImplementor ()
	{
		super ();
		if (getClass () == TerminalListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Stripe.Stripeterminal.External.Callable.ITerminalListenerImplementor, StripeTerminal.External", "", this, new java.lang.Object[] {  });
	}


	public void onUnexpectedReaderDisconnect (com.stripe.stripeterminal.external.models.Reader reader)
	{
		n_onUnexpectedReaderDisconnect (reader);
	}

	private native void n_onUnexpectedReaderDisconnect (com.stripe.stripeterminal.external.models.Reader p0);

	private java.util.ArrayList refList;
	/**
	 * Stores strong references to objects the runtime hands in, keeping them reachable from this
	 * instance; the list is made on first use.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Does nothing if no reference was ever added; otherwise it drops every held reference.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
