/*
 * Bridges Stripe Terminal reader activation callbacks from Java into managed code. Each listener
 * method passes its arguments unchanged to a native method that the Mono Android runtime binds to
 * a managed handler. The static block registers the method table once per class load, the
 * constructor activates the paired managed object, and the reference list keeps Java objects
 * reachable for the managed side.
 */
package mono.com.stripe.stripeterminal.internal.common.resourcerepository;

public class ReaderActivationListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.stripe.stripeterminal.internal.common.resourcerepository.ReaderActivationListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each newline-terminated entry gives the native method name, its JNI signature, the
		// managed handler getter and the managed type that hosts it; the trailing empty string
		// only closes the concatenation.
		__md_methods = 
			"n_onReaderActivated:(Lcom/stripe/stripeterminal/external/models/ConnectionConfiguration;Lcom/stripe/stripeterminal/external/models/Reader;Lcom/stripe/jvmcore/terminal/api/ActivateReaderResponse;)V:GetOnReaderActivated_Lcom_stripe_stripeterminal_external_models_ConnectionConfiguration_Lcom_stripe_stripeterminal_external_models_Reader_Lcom_stripe_jvmcore_terminal_api_ActivateReaderResponse_Handler:Com.Stripe.Stripeterminal.Internal.Common.Resourcerepository.IReaderActivationListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_onReaderDisconnected:()V:GetOnReaderDisconnectedHandler:Com.Stripe.Stripeterminal.Internal.Common.Resourcerepository.IReaderActivationListenerInvoker, StripeTerminal.InternalCommon\n" +
			"";
		mono.android.Runtime.register ("Com.Stripe.Stripeterminal.Internal.Common.Resourcerepository.IReaderActivationListenerImplementor, StripeTerminal.InternalCommon", ReaderActivationListenerImplementor.class, __md_methods);
	}
	/**
	 * Activation runs only for this exact class, so a Java subclass is not bound to this managed
	 * type here.
	 */
	public ReaderActivationListenerImplementor () { super (); if (getClass () == ReaderActivationListenerImplementor.class) {
mono.android.TypeManager.Activate ("Com.Stripe.Stripeterminal.Internal.Common.Resourcerepository.IReaderActivationListenerImplementor, StripeTerminal.InternalCommon", "", this, new java.lang.Object[] {  });
	} }
	public void onReaderActivated (com.stripe.stripeterminal.external.models.ConnectionConfiguration configuration, com.stripe.stripeterminal.external.models.Reader reader, com.stripe.jvmcore.terminal.api.ActivateReaderResponse response)
	{
		n_onReaderActivated (configuration, reader, response);
	}

	private native void n_onReaderActivated (com.stripe.stripeterminal.external.models.ConnectionConfiguration configuration, com.stripe.stripeterminal.external.models.Reader reader, com.stripe.jvmcore.terminal.api.ActivateReaderResponse response);


	public void onReaderDisconnected ()
	{
		n_onReaderDisconnected ();
	}

	private native void n_onReaderDisconnected ();

	private java.util.ArrayList refList;
	/**
	 * The list is created on first use, keeps duplicates and is not synchronized.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Empties the list but keeps it allocated; a call before any add does nothing.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
