/*
 * Supplies Stripe Terminal with connection tokens by passing each request to a managed .NET peer.
 * The static block binds the single native method when the class loads. The constructor activates
 * the managed instance, and fetchConnectionToken forwards the SDK's callback unchanged.
 */
package belvaza;

public class StripeAPIClient
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.stripe.stripeterminal.external.callable.ConnectionTokenProvider
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_fetchConnectionToken:(Lcom/stripe/stripeterminal/external/callable/ConnectionTokenCallback;)V:GetFetchConnectionToken_Lcom_stripe_stripeterminal_external_callable_ConnectionTokenCallback_Handler:Com.Stripe.Stripeterminal.External.Callable.IConnectionTokenProviderInvoker, StripeTerminal.External\n" +
			"";
		// Binds the native methods to the managed implementation
		mono.android.Runtime.register ("TSDRental.Droid.Helpers.StripeAPIClient, TSDRental.Droid", StripeAPIClient.class, __md_methods);
	}


	public StripeAPIClient ()
	{
		super ();
		// Only the exact class activates here; a subclass constructor activates its own managed
		// type.
		if (getClass () == StripeAPIClient.class) {
			mono.android.TypeManager.Activate ("TSDRental.Droid.Helpers.StripeAPIClient, TSDRental.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	/**
	 * Nothing is returned: the managed handler must later deliver the token or error through the
	 * given callback.
	 */
	public void fetchConnectionToken (com.stripe.stripeterminal.external.callable.ConnectionTokenCallback callback)
	{
		n_fetchConnectionToken (callback);
	}

	private native void n_fetchConnectionToken (com.stripe.stripeterminal.external.callable.ConnectionTokenCallback callback);

	private java.util.ArrayList refList;
	/**
	 * Keeps added objects reachable from Java while this peer lives; the list is made lazily and
	 * is emptied only by the clear method.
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
