/*
 * Serves as both the success and the error callback of a Stripe Terminal location-list request and
 * forwards each outcome to a managed peer. Its two registered entries come from two different
 * managed invoker types, one for each implemented interface. The constructor activates the peer
 * for direct instances, and refList keeps added objects alive until cleared.
 */
package raldavio;

public class StripeTerminalLocationListListener
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.stripe.stripeterminal.external.callable.LocationListCallback,
		com.stripe.stripeterminal.external.callable.ErrorCallback
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onSuccess:(Ljava/util/List;Z)V:GetOnSuccess_Ljava_util_List_ZHandler:Com.Stripe.Stripeterminal.External.Callable.ILocationListCallbackInvoker, StripeTerminal.External\n" +
			"n_onFailure:(Lcom/stripe/stripeterminal/external/models/TerminalException;)V:GetOnFailure_Lcom_stripe_stripeterminal_external_models_TerminalException_Handler:Com.Stripe.Stripeterminal.External.Callable.IErrorCallbackInvoker, StripeTerminal.External\n";
		mono.android.Runtime.register ("TSDRental.Droid.Helpers.Listeners.StripeTerminalLocationListListener, TSDRental.Droid", StripeTerminalLocationListListener.class, __md_methods);
	}


	public StripeTerminalLocationListListener ()
	{
		super ();
		if (this.getClass () == StripeTerminalLocationListListener.class) {
			mono.android.TypeManager.Activate ("TSDRental.Droid.Helpers.Listeners.StripeTerminalLocationListListener, TSDRental.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	/**
	 * The raw location list and the hasMore flag are forwarded unchanged; this class never
	 * requests further pages itself.
	 */
	public void onSuccess (java.util.List locations, boolean hasMore)
	{
		n_onSuccess (locations, hasMore);
	}

	private native void n_onSuccess (java.util.List locations, boolean hasMore);


	/**
	 * The exception is handed over as is, with no logging or translation on the Java side.
	 */
	public void onFailure (com.stripe.stripeterminal.external.models.TerminalException exception)
	{
		n_onFailure (exception);
	}

	private native void n_onFailure (com.stripe.stripeterminal.external.models.TerminalException exception);

	private java.util.ArrayList refList;
	/**
	 * The list is allocated on the first add and keeps strong references, duplicates included,
	 * until monodroidClearReferences empties it.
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
