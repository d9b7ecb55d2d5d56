/*
 * Forwards Stripe Terminal's unexpected-disconnect callback to a managed peer. Registration of the
 * one native method happens in the static block, the constructor activates the peer for direct
 * instances, and refList holds added references until cleared.
 */
package raldavio;

public class StripeTerminalListener
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.stripe.stripeterminal.external.callable.TerminalListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onUnexpectedReaderDisconnect:(Lcom/stripe/stripeterminal/external/models/Reader;)V:GetOnUnexpectedReaderDisconnect_Lcom_stripe_stripeterminal_external_models_Reader_Handler:Com.Stripe.Stripeterminal.External.Callable.ITerminalListenerInvoker, StripeTerminal.External\n";
		mono.android.Runtime.register ("TSDRental.Droid.Helpers.Listeners.StripeTerminalListener, TSDRental.Droid", StripeTerminalListener.class, __md_methods);
	}


	public StripeTerminalListener ()
	{
		super ();
		if (this.getClass () == StripeTerminalListener.class) {
			mono.android.TypeManager.Activate ("TSDRental.Droid.Helpers.Listeners.StripeTerminalListener, TSDRental.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	/**
	 * The disconnected reader object goes straight to the managed handler; nothing on the Java
	 * side checks its state or retries a connection.
	 */
	public void onUnexpectedReaderDisconnect (com.stripe.stripeterminal.external.models.Reader reader)
	{
		n_onUnexpectedReaderDisconnect (reader);
	}

	private native void n_onUnexpectedReaderDisconnect (com.stripe.stripeterminal.external.models.Reader reader);

	private java.util.ArrayList refList;
	/**
	 * The list is allocated on the first add and holds strong references, duplicates included.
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
