/*
 * Forwards reader events from a Kotlin suspending listener into managed code under the Mono
 * runtime. Class loading registers the native n_onReaderEvent, and the constructor activates the
 * managed peer. onReaderEvent passes the event and its Continuation unchanged, returning the
 * native side's object as the suspend call's outcome. refList holds Java objects the managed side
 * keeps alive.
 */
package mono.com.stripe.jvmcore.offlinemode.readerevent;

public class ReaderEventContracts_ListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.stripe.jvmcore.offlinemode.readerevent.ReaderEventContracts.Listener
{
	/**
	 * Signature takes a ReaderEvent plus a Continuation and returns Object, the compiled form of a
	 * suspend function.
	 */
	public static final String __md_methods = 
			"n_onReaderEvent:(Lcom/stripe/proto/api/sdk/ReaderEvent;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;:GetOnReaderEvent_Lcom_stripe_proto_api_sdk_ReaderEvent_Lkotlin_coroutines_Continuation_Handler:Com.Stripe.Jvmcore.Offlinemode.Readerevent.IReaderEventContractsListenerInvoker, StripeTerminal.InternalCommon\n" +
			"";
	static {
		mono.android.Runtime.register ("Com.Stripe.Jvmcore.Offlinemode.Readerevent.IReaderEventContractsListenerImplementor, StripeTerminal.InternalCommon", ReaderEventContracts_ListenerImplementor.class, __md_methods);
	}


	public ReaderEventContracts_ListenerImplementor ()
	{
		// Only an exact instance of this class, not a subclass, triggers activation.
		if (getClass () == ReaderEventContracts_ListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Stripe.Jvmcore.Offlinemode.Readerevent.IReaderEventContractsListenerImplementor, StripeTerminal.InternalCommon", "", this, new java.lang.Object[] {  });
	}


	public java.lang.Object onReaderEvent (com.stripe.proto.api.sdk.ReaderEvent p0, kotlin.coroutines.Continuation p1)
	{
		// The returned object goes back to the Kotlin caller without inspection.
		return n_onReaderEvent (p0, p1);
	}

	private native java.lang.Object n_onReaderEvent (com.stripe.proto.api.sdk.ReaderEvent p0, kotlin.coroutines.Continuation p1);

	/**
	 * Null until first needed; monodroidClearReferences tolerates that state.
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
