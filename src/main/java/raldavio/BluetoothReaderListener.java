/*
 * Relays Stripe Terminal reader callbacks for battery level, software updates, display messages,
 * input requests and reader events from Java to a managed .NET peer object. The static block
 * registers the native method table with the Mono Android runtime as the class initializes, so the
 * natives are bound before any instance exists. The constructor then creates the managed peer.
 * Each public callback hands its arguments, unchanged and unchecked, to a private native method of
 * the same name with an n_ prefix. refList holds Java objects on the peer's behalf.
 */
package raldavio;

public class BluetoothReaderListener
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.stripe.stripeterminal.external.callable.ReaderListener,
		com.stripe.stripeterminal.external.callable.ReaderListenable
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each newline-ended entry gives a native method name, its JNI signature, a managed
		// handler getter and the managed invoker type that supplies it. Eight entries come from
		// the ReaderListener invoker and the last from the ReaderListenable invoker, so the list
		// must change whenever a callback is added or renamed.
		__md_methods = 
			"n_onBatteryLevelUpdate:(FLcom/stripe/stripeterminal/external/models/BatteryStatus;Z)V:GetOnBatteryLevelUpdate_FLcom_stripe_stripeterminal_external_models_BatteryStatus_ZHandler:Com.Stripe.Stripeterminal.External.Callable.IReaderListenerInvoker, StripeTerminal.External\n" +
			"n_onFinishInstallingUpdate:(Lcom/stripe/stripeterminal/external/models/ReaderSoftwareUpdate;Lcom/stripe/stripeterminal/external/models/TerminalException;)V:GetOnFinishInstallingUpdate_Lcom_stripe_stripeterminal_external_models_ReaderSoftwareUpdate_Lcom_stripe_stripeterminal_external_models_TerminalException_Handler:Com.Stripe.Stripeterminal.External.Callable.IReaderListenerInvoker, StripeTerminal.External\n" +
			"n_onReportAvailableUpdate:(Lcom/stripe/stripeterminal/external/models/ReaderSoftwareUpdate;)V:GetOnReportAvailableUpdate_Lcom_stripe_stripeterminal_external_models_ReaderSoftwareUpdate_Handler:Com.Stripe.Stripeterminal.External.Callable.IReaderListenerInvoker, StripeTerminal.External\n" +
			"n_onReportLowBatteryWarning:()V:GetOnReportLowBatteryWarningHandler:Com.Stripe.Stripeterminal.External.Callable.IReaderListenerInvoker, StripeTerminal.External\n" +
			"n_onReportReaderSoftwareUpdateProgress:(F)V:GetOnReportReaderSoftwareUpdateProgress_FHandler:Com.Stripe.Stripeterminal.External.Callable.IReaderListenerInvoker, StripeTerminal.External\n" +
			"n_onRequestReaderDisplayMessage:(Lcom/stripe/stripeterminal/external/models/ReaderDisplayMessage;)V:GetOnRequestReaderDisplayMessage_Lcom_stripe_stripeterminal_external_models_ReaderDisplayMessage_Handler:Com.Stripe.Stripeterminal.External.Callable.IReaderListenerInvoker, StripeTerminal.External\n" +
			"n_onRequestReaderInput:(Lcom/stripe/stripeterminal/external/models/ReaderInputOptions;)V:GetOnRequestReaderInput_Lcom_stripe_stripeterminal_external_models_ReaderInputOptions_Handler:Com.Stripe.Stripeterminal.External.Callable.IReaderListenerInvoker, StripeTerminal.External\n" +
			"n_onStartInstallingUpdate:(Lcom/stripe/stripeterminal/external/models/ReaderSoftwareUpdate;Lcom/stripe/stripeterminal/external/callable/Cancelable;)V:GetOnStartInstallingUpdate_Lcom_stripe_stripeterminal_external_models_ReaderSoftwareUpdate_Lcom_stripe_stripeterminal_external_callable_Cancelable_Handler:Com.Stripe.Stripeterminal.External.Callable.IReaderListenerInvoker, StripeTerminal.External\n" +
			"n_onReportReaderEvent:(Lcom/stripe/stripeterminal/external/models/ReaderEvent;)V:GetOnReportReaderEvent_Lcom_stripe_stripeterminal_external_models_ReaderEvent_Handler:Com.Stripe.Stripeterminal.External.Callable.IReaderListenableInvoker, StripeTerminal.External\n";
		// Binds the listed natives to the managed type named in the first argument, at class
		// initialization and before any instance method runs.
		mono.android.Runtime.register ("TSDRental.Droid.Helpers.Listeners.BluetoothReaderListener, TSDRental.Droid", BluetoothReaderListener.class, __md_methods);
	}


	public BluetoothReaderListener ()
	{
		super ();
		// A subclass instance fails this exact-class test and skips activation here; a direct
		// instance gets its managed peer built with an empty constructor signature and no
		// arguments.
		if (this.getClass () == BluetoothReaderListener.class) {
			mono.android.TypeManager.Activate ("TSDRental.Droid.Helpers.Listeners.BluetoothReaderListener, TSDRental.Droid", "", this, new java.lang.Object[] {  });
		}
	}


	/**
	 * Level, status and charging flag reach the managed handler exactly as received, with no range
	 * check on the Java side.
	 */
	public void onBatteryLevelUpdate (float batteryLevel, com.stripe.stripeterminal.external.models.BatteryStatus batteryStatus, boolean isCharging)
	{
		n_onBatteryLevelUpdate (batteryLevel, batteryStatus, isCharging);
	}

	private native void n_onBatteryLevelUpdate (float batteryLevel, com.stripe.stripeterminal.external.models.BatteryStatus batteryStatus, boolean isCharging);


	/**
	 * Both arguments are forwarded as given, null included, so deciding between success and
	 * failure is left to the managed handler.
	 */
	public void onFinishInstallingUpdate (com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate update, com.stripe.stripeterminal.external.models.TerminalException exception)
	{
		n_onFinishInstallingUpdate (update, exception);
	}

	private native void n_onFinishInstallingUpdate (com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate update, com.stripe.stripeterminal.external.models.TerminalException exception);


	public void onReportAvailableUpdate (com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate update)
	{
		n_onReportAvailableUpdate (update);
	}

	private native void n_onReportAvailableUpdate (com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate update);


	public void onReportLowBatteryWarning ()
	{
		n_onReportLowBatteryWarning ();
	}

	private native void n_onReportLowBatteryWarning ();


	/**
	 * The progress value is passed through without clamping or rounding.
	 */
	public void onReportReaderSoftwareUpdateProgress (float progress)
	{
		n_onReportReaderSoftwareUpdateProgress (progress);
	}

	private native void n_onReportReaderSoftwareUpdateProgress (float progress);


	public void onRequestReaderDisplayMessage (com.stripe.stripeterminal.external.models.ReaderDisplayMessage message)
	{
		n_onRequestReaderDisplayMessage (message);
	}

	private native void n_onRequestReaderDisplayMessage (com.stripe.stripeterminal.external.models.ReaderDisplayMessage message);


	public void onRequestReaderInput (com.stripe.stripeterminal.external.models.ReaderInputOptions options)
	{
		n_onRequestReaderInput (options);
	}

	private native void n_onRequestReaderInput (com.stripe.stripeterminal.external.models.ReaderInputOptions options);


	/**
	 * The same cancelable handle the caller supplied is handed on, so the managed side receives
	 * the object tied to this install.
	 */
	public void onStartInstallingUpdate (com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate update, com.stripe.stripeterminal.external.callable.Cancelable cancelable)
	{
		n_onStartInstallingUpdate (update, cancelable);
	}

	private native void n_onStartInstallingUpdate (com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate update, com.stripe.stripeterminal.external.callable.Cancelable cancelable);


	/**
	 * This method belongs to ReaderListenable rather than ReaderListener, matching the last entry
	 * of the registration string.
	 */
	public void onReportReaderEvent (com.stripe.stripeterminal.external.models.ReaderEvent event)
	{
		n_onReportReaderEvent (event);
	}

	private native void n_onReportReaderEvent (com.stripe.stripeterminal.external.models.ReaderEvent event);

	/**
	 * Stays null until the first monodroidAddReference call and then keeps strong references to
	 * whatever objects were added.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Creating the list lazily means an instance that never receives a reference allocates
		// none.
		if (refList == null)
			refList = new java.util.ArrayList ();
		// The raw ArrayList keeps duplicates and nulls; nothing is removed except by
		// monodroidClearReferences.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Clearing before any add does nothing because the list is still null; after a clear the
		// same list is reused.
		if (refList != null)
			refList.clear ();
	}
}
