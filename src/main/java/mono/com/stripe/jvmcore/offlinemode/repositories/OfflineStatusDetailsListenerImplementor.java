/*
 * Connects the offline-status listener interface to a managed peer in the mono.android runtime.
 * Class loading registers the three native methods listed in __md_methods. Construction activates
 * the managed object. Each listener call then reaches managed code through its private native
 * counterpart. The reference list keeps Java objects reachable while the managed side uses them.
 */
package mono.com.stripe.jvmcore.offlinemode.repositories;

public class OfflineStatusDetailsListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.stripe.jvmcore.offlinemode.repositories.OfflineStatusDetailsListener
{
	public static final String __md_methods;
	static {
		// Each newline-ended entry holds the Java-side name, JNI signature, handler getter and
		// invoker type; n_clear:()V, for example, takes no arguments and returns void.
		__md_methods = 
			"n_clear:()V:GetClearHandler:Com.Stripe.Jvmcore.Offlinemode.Repositories.IOfflineStatusDetailsListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_saveStats:(Lcom/stripe/proto/api/sdk/OfflineStats;Lcom/stripe/proto/api/sdk/NetworkStatus;)V:GetSaveStats_Lcom_stripe_proto_api_sdk_OfflineStats_Lcom_stripe_proto_api_sdk_NetworkStatus_Handler:Com.Stripe.Jvmcore.Offlinemode.Repositories.IOfflineStatusDetailsListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_updateStats:(Lcom/stripe/proto/api/sdk/OfflineStats;)V:GetUpdateStats_Lcom_stripe_proto_api_sdk_OfflineStats_Handler:Com.Stripe.Jvmcore.Offlinemode.Repositories.IOfflineStatusDetailsListenerInvoker, StripeTerminal.InternalCommon\n" +
			"";
		// Runs once in the static initializer, so the bindings exist before any constructor or
		// native call can run.
		mono.android.Runtime.register ("Com.Stripe.Jvmcore.Offlinemode.Repositories.IOfflineStatusDetailsListenerImplementor, StripeTerminal.InternalCommon", OfflineStatusDetailsListenerImplementor.class, __md_methods);
	}


	public OfflineStatusDetailsListenerImplementor ()
	{
		// Only an instance of exactly this class is activated, with an empty signature and no
		// arguments; a subclass instance skips this call.
		if (getClass () == OfflineStatusDetailsListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Stripe.Jvmcore.Offlinemode.Repositories.IOfflineStatusDetailsListenerImplementor, StripeTerminal.InternalCommon", "", this, new java.lang.Object[] {  });
	}


	public void clear ()
	{
		n_clear ();
	}

	private native void n_clear ();


	public void saveStats (com.stripe.proto.api.sdk.OfflineStats p0, com.stripe.proto.api.sdk.NetworkStatus p1)
	{
		// Both arguments, null included, reach the managed handler unchanged.
		n_saveStats (p0, p1);
	}

	private native void n_saveStats (com.stripe.proto.api.sdk.OfflineStats p0, com.stripe.proto.api.sdk.NetworkStatus p1);


	public void updateStats (com.stripe.proto.api.sdk.OfflineStats p0)
	{
		n_updateStats (p0);
	}

	private native void n_updateStats (com.stripe.proto.api.sdk.OfflineStats p0);

	// Keeps objects referenced by the managed peer alive
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on first use; duplicates are kept.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Empties the list but keeps it; before any add this does nothing.
		if (refList != null)
			refList.clear ();
	}
}
