/*
 * Passes signed-data callbacks from Java into a .NET listener: handleSignedData hands its argument
 * straight to the native n_handleSignedData, whose body the managed implementation supplies. The
 * static block registers the class and its one-entry method table with the Mono runtime, the
 * constructor activates the managed peer, and refList keeps referenced Java objects reachable.
 */
package mono.com.stripe.core.hardware.management;

public class SignedDataListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.stripe.core.hardware.management.SignedDataListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each newline-terminated entry gives the native method name, its JNI signature, the
		// handler getter and the invoker type; the nested SignedData class is written with a $ in
		// the signature.
		__md_methods = 
			"n_handleSignedData:(Lcom/stripe/core/hardware/management/SignedDataListener$SignedData;)V:GetHandleSignedData_Lcom_stripe_core_hardware_management_SignedDataListener_SignedData_Handler:Com.Stripe.Core.Hardware.Management.ISignedDataListenerInvoker, StripeTerminal.InternalCommon\n" +
			"";
		mono.android.Runtime.register ("Com.Stripe.Core.Hardware.Management.ISignedDataListenerImplementor, StripeTerminal.InternalCommon", SignedDataListenerImplementor.class, __md_methods);
	}


	public SignedDataListenerImplementor ()
	{
		super ();
		if (getClass () == SignedDataListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Stripe.Core.Hardware.Management.ISignedDataListenerImplementor, StripeTerminal.InternalCommon", "", this, new java.lang.Object[] {  });
	}


	public void handleSignedData (com.stripe.core.hardware.management.SignedDataListener.SignedData p0)
	{
		n_handleSignedData (p0);
	}

	private native void n_handleSignedData (com.stripe.core.hardware.management.SignedDataListener.SignedData p0);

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
