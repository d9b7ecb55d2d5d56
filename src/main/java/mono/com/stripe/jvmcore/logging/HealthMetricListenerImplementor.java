/*
 * Carries health-metric callbacks from the Java listener interface into managed code under the
 * Mono runtime. At class load a static block registers the one native method with the runtime. The
 * constructor then asks the runtime to create the matching managed object, and
 * onHealthMetricLogged passes all eight arguments unchanged to that native method. The refList
 * field holds Java objects the managed side asks to keep reachable for as long as this peer lives.
 */
package mono.com.stripe.jvmcore.logging;

public class HealthMetricListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.stripe.jvmcore.logging.HealthMetricListener
{
	/**
	 * Each line describes one method: Java name, JNI signature, handler getter and managed invoker
	 * type with its assembly, separated by colons and ended by a newline.
	 */
	public static final String __md_methods = 
			"n_onHealthMetricLogged:(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/stripe/jvmcore/logging/MetricType;Ljava/lang/Long;Ljava/util/Map;Lcom/stripe/jvmcore/loggingmodels/Outcome;Ljava/lang/Throwable;)V:GetOnHealthMetricLogged_Ljava_lang_String_Ljava_lang_String_Ljava_lang_String_Lcom_stripe_jvmcore_logging_MetricType_Ljava_lang_Long_Ljava_util_Map_Lcom_stripe_jvmcore_loggingmodels_Outcome_Ljava_lang_Throwable_Handler:Com.Stripe.Jvmcore.Logging.IHealthMetricListenerInvoker, StripeTerminal.InternalCommon\n" +
			"";
	static {
		// Runs once at class load, before any instance exists, so the native method is bound
		// before the constructor or a callback can reach it.
		mono.android.Runtime.register ("Com.Stripe.Jvmcore.Logging.IHealthMetricListenerImplementor, StripeTerminal.InternalCommon", HealthMetricListenerImplementor.class, __md_methods);
	}


	public HealthMetricListenerImplementor ()
	{
		// Activation happens only when this exact class is constructed, not a subclass; the empty
		// signature and empty argument array select a parameterless managed constructor.
		if (getClass () == HealthMetricListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Stripe.Jvmcore.Logging.IHealthMetricListenerImplementor, StripeTerminal.InternalCommon", "", this, new java.lang.Object[] {  });
	}


	public void onHealthMetricLogged (java.lang.String p0, java.lang.String p1, java.lang.String p2, com.stripe.jvmcore.logging.MetricType p3, java.lang.Long p4, java.util.Map p5, com.stripe.jvmcore.loggingmodels.Outcome p6, java.lang.Throwable p7)
	{
		// Arguments, including nulls, go across exactly as received, and the native side's outcome
		// is the only effect.
		n_onHealthMetricLogged (p0, p1, p2, p3, p4, p5, p6, p7);
	}

	private native void n_onHealthMetricLogged (java.lang.String p0, java.lang.String p1, java.lang.String p2, com.stripe.jvmcore.logging.MetricType p3, java.lang.Long p4, java.util.Map p5, com.stripe.jvmcore.loggingmodels.Outcome p6, java.lang.Throwable p7);

	/**
	 * Stays null until the first monodroidAddReference, so an unused peer allocates no list.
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
		if (refList != null)
			refList.clear ();
	}
}
