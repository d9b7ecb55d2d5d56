/*
 * Relays the logging lifecycle's shutdown notice to managed code under the Mono runtime. Class
 * loading registers the native n_onShutDown, the constructor activates the managed peer, and
 * onShutDown forwards the call with no arguments. Meanwhile refList keeps Java objects reachable
 * on behalf of the managed side.
 */
package mono.com.stripe.jvmcore.logging.terminal.contracts;

public class LogLifecycleListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.stripe.jvmcore.logging.terminal.contracts.LogLifecycleListener
{
	public static final String __md_methods = 
			"n_onShutDown:()V:GetOnShutDownHandler:Com.Stripe.Jvmcore.Logging.Terminal.Contracts.ILogLifecycleListenerInvoker, StripeTerminal.InternalCommon\n" +
			"";
	static {
		mono.android.Runtime.register ("Com.Stripe.Jvmcore.Logging.Terminal.Contracts.ILogLifecycleListenerImplementor, StripeTerminal.InternalCommon", LogLifecycleListenerImplementor.class, __md_methods);
	}


	public LogLifecycleListenerImplementor ()
	{
		// Skipped for subclasses, so only a direct instance triggers activation with the
		// parameterless managed constructor.
		if (getClass () == LogLifecycleListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Stripe.Jvmcore.Logging.Terminal.Contracts.ILogLifecycleListenerImplementor, StripeTerminal.InternalCommon", "", this, new java.lang.Object[] {  });
	}


	public void onShutDown ()
	{
		n_onShutDown ();
	}

	private native void n_onShutDown ();

	/**
	 * Created on first add; clearing a never-used peer does nothing, and clearing keeps the list
	 * object for reuse.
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
