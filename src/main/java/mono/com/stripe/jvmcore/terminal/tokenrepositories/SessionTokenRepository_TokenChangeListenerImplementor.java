/*
 * Relays session-token changes to a managed peer. Loading the class registers one native method,
 * and construction activates the managed object. onSessionTokenChanged then passes the new token
 * string to native code. The reference list keeps Java objects alive for the managed side.
 */
package mono.com.stripe.jvmcore.terminal.tokenrepositories;

public class SessionTokenRepository_TokenChangeListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.stripe.jvmcore.terminal.tokenrepositories.SessionTokenRepository.TokenChangeListener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onSessionTokenChanged:(Ljava/lang/String;)V:GetOnSessionTokenChanged_Ljava_lang_String_Handler:Com.Stripe.Jvmcore.Terminal.Tokenrepositories.SessionTokenRepository/ITokenChangeListenerInvoker, StripeTerminal.InternalCommon\n" +
			"";
		// The managed type name joins the nested interface with '+', and registration takes it
		// exactly as written.
		mono.android.Runtime.register ("Com.Stripe.Jvmcore.Terminal.Tokenrepositories.SessionTokenRepository+ITokenChangeListenerImplementor, StripeTerminal.InternalCommon", SessionTokenRepository_TokenChangeListenerImplementor.class, __md_methods);
	}


	public SessionTokenRepository_TokenChangeListenerImplementor ()
	{
		// A subclass instance skips this activation; only exactly this class runs it.
		if (getClass () == SessionTokenRepository_TokenChangeListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Stripe.Jvmcore.Terminal.Tokenrepositories.SessionTokenRepository+ITokenChangeListenerImplementor, StripeTerminal.InternalCommon", "", this, new java.lang.Object[] {  });
	}


	public void onSessionTokenChanged (java.lang.String p0)
	{
		// The token string, null or empty included, is forwarded as is.
		n_onSessionTokenChanged (p0);
	}

	private native void n_onSessionTokenChanged (java.lang.String p0);

	// Keeps objects referenced by the managed peer alive
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Lazy creation means no list exists until the first reference is added.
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
