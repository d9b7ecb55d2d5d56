/*
 * Bridges the reader update listener callbacks from Java into a managed .NET implementation
 * running under the Mono Android runtime. The static initializer registers the managed type and a
 * table of native method entries before any instance exists. Each public handler then forwards
 * straight to its matching native method, passing its argument through unchanged. The constructor
 * activates the managed peer. A lazily created list keeps Java objects that the peer refers to
 * reachable until the runtime clears it.
 */
package mono.com.stripe.core.hardware.updates;

public class ReaderUpdateListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.stripe.core.hardware.updates.ReaderUpdateListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each newline-terminated entry pairs a native method name and its JNI signature with the
		// managed handler that supplies it, so every entry must match a native declaration below
		// with the same name and signature.
		__md_methods = 
			"n_handleConfigUpdateComplete:()V:GetHandleConfigUpdateCompleteHandler:Com.Stripe.Core.Hardware.Updates.IReaderUpdateListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_handleFirmwareUpdateComplete:()V:GetHandleFirmwareUpdateCompleteHandler:Com.Stripe.Core.Hardware.Updates.IReaderUpdateListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_handleKeyUpdateComplete:()V:GetHandleKeyUpdateCompleteHandler:Com.Stripe.Core.Hardware.Updates.IReaderUpdateListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_handleReaderUpdateException:(Lcom/stripe/core/hardware/updates/ReaderUpdateException;)V:GetHandleReaderUpdateException_Lcom_stripe_core_hardware_updates_ReaderUpdateException_Handler:Com.Stripe.Core.Hardware.Updates.IReaderUpdateListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_handleTargetReaderVersion:(Lcom/stripe/core/hardware/updates/ReaderVersion;)V:GetHandleTargetReaderVersion_Lcom_stripe_core_hardware_updates_ReaderVersion_Handler:Com.Stripe.Core.Hardware.Updates.IReaderUpdateListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_handleUpdateProgress:(F)V:GetHandleUpdateProgress_FHandler:Com.Stripe.Core.Hardware.Updates.IReaderUpdateListenerInvoker, StripeTerminal.InternalCommon\n" + "";
		// Registration runs once, when the class is first initialized, so the native methods are
		// bound before any callback can reach them.
		mono.android.Runtime.register ("Com.Stripe.Core.Hardware.Updates.IReaderUpdateListenerImplementor, StripeTerminal.InternalCommon", ReaderUpdateListenerImplementor.class, __md_methods);
	}
	public ReaderUpdateListenerImplementor () {
		super ();
		// Activation runs only when this exact class is instantiated; a subclass instance skips it
		// here.
		if (getClass () == ReaderUpdateListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Stripe.Core.Hardware.Updates.IReaderUpdateListenerImplementor, StripeTerminal.InternalCommon", "", this, new java.lang.Object[] {  });
	}
	public void handleConfigUpdateComplete () {
		n_handleConfigUpdateComplete ();
	}
	private native void n_handleConfigUpdateComplete ();
	public void handleFirmwareUpdateComplete () {
		n_handleFirmwareUpdateComplete ();
	}
	private native void n_handleFirmwareUpdateComplete ();
	public void handleKeyUpdateComplete () {
		n_handleKeyUpdateComplete ();
	}
	private native void n_handleKeyUpdateComplete ();
	public void handleReaderUpdateException (com.stripe.core.hardware.updates.ReaderUpdateException p0) {
		n_handleReaderUpdateException (p0);
	}
	private native void n_handleReaderUpdateException (com.stripe.core.hardware.updates.ReaderUpdateException p0);
	public void handleTargetReaderVersion (com.stripe.core.hardware.updates.ReaderVersion p0) {
		n_handleTargetReaderVersion (p0);
	}
	private native void n_handleTargetReaderVersion (com.stripe.core.hardware.updates.ReaderVersion p0);
	public void handleUpdateProgress (float p0) {
		// The progress value is forwarded as given, with no range check on the Java side.
		n_handleUpdateProgress (p0);
	}
	private native void n_handleUpdateProgress (float p0);
	/**
	 * Stays null until the first reference is added, so clearing before any add does nothing.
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
		// Empties the entries but keeps the list itself for later adds.
		if (refList != null)
			refList.clear ();
	}
}
