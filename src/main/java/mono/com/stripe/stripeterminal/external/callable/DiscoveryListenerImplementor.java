/*
 * Forwards DiscoveryListener updates to managed code. Loading the class registers it and the
 * native n_onUpdateDiscoveredReaders method under a managed type name. Constructing an instance
 * activates the matching managed object. After that, each onUpdateDiscoveredReaders call passes
 * the reader list unchanged to that native method.
 */
package mono.com.stripe.stripeterminal.external.callable;

public class DiscoveryListenerImplementor
	extends Object
	implements
		com.stripe.stripeterminal.external.callable.DiscoveryListener,
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// The entry gives the native method name, JNI signature, handler name and managed type
		// with its assembly, separated by colons and ended by a newline. The final empty string
		// closes the list.
		__md_methods = 
			"n_onUpdateDiscoveredReaders:(Ljava/util/List;)V:GetOnUpdateDiscoveredReaders_Ljava_util_List_Handler:Com.Stripe.Stripeterminal.External.Callable.IDiscoveryListenerInvoker, StripeTerminal.External\n" +
			"";
		mono.android.Runtime.register ("Com.Stripe.Stripeterminal.External.Callable.IDiscoveryListenerImplementor, StripeTerminal.External", DiscoveryListenerImplementor.class, __md_methods);
	}


	public DiscoveryListenerImplementor ()
	{
		super ();
		if (getClass () == DiscoveryListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Stripe.Stripeterminal.External.Callable.IDiscoveryListenerImplementor, StripeTerminal.External", "", this, new java.lang.Object[] {  });
	}


	public void onUpdateDiscoveredReaders (java.util.List readers)
	{
		n_onUpdateDiscoveredReaders (readers);
	}

	private native void n_onUpdateDiscoveredReaders (java.util.List p0);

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
