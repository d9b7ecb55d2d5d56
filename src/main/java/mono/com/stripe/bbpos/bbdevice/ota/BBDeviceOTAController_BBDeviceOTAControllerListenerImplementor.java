/*
 * Connects the OTA controller's listener interface to a managed (.NET) implementation through the
 * Mono Android runtime. When the class is first loaded, its static initializer registers it under
 * a managed type name, along with a table of its native callback methods. The constructor creates
 * the matching managed object, but only for exact instances of this class. Each interface method
 * passes its arguments unchanged to a private native counterpart, which that registration binds to
 * managed code. A lazily created list keeps Java objects reachable on behalf of the managed side.
 */
package mono.com.stripe.bbpos.bbdevice.ota;

public class BBDeviceOTAController_BBDeviceOTAControllerListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.stripe.bbpos.bbdevice.ota.BBDeviceOTAController.BBDeviceOTAControllerListener
{
	/**
	 * Each newline-terminated entry names a native method, its JNI signature, a managed handler
	 * getter, and the managed type with its assembly, separated by colons. The ten entries match
	 * the ten native declarations below, and the trailing empty literal only closes the
	 * concatenation.
	 */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onReturnLocalConfigUpdateResult:(Lcom/stripe/bbpos/bbdevice/ota/BBDeviceOTAController$OTAResult;Ljava/lang/String;)V:GetOnReturnLocalConfigUpdateResult_Lcom_stripe_bbpos_bbdevice_ota_BBDeviceOTAController_OTAResult_Ljava_lang_String_Handler:Com.Stripe.Bbpos.Bbdevice.Ota.BBDeviceOTAController/IBBDeviceOTAControllerListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_onReturnLocalFirmwareUpdateResult:(Lcom/stripe/bbpos/bbdevice/ota/BBDeviceOTAController$OTAResult;Ljava/lang/String;)V:GetOnReturnLocalFirmwareUpdateResult_Lcom_stripe_bbpos_bbdevice_ota_BBDeviceOTAController_OTAResult_Ljava_lang_String_Handler:Com.Stripe.Bbpos.Bbdevice.Ota.BBDeviceOTAController/IBBDeviceOTAControllerListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_onReturnOTADebugLog:(Ljava/util/Hashtable;)V:GetOnReturnOTADebugLog_Ljava_util_Hashtable_Handler:Com.Stripe.Bbpos.Bbdevice.Ota.BBDeviceOTAController/IBBDeviceOTAControllerListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_onReturnOTAProgress:(D)V:GetOnReturnOTAProgress_DHandler:Com.Stripe.Bbpos.Bbdevice.Ota.BBDeviceOTAController/IBBDeviceOTAControllerListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_onReturnRemoteConfigUpdateResult:(Lcom/stripe/bbpos/bbdevice/ota/BBDeviceOTAController$OTAResult;Ljava/lang/String;)V:GetOnReturnRemoteConfigUpdateResult_Lcom_stripe_bbpos_bbdevice_ota_BBDeviceOTAController_OTAResult_Ljava_lang_String_Handler:Com.Stripe.Bbpos.Bbdevice.Ota.BBDeviceOTAController/IBBDeviceOTAControllerListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_onReturnRemoteFirmwareUpdateResult:(Lcom/stripe/bbpos/bbdevice/ota/BBDeviceOTAController$OTAResult;Ljava/lang/String;)V:GetOnReturnRemoteFirmwareUpdateResult_Lcom_stripe_bbpos_bbdevice_ota_BBDeviceOTAController_OTAResult_Ljava_lang_String_Handler:Com.Stripe.Bbpos.Bbdevice.Ota.BBDeviceOTAController/IBBDeviceOTAControllerListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_onReturnRemoteKeyInjectionResult:(Lcom/stripe/bbpos/bbdevice/ota/BBDeviceOTAController$OTAResult;Ljava/lang/String;)V:GetOnReturnRemoteKeyInjectionResult_Lcom_stripe_bbpos_bbdevice_ota_BBDeviceOTAController_OTAResult_Ljava_lang_String_Handler:Com.Stripe.Bbpos.Bbdevice.Ota.BBDeviceOTAController/IBBDeviceOTAControllerListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_onReturnSetTargetVersionResult:(Lcom/stripe/bbpos/bbdevice/ota/BBDeviceOTAController$OTAResult;Ljava/lang/String;)V:GetOnReturnSetTargetVersionResult_Lcom_stripe_bbpos_bbdevice_ota_BBDeviceOTAController_OTAResult_Ljava_lang_String_Handler:Com.Stripe.Bbpos.Bbdevice.Ota.BBDeviceOTAController/IBBDeviceOTAControllerListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_onReturnTargetVersionListResult:(Lcom/stripe/bbpos/bbdevice/ota/BBDeviceOTAController$OTAResult;Ljava/util/List;Ljava/lang/String;)V:GetOnReturnTargetVersionListResult_Lcom_stripe_bbpos_bbdevice_ota_BBDeviceOTAController_OTAResult_Ljava_util_List_Ljava_lang_String_Handler:Com.Stripe.Bbpos.Bbdevice.Ota.BBDeviceOTAController/IBBDeviceOTAControllerListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_onReturnTargetVersionResult:(Lcom/stripe/bbpos/bbdevice/ota/BBDeviceOTAController$OTAResult;Ljava/util/Hashtable;)V:GetOnReturnTargetVersionResult_Lcom_stripe_bbpos_bbdevice_ota_BBDeviceOTAController_OTAResult_Ljava_util_Hashtable_Handler:Com.Stripe.Bbpos.Bbdevice.Ota.BBDeviceOTAController/IBBDeviceOTAControllerListenerInvoker, StripeTerminal.InternalCommon\n" +
			"";
		// Registration binds the native methods by the names and signatures in the table above, so
		// renaming a callback or changing its parameters means editing both that table and the
		// matching native declaration. Running in the static initializer ensures binding happens
		// before any instance exists or any callback arrives.
		mono.android.Runtime.register ("Com.Stripe.Bbpos.Bbdevice.Ota.BBDeviceOTAController+IBBDeviceOTAControllerListenerImplementor, StripeTerminal.InternalCommon", BBDeviceOTAController_BBDeviceOTAControllerListenerImplementor.class, __md_methods);
	}


	public BBDeviceOTAController_BBDeviceOTAControllerListenerImplementor ()
	{
		super ();
		// The exact-class check means a subclass skips this activation, so only direct instances
		// create the managed peer here, using a constructor that takes no arguments.
		if (getClass () == BBDeviceOTAController_BBDeviceOTAControllerListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Stripe.Bbpos.Bbdevice.Ota.BBDeviceOTAController+IBBDeviceOTAControllerListenerImplementor, StripeTerminal.InternalCommon", "", this, new java.lang.Object[] {  });
	}


	/**
	 * Each callback forwards its arguments without null checks or conversion. The managed handler
	 * registered for the method decides what happens, including with a null result or message.
	 */
	public void onReturnLocalConfigUpdateResult (com.stripe.bbpos.bbdevice.ota.BBDeviceOTAController.OTAResult p0, java.lang.String p1)
	{
		n_onReturnLocalConfigUpdateResult (p0, p1);
	}

	private native void n_onReturnLocalConfigUpdateResult (com.stripe.bbpos.bbdevice.ota.BBDeviceOTAController.OTAResult p0, java.lang.String p1);


	/**
	 * The firmware-update result is handled like the configuration result above: the result value
	 * and string go straight to the native method.
	 */
	public void onReturnLocalFirmwareUpdateResult (com.stripe.bbpos.bbdevice.ota.BBDeviceOTAController.OTAResult p0, java.lang.String p1)
	{
		n_onReturnLocalFirmwareUpdateResult (p0, p1);
	}

	private native void n_onReturnLocalFirmwareUpdateResult (com.stripe.bbpos.bbdevice.ota.BBDeviceOTAController.OTAResult p0, java.lang.String p1);


	/**
	 * The Hashtable is passed as the same reference, so the managed side sees any later changes
	 * the caller makes to it.
	 */
	public void onReturnOTADebugLog (java.util.Hashtable p0)
	{
		n_onReturnOTADebugLog (p0);
	}

	private native void n_onReturnOTADebugLog (java.util.Hashtable p0);


	/**
	 * The progress value crosses as a primitive double, and no range is enforced here.
	 */
	public void onReturnOTAProgress (double p0)
	{
		n_onReturnOTAProgress (p0);
	}

	private native void n_onReturnOTAProgress (double p0);


	public void onReturnRemoteConfigUpdateResult (com.stripe.bbpos.bbdevice.ota.BBDeviceOTAController.OTAResult p0, java.lang.String p1)
	{
		n_onReturnRemoteConfigUpdateResult (p0, p1);
	}

	private native void n_onReturnRemoteConfigUpdateResult (com.stripe.bbpos.bbdevice.ota.BBDeviceOTAController.OTAResult p0, java.lang.String p1);


	public void onReturnRemoteFirmwareUpdateResult (com.stripe.bbpos.bbdevice.ota.BBDeviceOTAController.OTAResult p0, java.lang.String p1)
	{
		n_onReturnRemoteFirmwareUpdateResult (p0, p1);
	}

	private native void n_onReturnRemoteFirmwareUpdateResult (com.stripe.bbpos.bbdevice.ota.BBDeviceOTAController.OTAResult p0, java.lang.String p1);


	/**
	 * The key-injection result follows the same two-argument pattern as the other result
	 * callbacks.
	 */
	public void onReturnRemoteKeyInjectionResult (com.stripe.bbpos.bbdevice.ota.BBDeviceOTAController.OTAResult p0, java.lang.String p1)
	{
		n_onReturnRemoteKeyInjectionResult (p0, p1);
	}

	private native void n_onReturnRemoteKeyInjectionResult (com.stripe.bbpos.bbdevice.ota.BBDeviceOTAController.OTAResult p0, java.lang.String p1);


	public void onReturnSetTargetVersionResult (com.stripe.bbpos.bbdevice.ota.BBDeviceOTAController.OTAResult p0, java.lang.String p1)
	{
		n_onReturnSetTargetVersionResult (p0, p1);
	}

	private native void n_onReturnSetTargetVersionResult (com.stripe.bbpos.bbdevice.ota.BBDeviceOTAController.OTAResult p0, java.lang.String p1);


	/**
	 * This is the only three-argument callback, and its raw List and string are forwarded in their
	 * original order. Its signature in the method table lists OTAResult, List, String in that same
	 * order, so both places must change together.
	 */
	public void onReturnTargetVersionListResult (com.stripe.bbpos.bbdevice.ota.BBDeviceOTAController.OTAResult p0, java.util.List p1, java.lang.String p2)
	{
		n_onReturnTargetVersionListResult (p0, p1, p2);
	}

	private native void n_onReturnTargetVersionListResult (com.stripe.bbpos.bbdevice.ota.BBDeviceOTAController.OTAResult p0, java.util.List p1, java.lang.String p2);


	/**
	 * This callback takes a Hashtable in place of a message string, and its table entry reflects
	 * that signature.
	 */
	public void onReturnTargetVersionResult (com.stripe.bbpos.bbdevice.ota.BBDeviceOTAController.OTAResult p0, java.util.Hashtable p1)
	{
		n_onReturnTargetVersionResult (p0, p1);
	}

	private native void n_onReturnTargetVersionResult (com.stripe.bbpos.bbdevice.ota.BBDeviceOTAController.OTAResult p0, java.util.Hashtable p1);

	/**
	 * Stays null until the first added reference, so peers that never receive one allocate
	 * nothing.
	 */
	private java.util.ArrayList refList;
	/**
	 * Appends without any duplicate check, so adding the same object twice stores it twice; each
	 * entry stays strongly reachable until the list is cleared or the peer itself becomes
	 * unreachable.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Emptying the list drops the strong references but keeps it allocated for later adds. When
	 * nothing was ever added, the null check makes this do nothing.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
