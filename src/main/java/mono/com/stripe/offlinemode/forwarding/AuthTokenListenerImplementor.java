/*
 * Bridges the AuthTokenListener callback to managed code. The static block registers the class and
 * its one native method with the runtime, and the constructor activates the managed peer. After
 * that, setAuthToken passes the token unchanged to the native n_setAuthToken. The reference list
 * holds objects for the runtime until it clears them.
 */
package mono.com.stripe.offlinemode.forwarding;

public class AuthTokenListenerImplementor
	extends Object
	implements
		com.stripe.offlinemode.forwarding.AuthTokenListener,
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_setAuthToken:(Ljava/lang/String;)V:GetSetAuthToken_Ljava_lang_String_Handler:Com.Stripe.Offlinemode.Forwarding.IAuthTokenListenerInvoker, StripeTerminal.InternalCommon\n" +
			"";
		mono.android.Runtime.register ("Com.Stripe.Offlinemode.Forwarding.IAuthTokenListenerImplementor, StripeTerminal.InternalCommon", AuthTokenListenerImplementor.class, __md_methods);
	}


	public AuthTokenListenerImplementor ()
	{
		super ();
		if (getClass () == AuthTokenListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Stripe.Offlinemode.Forwarding.IAuthTokenListenerImplementor, StripeTerminal.InternalCommon", "", this, new java.lang.Object[] {  });
	}


	public void setAuthToken (java.lang.String token)
	{
		n_setAuthToken (token);
	}

	private native void n_setAuthToken (java.lang.String p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on the first add, so clearing before any add does nothing.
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
