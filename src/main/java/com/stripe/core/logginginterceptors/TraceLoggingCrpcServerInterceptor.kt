/*
 * Traces and times each CRPC server call. preCallAction opens a trace and a timed metric and
 * returns them together as a PendingCall. postCallAction gets that PendingCall back as payload and
 * closes both. The result type decides how they end: Success ends with the response content and
 * Outcome.Ok, while ApplicationError and RpcError end with the error message and code. When
 * shouldLogTrace is false the trace is left unended, but the metric is still ended. The class
 * keeps no per-call state, so one singleton can serve concurrent calls.
 */
package com.stripe.core.logginginterceptors

import com.squareup.wire.Message
import com.stripe.jvmcore.crpcserver.CrpcRequestContext
import com.stripe.jvmcore.crpcserver.CrpcResult
import com.stripe.jvmcore.crpcserver.ServiceLogger
import com.stripe.jvmcore.logginginterceptors.PendingCall
import com.stripe.jvmcore.loggingmodels.MetricLogger
import com.stripe.jvmcore.loggingmodels.Outcome
import com.stripe.jvmcore.loggingmodels.Trace
import com.stripe.jvmcore.loggingmodels.TraceLogger

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TraceLoggingCrpcServerInterceptor @Inject constructor(
    private val metricLogger: MetricLogger,
    private val traceLogger: TraceLogger,
) : ServiceLogger<PendingCall> {

    override fun <M : Message<M, *>> preCallAction(
        service: String,
        method: String,
        request: M,
        context: CrpcRequestContext
    ): PendingCall {
        val trace = traceLogger.startTrace(
            service,
            method,
            rpcSerializableRequest = request,
            traceContext = context.traceContext?.let {
                // The trace context is copied field by field into a Trace.Context. It stays null
                // when the request context has none.
                Trace.Context(
                    serialNumber = it.serialNumber,
                    sessionId = it.sessionId,
                    actionId = it.actionId,
                )
            }
        )

        // Metrics are grouped under the rpc_server domain, with the service as the metric name and
        // the method as the event.
        val metric = metricLogger.startTimedMetric(
            METRIC_DOMAIN,
            metric = service,
            event = method
        )

        return PendingCall(trace = trace, metric = metric)
    }

    override fun <M : Message<M, *>> postCallAction(
        service: String,
        method: String,
        result: CrpcResult<out M>,
        payload: PendingCall
    ) {
        when (result) {
            is CrpcResult.Success -> {
                if (result.shouldLogTrace) {
                    traceLogger.endTraceWithSuccess<M>(
                        trace = payload.trace,
                        resultRpcSerializableResult = result.content
                    )
                }

                metricLogger.endTimedMetric(
                    timedMetric = payload.metric,
                    outcome = Outcome.Ok
                )
            }
            is CrpcResult.ApplicationError -> {
                if (result.shouldLogTrace) {
                    // The trace gets the error code as a string, while the metric below keeps the
                    // typed code and turns it into an application-error outcome.
                    traceLogger.endTraceWithErrorMessage(
                        trace = payload.trace,
                        errorMessage = result.errorMessage,
                        errorCode = result.errorCode.toString(),
                    )
                }

                metricLogger.endTimedMetric(
                    timedMetric = payload.metric,
                    outcome = Outcome.RpcApplicationError.toOutcome(result.errorCode)
                )
            }
            is CrpcResult.RpcError -> {
                if (result.shouldLogTrace) {
                    traceLogger.endTraceWithErrorMessage(
                        trace = payload.trace,
                        errorMessage = result.errorMessage,
                        errorCode = result.errorCode.toString(),
                    )
                }

                // Transport errors map their code into a separate outcome family from application
                // errors, so the two stay apart in metrics.
                metricLogger.endTimedMetric(
                    timedMetric = payload.metric,
                    outcome = Outcome.RpcTransportError.toOutcome(result.errorCode)
                )
            }
        }
    }

    companion object {

        private const val METRIC_DOMAIN = "rpc_server"
    }
}
