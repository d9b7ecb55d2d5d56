/*
 * Bridges the Java TransactionUserInputListener interface to a managed .NET implementation through
 * the Mono runtime. Loading the class registers its native method table. Construction activates
 * the paired managed object. Each interface callback then hands its argument unchanged to a
 * private native method whose body runs on the managed side. The reference list lets the runtime
 * tie Java objects to this peer.
 */
package mono.com.stripe.core.transaction;

public class TransactionUserInputListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.stripe.core.transaction.TransactionUserInputListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each newline-terminated entry gives a native method name, its JNI signature, the managed
		// handler getter and the invoker type with its assembly. The final empty string only
		// closes the concatenation. Runtime.register binds these entries so the native
		// declarations below resolve.
		__md_methods = 
			"n_onAccountSelected:(Lcom/stripe/jvmcore/hardware/emv/AccountType;)V:GetOnAccountSelected_Lcom_stripe_jvmcore_hardware_emv_AccountType_Handler:Com.Stripe.Core.Transaction.ITransactionUserInputListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_onApplicationSelected:(I)V:GetOnApplicationSelected_IHandler:Com.Stripe.Core.Transaction.ITransactionUserInputListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_onCancelRequested:()V:GetOnCancelRequestedHandler:Com.Stripe.Core.Transaction.ITransactionUserInputListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_onDynamicCurrencyConversionSelected:(Z)V:GetOnDynamicCurrencyConversionSelected_ZHandler:Com.Stripe.Core.Transaction.ITransactionUserInputListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_onManualEntryResult:(Lcom/stripe/core/hardware/paymentcollection/ManualEntryResult;)V:GetOnManualEntryResult_Lcom_stripe_core_hardware_paymentcollection_ManualEntryResult_Handler:Com.Stripe.Core.Transaction.ITransactionUserInputListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_onResetTipSelection:()V:GetOnResetTipSelectionHandler:Com.Stripe.Core.Transaction.ITransactionUserInputListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_onRetryRequested:()V:GetOnRetryRequestedHandler:Com.Stripe.Core.Transaction.ITransactionUserInputListenerInvoker, StripeTerminal.InternalCommon\n" +
			"n_onTipSelected:(Lcom/stripe/core/hardware/paymentcollection/TippingSelectionResult;)V:GetOnTipSelected_Lcom_stripe_core_hardware_paymentcollection_TippingSelectionResult_Handler:Com.Stripe.Core.Transaction.ITransactionUserInputListenerInvoker, StripeTerminal.InternalCommon\n" +
			"";
		mono.android.Runtime.register ("Com.Stripe.Core.Transaction.ITransactionUserInputListenerImplementor, StripeTerminal.InternalCommon", TransactionUserInputListenerImplementor.class, __md_methods);
	}
	/**
	 * Activation runs only when the runtime class is exactly this one, so a subclass is left to
	 * activate its own managed type. The empty signature and empty argument array select a
	 * parameterless managed constructor.
	 */
	public TransactionUserInputListenerImplementor () { super (); if (getClass () == TransactionUserInputListenerImplementor.class) { mono.android.TypeManager.Activate ("Com.Stripe.Core.Transaction.ITransactionUserInputListenerImplementor, StripeTerminal.InternalCommon", "", this, new java.lang.Object[] {  }); } }
	public void onAccountSelected (com.stripe.jvmcore.hardware.emv.AccountType p0)
	{
		// The account type is forwarded as is with no null check, so a null reaches the managed
		// handler.
		n_onAccountSelected (p0);
	}
	private native void n_onAccountSelected (com.stripe.jvmcore.hardware.emv.AccountType p0);
	public void onApplicationSelected (int p0)
	{
		// The index is passed through unchanged; no range check happens on the Java side.
		n_onApplicationSelected (p0);
	}
	private native void n_onApplicationSelected (int p0);
	public void onCancelRequested ()
	{
		n_onCancelRequested ();
	}
	private native void n_onCancelRequested ();
	public void onDynamicCurrencyConversionSelected (boolean p0)
	{
		n_onDynamicCurrencyConversionSelected (p0);
	}
	private native void n_onDynamicCurrencyConversionSelected (boolean p0);
	public void onManualEntryResult (com.stripe.core.hardware.paymentcollection.ManualEntryResult p0)
	{
		n_onManualEntryResult (p0);
	}
	private native void n_onManualEntryResult (com.stripe.core.hardware.paymentcollection.ManualEntryResult p0);
	public void onResetTipSelection ()
	{
		n_onResetTipSelection ();
	}
	private native void n_onResetTipSelection ();
	public void onRetryRequested ()
	{
		n_onRetryRequested ();
	}
	private native void n_onRetryRequested ();
	public void onTipSelected (com.stripe.core.hardware.paymentcollection.TippingSelectionResult p0)
	{
		n_onTipSelected (p0);
	}
	private native void n_onTipSelected (com.stripe.core.hardware.paymentcollection.TippingSelectionResult p0);
	/**
	 * Created on the first add, it holds strong references, so each added object stays reachable
	 * for as long as this peer does.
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
		// Clearing keeps the list allocated. Before any add the field is still null, and the call
		// does nothing.
		if (refList != null)
			refList.clear ();
	}
}
