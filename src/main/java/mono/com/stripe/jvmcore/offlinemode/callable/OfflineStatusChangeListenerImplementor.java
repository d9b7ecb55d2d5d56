/*
 * Passes offline-status changes from the Java listener interface into managed code under the Mono
 * runtime. The static block binds the native n_onOfflineStatusChange at class load. The
 * constructor activates the managed peer for a direct instance, and each status change is then
 * forwarded as is. Java objects kept reachable for the managed side live in refList.
 */
package mono.com.stripe.jvmcore.offlinemode.callable;

public class OfflineStatusChangeListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.stripe.jvmcore.offlinemode.callable.OfflineStatusChangeListener
{
	/**
	 * The JNI signature takes one OfflineStatus object and returns void, matching
	 * onOfflineStatusChange below.
	 */
	public static final String __md_methods = 
			"n_onOfflineStatusChange:(Lcom/stripe/stripeterminal/external/models/OfflineStatus;)V:GetOnOfflineStatusChange_Lcom_stripe_stripeterminal_external_models_OfflineStatus_Handler:Com.Stripe.Jvmcore.Offlinemode.Callable.IOfflineStatusChangeListenerInvoker, StripeTerminal.InternalCommon\n" +
			"";
	static {
		mono.android.Runtime.register ("Com.Stripe.Jvmcore.Offlinemode.Callable.IOfflineStatusChangeListenerImplementor, StripeTerminal.InternalCommon", OfflineStatusChangeListenerImplementor.class, __md_methods);
	}


	public OfflineStatusChangeListenerImplementor ()
	{
		if (getClass () == OfflineStatusChangeListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Stripe.Jvmcore.Offlinemode.Callable.IOfflineStatusChangeListenerImplementor, StripeTerminal.InternalCommon", "", this, new java.lang.Object[] {  });
	}


	public void onOfflineStatusChange (com.stripe.stripeterminal.external.models.OfflineStatus p0)
	{
		// The status object, null included, reaches the native side unchanged; nothing is checked
		// or copied here.
		n_onOfflineStatusChange (p0);
	}

	private native void n_onOfflineStatusChange (com.stripe.stripeterminal.external.models.OfflineStatus p0);

	/**
	 * Lazily allocated and only emptied, never reset to null, once created.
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
