// Stand-in for the payments-terminal SDK (logging models): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.jvmcore.loggingmodels

import com.squareup.wire.Message
import com.stripe.jvmcore.logging.HealthMetricListener
import com.stripe.jvmcore.logging.MetricType

sealed class Outcome {
    object Ok : Outcome()

    data class RpcApplicationError(val errorCode: String) : Outcome() {
        companion object {
            fun toOutcome(errorCode: Any): Outcome = RpcApplicationError(errorCode.toString())
        }
    }

    data class RpcTransportError(val errorCode: String) : Outcome() {
        companion object {
            fun toOutcome(errorCode: Any): Outcome = RpcTransportError(errorCode.toString())
        }
    }
}

/** A call's trace: started with the request, ended once with a result or an error. */
class Trace(val service: String, val method: String, val request: Any?, val context: Context?) {
    data class Context(val serialNumber: String?, val sessionId: String?, val actionId: String?)

    var result: Any? = null
    var errorMessage: String? = null
    var errorCode: String? = null
}

/** Ended traces go to [sink]. */
open class TraceLogger(private val sink: (Trace) -> Unit) {
    fun startTrace(service: String, method: String, rpcSerializableRequest: Message<*, *>?, traceContext: Trace.Context?) =
        Trace(service, method, rpcSerializableRequest, traceContext)

    fun <M : Message<M, *>> endTraceWithSuccess(trace: Trace, resultRpcSerializableResult: M?) {
        trace.result = resultRpcSerializableResult
        sink(trace)
    }

    fun endTraceWithErrorMessage(trace: Trace, errorMessage: String, errorCode: String) {
        trace.errorMessage = errorMessage
        trace.errorCode = errorCode
        sink(trace)
    }
}

class TimedMetric(val domain: String, val metric: String, val event: String, val startNanos: Long)

/** Ended timed metrics go to the listener with their duration in milliseconds. */
open class MetricLogger(private val listener: HealthMetricListener) {
    fun startTimedMetric(domain: String, metric: String, event: String) = TimedMetric(domain, metric, event, System.nanoTime())

    fun endTimedMetric(timedMetric: TimedMetric, outcome: Outcome) = listener.onHealthMetricLogged(
        timedMetric.domain, timedMetric.metric, timedMetric.event, MetricType.TIMER,
        (System.nanoTime() - timedMetric.startNanos) / 1_000_000, emptyMap(), outcome, null,
    )
}
