/*
 * Bridges a Java-side payment collection listener to managed Mono code. The static block registers
 * a method table that ties each listener callback to a native method and a managed handler, and
 * the constructor activates the paired managed instance. Every listener callback passes its
 * arguments unchanged to a matching private native method, so the class holds no payment logic of
 * its own. Its only state is refList, a list created on demand that keeps added objects reachable
 * until monodroidClearReferences empties it. Registration runs once, when the class initialises,
 * before any instance can be built or any native method called.
 */
package mono.com.stripe.core.paymentcollection;

/**
 * IGCUserPeer brings in the two reference-list methods at the end; the listener interface brings
 * in the callbacks that are routed to native code.
 */
public class PaymentCollectionListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.stripe.core.paymentcollection.PaymentCollectionListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// A newline-separated table with one entry per native method. Each entry has four
		// colon-separated fields: the native method name, its JNI signature, the handler name on
		// the managed side, and the managed invoker type with its assembly. For example, the
		// onCancelled entry pairs n_onCancelled with the signature ()V, which means no arguments
		// and a void result. When a callback is added or renamed, its entry here and its native
		// declaration below must agree, or the binding cannot resolve.
		__md_methods = 
			"n_onAdditionalReaderDisplayMessage:(Lcom/stripe/jvmcore/hardware/status/ReaderDisplayMessage;)V:GetOnAdditionalReaderDisplayMessage_Lcom_stripe_jvmcore_hardware_status_ReaderDisplayMessage_Handler:Com.Stripe.Core.Paymentcollection.IPaymentCollectionListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_onCancelled:()V:GetOnCancelledHandler:Com.Stripe.Core.Paymentcollection.IPaymentCollectionListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_onCardStateUpdate:(Lcom/stripe/core/hardware/paymentcollection/ContactCardSlotState;)V:GetOnCardStateUpdate_Lcom_stripe_core_hardware_paymentcollection_ContactCardSlotState_Handler:Com.Stripe.Core.Paymentcollection.IPaymentCollectionListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_onChargeSummary:(Lcom/stripe/jvmcore/transaction/ChargeAttempt;)V:GetOnChargeSummary_Lcom_stripe_jvmcore_transaction_ChargeAttempt_Handler:Com.Stripe.Core.Paymentcollection.IPaymentCollectionListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_onCollectionComplete:(Lcom/stripe/core/hardware/paymentcollection/CollectionCompletedModel;)V:GetOnCollectionComplete_Lcom_stripe_core_hardware_paymentcollection_CollectionCompletedModel_Handler:Com.Stripe.Core.Paymentcollection.IPaymentCollectionListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_onProcessing:(Ljava/lang/String;)V:GetOnProcessing_Ljava_lang_String_Handler:Com.Stripe.Core.Paymentcollection.IPaymentCollectionListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_onRequestAccountTypeSelection:(Lcom/stripe/core/hardware/paymentcollection/AccountTypeSelectionModel;Lkotlin/jvm/functions/Function1;)V:GetOnRequestAccountTypeSelection_Lcom_stripe_core_hardware_paymentcollection_AccountTypeSelectionModel_Lkotlin_jvm_functions_Function1_Handler:Com.Stripe.Core.Paymentcollection.IPaymentCollectionListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_onRequestApplicationSelection:(Lcom/stripe/core/hardware/paymentcollection/ApplicationSelectionModel;Lkotlin/jvm/functions/Function1;)V:GetOnRequestApplicationSelection_Lcom_stripe_core_hardware_paymentcollection_ApplicationSelectionModel_Lkotlin_jvm_functions_Function1_Handler:Com.Stripe.Core.Paymentcollection.IPaymentCollectionListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_onRequestCardRemoval:(Lcom/stripe/core/hardware/paymentcollection/RemoveCardModel;Lkotlin/jvm/functions/Function1;)V:GetOnRequestCardRemoval_Lcom_stripe_core_hardware_paymentcollection_RemoveCardModel_Lkotlin_jvm_functions_Function1_Handler:Com.Stripe.Core.Paymentcollection.IPaymentCollectionListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_onRequestDisplayCart:(Lcom/stripe/core/hardware/paymentcollection/DisplayCartModel;Lkotlin/jvm/functions/Function1;)V:GetOnRequestDisplayCart_Lcom_stripe_core_hardware_paymentcollection_DisplayCartModel_Lkotlin_jvm_functions_Function1_Handler:Com.Stripe.Core.Paymentcollection.IPaymentCollectionListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_onRequestDisplayRecoverableError:(Lcom/stripe/core/hardware/paymentcollection/RecoverableErrorModel;Lkotlin/jvm/functions/Function1;)V:GetOnRequestDisplayRecoverableError_Lcom_stripe_core_hardware_paymentcollection_RecoverableErrorModel_Lkotlin_jvm_functions_Function1_Handler:Com.Stripe.Core.Paymentcollection.IPaymentCollectionListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_onRequestDynamicCurrencySelection:(Lcom/stripe/core/hardware/paymentcollection/DynamicCurrencyConversionSelectionModel;Lkotlin/jvm/functions/Function1;)V:GetOnRequestDynamicCurrencySelection_Lcom_stripe_core_hardware_paymentcollection_DynamicCurrencyConversionSelectionModel_Lkotlin_jvm_functions_Function1_Handler:Com.Stripe.Core.Paymentcollection.IPaymentCollectionListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_onRequestManualEntry:(Lcom/stripe/core/hardware/paymentcollection/ManualEntryModel;Lkotlin/jvm/functions/Function1;)V:GetOnRequestManualEntry_Lcom_stripe_core_hardware_paymentcollection_ManualEntryModel_Lkotlin_jvm_functions_Function1_Handler:Com.Stripe.Core.Paymentcollection.IPaymentCollectionListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_onRequestPaymentMethodCollection:(Lcom/stripe/core/hardware/paymentcollection/CollectionModel;Lkotlin/jvm/functions/Function1;)V:GetOnRequestPaymentMethodCollection_Lcom_stripe_core_hardware_paymentcollection_CollectionModel_Lkotlin_jvm_functions_Function1_Handler:Com.Stripe.Core.Paymentcollection.IPaymentCollectionListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_onRequestPinEntry:(Lcom/stripe/core/hardware/paymentcollection/PinEntryModel;Lkotlin/jvm/functions/Function1;)V:GetOnRequestPinEntry_Lcom_stripe_core_hardware_paymentcollection_PinEntryModel_Lkotlin_jvm_functions_Function1_Handler:Com.Stripe.Core.Paymentcollection.IPaymentCollectionListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_onRequestProduceAudioTone:(Lcom/stripe/jvmcore/hardware/status/AudioAlertType;)V:GetOnRequestProduceAudioTone_Lcom_stripe_jvmcore_hardware_status_AudioAlertType_Handler:Com.Stripe.Core.Paymentcollection.IPaymentCollectionListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_onRequestTippingSelection:(Lcom/stripe/core/hardware/paymentcollection/TippingSelectionModel;Lkotlin/jvm/functions/Function1;)V:GetOnRequestTippingSelection_Lcom_stripe_core_hardware_paymentcollection_TippingSelectionModel_Lkotlin_jvm_functions_Function1_Handler:Com.Stripe.Core.Paymentcollection.IPaymentCollectionListenerInvoker, StripeTerminal.InternalCommon\n";
		// Hands the managed implementor type name, this Java class and the table to the runtime,
		// which binds the native methods declared below. Because this runs in the static
		// initialiser, it finishes before any instance exists or any callback can fire.
		mono.android.Runtime.register ("Com.Stripe.Core.Paymentcollection.IPaymentCollectionListenerImplementor, StripeTerminal.InternalCommon", PaymentCollectionListenerImplementor.class, __md_methods);
	}


	/**
	 * The managed side gets no constructor arguments here: the signature string is empty and the
	 * argument array is empty too.
	 */
	public PaymentCollectionListenerImplementor ()
	{
		super ();
		// Activation runs only when the object's exact class is this one, so an instance of a
		// subclass skips this call.
		if (getClass () == PaymentCollectionListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Stripe.Core.Paymentcollection.IPaymentCollectionListenerImplementor, StripeTerminal.InternalCommon", "", this, new java.lang.Object[] {  });
	}


	/**
	 * Passes the reader display message through as is. No callback in this class checks its
	 * arguments, so a null reaches the native side unchanged.
	 */
	public void onAdditionalReaderDisplayMessage (com.stripe.jvmcore.hardware.status.ReaderDisplayMessage message)
	{
		n_onAdditionalReaderDisplayMessage (message);
	}

	/**
	 * Implemented on the managed side and bound by the registration in the static block. The names
	 * p0 and p1 only mark argument position.
	 */
	private native void n_onAdditionalReaderDisplayMessage (com.stripe.jvmcore.hardware.status.ReaderDisplayMessage p0);


	public void onCancelled ()
	{
		// Its table signature is ()V, so the notification carries no data.
		n_onCancelled ();
	}

	private native void n_onCancelled ();


	public void onCardStateUpdate (com.stripe.core.hardware.paymentcollection.ContactCardSlotState state)
	{
		// Passes the contact card slot state straight through, with no filtering of repeated or
		// unchanged states.
		n_onCardStateUpdate (state);
	}

	private native void n_onCardStateUpdate (com.stripe.core.hardware.paymentcollection.ContactCardSlotState p0);


	public void onChargeSummary (com.stripe.jvmcore.transaction.ChargeAttempt attempt)
	{
		// Passes the charge attempt through unchanged.
		n_onChargeSummary (attempt);
	}

	private native void n_onChargeSummary (com.stripe.jvmcore.transaction.ChargeAttempt p0);


	public void onCollectionComplete (com.stripe.core.hardware.paymentcollection.CollectionCompletedModel model)
	{
		// Passes the completed collection model through. This class keeps no record that
		// collection has finished, so later callbacks are still forwarded.
		n_onCollectionComplete (model);
	}

	private native void n_onCollectionComplete (com.stripe.core.hardware.paymentcollection.CollectionCompletedModel p0);


	public void onProcessing (java.lang.String s)
	{
		// Passes the string through unchanged, matching the Ljava/lang/String; argument in this
		// method's table entry.
		n_onProcessing (s);
	}

	private native void n_onProcessing (java.lang.String p0);


	/**
	 * The first of the callbacks that take a model plus a kotlin Function1. The function is handed
	 * over without being called here, so whether and when it runs depends on the managed handler.
	 */
	public void onRequestAccountTypeSelection (com.stripe.core.hardware.paymentcollection.AccountTypeSelectionModel model, kotlin.jvm.functions.Function1 function)
	{
		n_onRequestAccountTypeSelection (model, function);
	}

	private native void n_onRequestAccountTypeSelection (com.stripe.core.hardware.paymentcollection.AccountTypeSelectionModel p0, kotlin.jvm.functions.Function1 p1);


	/**
	 * Passes the application selection model and its Function1 through as a pair, in the same
	 * argument order as the table signature.
	 */
	public void onRequestApplicationSelection (com.stripe.core.hardware.paymentcollection.ApplicationSelectionModel model, kotlin.jvm.functions.Function1 function)
	{
		n_onRequestApplicationSelection (model, function);
	}

	private native void n_onRequestApplicationSelection (com.stripe.core.hardware.paymentcollection.ApplicationSelectionModel p0, kotlin.jvm.functions.Function1 p1);


	/**
	 * Same model-plus-function pattern as the other selection and request callbacks.
	 */
	public void onRequestCardRemoval (com.stripe.core.hardware.paymentcollection.RemoveCardModel model, kotlin.jvm.functions.Function1 function)
	{
		n_onRequestCardRemoval (model, function);
	}

	private native void n_onRequestCardRemoval (com.stripe.core.hardware.paymentcollection.RemoveCardModel p0, kotlin.jvm.functions.Function1 p1);


	public void onRequestDisplayCart (com.stripe.core.hardware.paymentcollection.DisplayCartModel model, kotlin.jvm.functions.Function1 function)
	{
		n_onRequestDisplayCart (model, function);
	}

	private native void n_onRequestDisplayCart (com.stripe.core.hardware.paymentcollection.DisplayCartModel p0, kotlin.jvm.functions.Function1 p1);


	/**
	 * Passes the recoverable error model and its function through. This class does not retry
	 * anything or track the error.
	 */
	public void onRequestDisplayRecoverableError (com.stripe.core.hardware.paymentcollection.RecoverableErrorModel model, kotlin.jvm.functions.Function1 function)
	{
		n_onRequestDisplayRecoverableError (model, function);
	}

	private native void n_onRequestDisplayRecoverableError (com.stripe.core.hardware.paymentcollection.RecoverableErrorModel p0, kotlin.jvm.functions.Function1 p1);


	public void onRequestDynamicCurrencySelection (com.stripe.core.hardware.paymentcollection.DynamicCurrencyConversionSelectionModel model, kotlin.jvm.functions.Function1 function)
	{
		n_onRequestDynamicCurrencySelection (model, function);
	}

	private native void n_onRequestDynamicCurrencySelection (com.stripe.core.hardware.paymentcollection.DynamicCurrencyConversionSelectionModel p0, kotlin.jvm.functions.Function1 p1);


	public void onRequestManualEntry (com.stripe.core.hardware.paymentcollection.ManualEntryModel model, kotlin.jvm.functions.Function1 function)
	{
		n_onRequestManualEntry (model, function);
	}

	private native void n_onRequestManualEntry (com.stripe.core.hardware.paymentcollection.ManualEntryModel p0, kotlin.jvm.functions.Function1 p1);


	/**
	 * Passes the collection model and its function through. The argument order must match the
	 * signature in the table: model first, then Function1.
	 */
	public void onRequestPaymentMethodCollection (com.stripe.core.hardware.paymentcollection.CollectionModel model, kotlin.jvm.functions.Function1 function)
	{
		n_onRequestPaymentMethodCollection (model, function);
	}

	private native void n_onRequestPaymentMethodCollection (com.stripe.core.hardware.paymentcollection.CollectionModel p0, kotlin.jvm.functions.Function1 p1);


	/**
	 * Passes the PIN entry model and its function through without reading either.
	 */
	public void onRequestPinEntry (com.stripe.core.hardware.paymentcollection.PinEntryModel model, kotlin.jvm.functions.Function1 function)
	{
		n_onRequestPinEntry (model, function);
	}

	private native void n_onRequestPinEntry (com.stripe.core.hardware.paymentcollection.PinEntryModel p0, kotlin.jvm.functions.Function1 p1);


	/**
	 * The only onRequest callback without a Function1 argument. It forwards just the audio alert
	 * type.
	 */
	public void onRequestProduceAudioTone (com.stripe.jvmcore.hardware.status.AudioAlertType type)
	{
		n_onRequestProduceAudioTone (type);
	}

	private native void n_onRequestProduceAudioTone (com.stripe.jvmcore.hardware.status.AudioAlertType p0);


	/**
	 * The last callback. Its entry is the final line of __md_methods, and that line's trailing
	 * newline ends the table.
	 */
	public void onRequestTippingSelection (com.stripe.core.hardware.paymentcollection.TippingSelectionModel model, kotlin.jvm.functions.Function1 function)
	{
		n_onRequestTippingSelection (model, function);
	}

	private native void n_onRequestTippingSelection (com.stripe.core.hardware.paymentcollection.TippingSelectionModel p0, kotlin.jvm.functions.Function1 p1);

	/**
	 * Starts as null. The first monodroidAddReference call creates it, so an instance that never
	 * adds a reference allocates no list.
	 */
	private java.util.ArrayList refList;
	/**
	 * Appends obj without checking for duplicates, so the same object can appear more than once.
	 * While an object is in the list, this Java object holds a strong reference to it.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Empties the list but keeps the ArrayList for reuse. Called before any reference has been
	 * added, it does nothing, because refList is still null.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
