/*
 * Relays reader status callbacks from Java into a .NET listener: each public handle method calls a
 * matching private native n_ method, whose body lives in the managed implementation. The static
 * block must run first, registering the class and its method table with the Mono runtime so those
 * native methods are bound; the constructor then activates the managed peer for this exact class.
 * Arguments pass through unchanged and no method returns a value. refList keeps referenced Java
 * objects reachable while the managed peer needs them.
 */
package mono.com.stripe.core.hardware.status;

public class ReaderStatusListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.stripe.core.hardware.status.ReaderStatusListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Twenty entries, one per native method below, each giving the n_ name, its JNI signature,
		// the getter that supplies the managed handler and the invoker type; a native method
		// without a matching entry stays unbound and its call fails at run time.
		__md_methods = 
			"n_handleAccountTypeSelectionRequest:()V:GetHandleAccountTypeSelectionRequestHandler:Com.Stripe.Core.Hardware.Status.IReaderStatusListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_handleApplicationSelectionRequest:()V:GetHandleApplicationSelectionRequestHandler:Com.Stripe.Core.Hardware.Status.IReaderStatusListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_handleCancellation:(Lcom/stripe/jvmcore/hardware/status/CancellationType;)V:GetHandleCancellation_Lcom_stripe_jvmcore_hardware_status_CancellationType_Handler:Com.Stripe.Core.Hardware.Status.IReaderStatusListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_handleDeviceBusy:()V:GetHandleDeviceBusyHandler:Com.Stripe.Core.Hardware.Status.IReaderStatusListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_handleDeviceInfo:(Lcom/stripe/jvmcore/hardware/status/ReaderInfo;)V:GetHandleDeviceInfo_Lcom_stripe_jvmcore_hardware_status_ReaderInfo_Handler:Com.Stripe.Core.Hardware.Status.IReaderStatusListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_handleDeviceMissingEncryptionKey:()V:GetHandleDeviceMissingEncryptionKeyHandler:Com.Stripe.Core.Hardware.Status.IReaderStatusListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_handleLowBattery:(Lcom/stripe/jvmcore/hardware/status/ReaderBatteryStatus;)V:GetHandleLowBattery_Lcom_stripe_jvmcore_hardware_status_ReaderBatteryStatus_Handler:Com.Stripe.Core.Hardware.Status.IReaderStatusListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_handleReaderConnect:(Lcom/stripe/core/hardware/Reader;)V:GetHandleReaderConnect_Lcom_stripe_core_hardware_Reader_Handler:Com.Stripe.Core.Hardware.Status.IReaderStatusListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_handleReaderDisconnect:(Lcom/stripe/jvmcore/hardware/status/DisconnectCause;)V:GetHandleReaderDisconnect_Lcom_stripe_jvmcore_hardware_status_DisconnectCause_Handler:Com.Stripe.Core.Hardware.Status.IReaderStatusListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_handleReaderDiscovery:(Ljava/util/Set;)V:GetHandleReaderDiscovery_Ljava_util_Set_Handler:Com.Stripe.Core.Hardware.Status.IReaderStatusListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_handleReaderDisplayMessage:(Lcom/stripe/jvmcore/hardware/status/ReaderDisplayMessage;)V:GetHandleReaderDisplayMessage_Lcom_stripe_jvmcore_hardware_status_ReaderDisplayMessage_Handler:Com.Stripe.Core.Hardware.Status.IReaderStatusListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_handleReaderEvent:(Lcom/stripe/jvmcore/hardware/status/ReaderEvent;)V:GetHandleReaderEvent_Lcom_stripe_jvmcore_hardware_status_ReaderEvent_Handler:Com.Stripe.Core.Hardware.Status.IReaderStatusListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_handleReaderException:(Lcom/stripe/jvmcore/hardware/status/ReaderException;)V:GetHandleReaderException_Lcom_stripe_jvmcore_hardware_status_ReaderException_Handler:Com.Stripe.Core.Hardware.Status.IReaderStatusListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_handleReaderPowerEvent:(Lcom/stripe/jvmcore/hardware/status/ReaderPowerEvent;)V:GetHandleReaderPowerEvent_Lcom_stripe_jvmcore_hardware_status_ReaderPowerEvent_Handler:Com.Stripe.Core.Hardware.Status.IReaderStatusListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_handleReaderRebootAttempt:(ZLcom/stripe/jvmcore/hardware/status/RebootCause;)V:GetHandleReaderRebootAttempt_ZLcom_stripe_jvmcore_hardware_status_RebootCause_Handler:Com.Stripe.Core.Hardware.Status.IReaderStatusListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_handleRequestReaderConfiguration:(Ljava/util/EnumSet;)V:GetHandleRequestReaderConfiguration_Ljava_util_EnumSet_Handler:Com.Stripe.Core.Hardware.Status.IReaderStatusListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_handleSessionException:(Lcom/stripe/jvmcore/hardware/status/ReaderException;)V:GetHandleSessionException_Lcom_stripe_jvmcore_hardware_status_ReaderException_Handler:Com.Stripe.Core.Hardware.Status.IReaderStatusListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_handleSessionInitialized:()V:GetHandleSessionInitializedHandler:Com.Stripe.Core.Hardware.Status.IReaderStatusListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_handleTipSelectionResult:(Lcom/stripe/core/hardware/tipping/LegacyTipSelectionResult;)V:GetHandleTipSelectionResult_Lcom_stripe_core_hardware_tipping_LegacyTipSelectionResult_Handler:Com.Stripe.Core.Hardware.Status.IReaderStatusListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_handleTransactionResult:(Lcom/stripe/jvmcore/hardware/emv/TransactionResult$Result;)V:GetHandleTransactionResult_Lcom_stripe_jvmcore_hardware_emv_TransactionResult_Result_Handler:Com.Stripe.Core.Hardware.Status.IReaderStatusListenerInvoker, StripeTerminal.InternalCommon\n" +
			"";
		// The first argument names the managed implementor type and its assembly; registration
		// ties that type to this class and hands over the method table.
		mono.android.Runtime.register ("Com.Stripe.Core.Hardware.Status.IReaderStatusListenerImplementor, StripeTerminal.InternalCommon", ReaderStatusListenerImplementor.class, __md_methods);
	}


	public ReaderStatusListenerImplementor ()
	{
		super ();
		// Only an instance of exactly this class activates the managed type here, with no
		// constructor arguments; a Java subclass fails the check and skips this call.
		if (getClass () == ReaderStatusListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Stripe.Core.Hardware.Status.IReaderStatusListenerImplementor, StripeTerminal.InternalCommon", "", this, new java.lang.Object[] {  });
	}


	/**
	 * No-argument callbacks like this one have the signature ()V in the method table and carry no
	 * data, so the call itself is the whole message.
	 */
	public void handleAccountTypeSelectionRequest ()
	{
		n_handleAccountTypeSelectionRequest ();
	}

	private native void n_handleAccountTypeSelectionRequest ();


	public void handleApplicationSelectionRequest ()
	{
		n_handleApplicationSelectionRequest ();
	}

	private native void n_handleApplicationSelectionRequest ();


	/**
	 * The CancellationType value is passed through unchecked, so a null reaches the managed
	 * handler as is.
	 */
	public void handleCancellation (com.stripe.jvmcore.hardware.status.CancellationType p0)
	{
		n_handleCancellation (p0);
	}

	private native void n_handleCancellation (com.stripe.jvmcore.hardware.status.CancellationType p0);


	public void handleDeviceBusy ()
	{
		n_handleDeviceBusy ();
	}

	private native void n_handleDeviceBusy ();


	public void handleDeviceInfo (com.stripe.jvmcore.hardware.status.ReaderInfo p0)
	{
		n_handleDeviceInfo (p0);
	}

	private native void n_handleDeviceInfo (com.stripe.jvmcore.hardware.status.ReaderInfo p0);


	public void handleDeviceMissingEncryptionKey ()
	{
		n_handleDeviceMissingEncryptionKey ();
	}

	private native void n_handleDeviceMissingEncryptionKey ();


	public void handleLowBattery (com.stripe.jvmcore.hardware.status.ReaderBatteryStatus p0)
	{
		n_handleLowBattery (p0);
	}

	private native void n_handleLowBattery (com.stripe.jvmcore.hardware.status.ReaderBatteryStatus p0);


	/**
	 * Reader lives in a different package from the other status types, and its method table entry
	 * names that package exactly; the two must stay in step.
	 */
	public void handleReaderConnect (com.stripe.core.hardware.Reader p0)
	{
		n_handleReaderConnect (p0);
	}

	private native void n_handleReaderConnect (com.stripe.core.hardware.Reader p0);


	public void handleReaderDisconnect (com.stripe.jvmcore.hardware.status.DisconnectCause p0)
	{
		n_handleReaderDisconnect (p0);
	}

	private native void n_handleReaderDisconnect (com.stripe.jvmcore.hardware.status.DisconnectCause p0);


	/**
	 * The Set is declared raw, so element types are not checked on the Java side.
	 */
	public void handleReaderDiscovery (java.util.Set p0)
	{
		n_handleReaderDiscovery (p0);
	}

	private native void n_handleReaderDiscovery (java.util.Set p0);


	public void handleReaderDisplayMessage (com.stripe.jvmcore.hardware.status.ReaderDisplayMessage p0)
	{
		n_handleReaderDisplayMessage (p0);
	}

	private native void n_handleReaderDisplayMessage (com.stripe.jvmcore.hardware.status.ReaderDisplayMessage p0);


	public void handleReaderEvent (com.stripe.jvmcore.hardware.status.ReaderEvent p0)
	{
		n_handleReaderEvent (p0);
	}

	private native void n_handleReaderEvent (com.stripe.jvmcore.hardware.status.ReaderEvent p0);


	/**
	 * This and handleSessionException take the same ReaderException type but bind to separate
	 * native entries, so the managed side tells the two cases apart only by which method is
	 * called.
	 */
	public void handleReaderException (com.stripe.jvmcore.hardware.status.ReaderException p0)
	{
		n_handleReaderException (p0);
	}

	private native void n_handleReaderException (com.stripe.jvmcore.hardware.status.ReaderException p0);


	public void handleReaderPowerEvent (com.stripe.jvmcore.hardware.status.ReaderPowerEvent p0)
	{
		n_handleReaderPowerEvent (p0);
	}

	private native void n_handleReaderPowerEvent (com.stripe.jvmcore.hardware.status.ReaderPowerEvent p0);


	/**
	 * The boolean is the first parameter, written as Z ahead of the RebootCause type in the
	 * signature; reordering the parameters here means changing that entry too.
	 */
	public void handleReaderRebootAttempt (boolean p0, com.stripe.jvmcore.hardware.status.RebootCause p1)
	{
		n_handleReaderRebootAttempt (p0, p1);
	}

	private native void n_handleReaderRebootAttempt (boolean p0, com.stripe.jvmcore.hardware.status.RebootCause p1);


	/**
	 * EnumSet is declared raw, so the enum type of its members is not checked here.
	 */
	public void handleRequestReaderConfiguration (java.util.EnumSet p0)
	{
		n_handleRequestReaderConfiguration (p0);
	}

	private native void n_handleRequestReaderConfiguration (java.util.EnumSet p0);


	public void handleSessionException (com.stripe.jvmcore.hardware.status.ReaderException p0)
	{
		n_handleSessionException (p0);
	}

	private native void n_handleSessionException (com.stripe.jvmcore.hardware.status.ReaderException p0);


	public void handleSessionInitialized ()
	{
		n_handleSessionInitialized ();
	}

	private native void n_handleSessionInitialized ();


	public void handleTipSelectionResult (com.stripe.core.hardware.tipping.LegacyTipSelectionResult p0)
	{
		n_handleTipSelectionResult (p0);
	}

	private native void n_handleTipSelectionResult (com.stripe.core.hardware.tipping.LegacyTipSelectionResult p0);


	/**
	 * Result is a nested class, which is why the method table writes it as
	 * TransactionResult$Result rather than with a dot.
	 */
	public void handleTransactionResult (com.stripe.jvmcore.hardware.emv.TransactionResult.Result p0)
	{
		n_handleTransactionResult (p0);
	}

	private native void n_handleTransactionResult (com.stripe.jvmcore.hardware.emv.TransactionResult.Result p0);

	/**
	 * Created lazily on the first added reference, so a peer that never receives one allocates no
	 * list.
	 */
	private java.util.ArrayList refList;
	/**
	 * Each call appends, so adding the same object twice holds it twice until the list is cleared.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Clearing drops every held reference but keeps the list allocated; with no list yet, nothing
	 * happens.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
