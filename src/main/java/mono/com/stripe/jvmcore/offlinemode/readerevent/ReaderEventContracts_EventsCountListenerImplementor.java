/*
 * Bridges the unacknowledged-event count callback, a Kotlin suspending function, into managed code
 * under the Mono runtime. The static block binds the native method at class load, and the
 * constructor activates the managed peer. notifyUnAckedEvents hands the API object, the int count
 * and the Continuation straight to native code and returns whatever object comes back. For a
 * Kotlin caller that is either the result or the suspension marker. refList keeps Java objects
 * reachable for the managed side.
 */
package mono.com.stripe.jvmcore.offlinemode.readerevent;

public class ReaderEventContracts_EventsCountListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.stripe.jvmcore.offlinemode.readerevent.ReaderEventContracts.EventsCountListener
{
	/**
	 * The Continuation parameter and Object return type in the signature are the Kotlin suspend
	 * shape, so managed code must follow that calling form.
	 */
	public static final String __md_methods = 
			"n_notifyUnAckedEvents:(Lcom/stripe/jvmcore/offlinemode/readerevent/ReaderEventContracts$Api;ILkotlin/coroutines/Continuation;)Ljava/lang/Object;:GetNotifyUnAckedEvents_Lcom_stripe_jvmcore_offlinemode_readerevent_ReaderEventContracts_Api_ILkotlin_coroutines_Continuation_Handler:Com.Stripe.Jvmcore.Offlinemode.Readerevent.IReaderEventContractsEventsCountListenerInvoker, StripeTerminal.InternalCommon\n" +
			"";
	static {
		mono.android.Runtime.register ("Com.Stripe.Jvmcore.Offlinemode.Readerevent.IReaderEventContractsEventsCountListenerImplementor, StripeTerminal.InternalCommon", ReaderEventContracts_EventsCountListenerImplementor.class, __md_methods);
	}


	public ReaderEventContracts_EventsCountListenerImplementor ()
	{
		if (getClass () == ReaderEventContracts_EventsCountListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Stripe.Jvmcore.Offlinemode.Readerevent.IReaderEventContractsEventsCountListenerImplementor, StripeTerminal.InternalCommon", "", this, new java.lang.Object[] {  });
	}


	public java.lang.Object notifyUnAckedEvents (com.stripe.jvmcore.offlinemode.readerevent.ReaderEventContracts.Api p0, int p1, kotlin.coroutines.Continuation p2)
	{
		// The Continuation must reach the native side untouched, since resuming the caller depends
		// on it.
		return n_notifyUnAckedEvents (p0, p1, p2);
	}

	private native java.lang.Object n_notifyUnAckedEvents (com.stripe.jvmcore.offlinemode.readerevent.ReaderEventContracts.Api p0, int p1, kotlin.coroutines.Continuation p2);

	/**
	 * Allocated on first add, emptied but not discarded by monodroidClearReferences.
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
