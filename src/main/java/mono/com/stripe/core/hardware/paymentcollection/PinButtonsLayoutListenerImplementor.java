/*
 * Relays PIN button layout callbacks from Java into a .NET listener by forwarding
 * onPinButtonLayout to the native n_onPinButtonLayout. The static block registers the class and
 * its method table with the Mono runtime before any instance is used, and the constructor
 * activates the managed peer only for this exact class.
 */
package mono.com.stripe.core.hardware.paymentcollection;

public class PinButtonsLayoutListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.stripe.core.hardware.paymentcollection.PinButtonsLayoutListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onPinButtonLayout:(Ljava/util/Map;)V:GetOnPinButtonLayout_Ljava_util_Map_Handler:Com.Stripe.Core.Hardware.Paymentcollection.IPinButtonsLayoutListenerInvoker, StripeTerminal.InternalCommon\n" +
			"";
		mono.android.Runtime.register ("Com.Stripe.Core.Hardware.Paymentcollection.IPinButtonsLayoutListenerImplementor, StripeTerminal.InternalCommon", PinButtonsLayoutListenerImplementor.class, __md_methods);
	}


	public PinButtonsLayoutListenerImplementor ()
	{
		super ();
		if (getClass () == PinButtonsLayoutListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Stripe.Core.Hardware.Paymentcollection.IPinButtonsLayoutListenerImplementor, StripeTerminal.InternalCommon", "", this, new java.lang.Object[] {  });
	}


	public void onPinButtonLayout (java.util.Map p0)
	{
		// The raw Map is passed as is, with no copy or null check here, so the managed handler
		// sees exactly what the caller supplied.
		n_onPinButtonLayout (p0);
	}

	private native void n_onPinButtonLayout (java.util.Map p0);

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
