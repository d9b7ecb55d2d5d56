// Stand-in for the payments-terminal SDK (logging interceptors): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.jvmcore.logginginterceptors

import com.stripe.jvmcore.loggingmodels.TimedMetric
import com.stripe.jvmcore.loggingmodels.Trace

class PendingCall(val trace: Trace, val metric: TimedMetric)
