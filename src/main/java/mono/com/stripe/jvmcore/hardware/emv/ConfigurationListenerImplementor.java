/*
 * Bridges the Java EMV ConfigurationListener interface to a managed implementation through the
 * Mono runtime. A static block registers the native method table when the class loads, and the
 * constructor activates the managed peer. Each of the five handle callbacks passes its argument
 * straight to a matching native method. The refList field ties Java objects to the peer for the
 * runtime.
 */
package mono.com.stripe.jvmcore.hardware.emv;

public class ConfigurationListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.stripe.jvmcore.hardware.emv.ConfigurationListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// There is one entry per native method, each with its JNI signature, such as
		// (Ljava/util/Map;)V for the map callback, plus its handler and invoker names.
		__md_methods = 
			"n_handleDisplaySettings:(Z)V:GetHandleDisplaySettings_ZHandler:Com.Stripe.Jvmcore.Hardware.Emv.IConfigurationListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_handleReaderAid:(Ljava/util/Map;)V:GetHandleReaderAid_Ljava_util_Map_Handler:Com.Stripe.Jvmcore.Hardware.Emv.IConfigurationListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_handleReaderSettings:(Lcom/stripe/jvmcore/hardware/emv/ReaderSettings;)V:GetHandleReaderSettings_Lcom_stripe_jvmcore_hardware_emv_ReaderSettings_Handler:Com.Stripe.Jvmcore.Hardware.Emv.IConfigurationListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_handleUpdateReaderAidData:(Z)V:GetHandleUpdateReaderAidData_ZHandler:Com.Stripe.Jvmcore.Hardware.Emv.IConfigurationListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_handleUpdateReaderSettings:(Z)V:GetHandleUpdateReaderSettings_ZHandler:Com.Stripe.Jvmcore.Hardware.Emv.IConfigurationListenerInvoker, StripeTerminal.InternalCommon\n" +
			"";
		mono.android.Runtime.register ("Com.Stripe.Jvmcore.Hardware.Emv.IConfigurationListenerImplementor, StripeTerminal.InternalCommon", ConfigurationListenerImplementor.class, __md_methods);
	}
	/**
	 * The exact-class test leaves activation of subclasses to their own constructors.
	 */
	public ConfigurationListenerImplementor () { super (); if (getClass () == ConfigurationListenerImplementor.class) { mono.android.TypeManager.Activate ("Com.Stripe.Jvmcore.Hardware.Emv.IConfigurationListenerImplementor, StripeTerminal.InternalCommon", "", this, new java.lang.Object[] {  }); } }
	public void handleDisplaySettings (boolean p0)
	{
		n_handleDisplaySettings (p0);
	}
	private native void n_handleDisplaySettings (boolean p0);
	public void handleReaderAid (java.util.Map p0)
	{
		// The raw Map is handed over without copying or type checks, so its entries are whatever
		// the caller supplied.
		n_handleReaderAid (p0);
	}
	private native void n_handleReaderAid (java.util.Map p0);
	public void handleReaderSettings (com.stripe.jvmcore.hardware.emv.ReaderSettings p0)
	{
		n_handleReaderSettings (p0);
	}
	private native void n_handleReaderSettings (com.stripe.jvmcore.hardware.emv.ReaderSettings p0);
	public void handleUpdateReaderAidData (boolean p0)
	{
		n_handleUpdateReaderAidData (p0);
	}
	private native void n_handleUpdateReaderAidData (boolean p0);
	public void handleUpdateReaderSettings (boolean p0)
	{
		n_handleUpdateReaderSettings (p0);
	}
	private native void n_handleUpdateReaderSettings (boolean p0);
	private java.util.ArrayList refList;
	/**
	 * The list is allocated only on the first call, so peers that never receive a reference carry
	 * no list.
	 */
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
