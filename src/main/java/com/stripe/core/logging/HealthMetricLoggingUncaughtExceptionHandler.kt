/*
 * Counts each uncaught exception as an application-domain error health metric, unless the
 * delegated filter marks it as noisy. The health logger is built once when the handler is
 * constructed. The handler only records the counter: it does not pass the exception on to any
 * other handler. Noise checks come from the NoisyExceptionFilter passed in, through Kotlin
 * interface delegation.
 */
package com.stripe.core.logging

import com.stripe.jvmcore.logging.HealthLogger
import com.stripe.jvmcore.logging.HealthLoggerBuilder
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.application.ApplicationDomain
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.application.ErrorScope

class HealthMetricLoggingUncaughtExceptionHandler(
    healthLoggerBuilder: HealthLoggerBuilder,
    filter: NoisyExceptionFilter,
) : Thread.UncaughtExceptionHandler, NoisyExceptionFilter by filter {
    /**
     * The domain lambda puts the ApplicationDomain into the builder's application slot, and the
     * scope lambda puts the ErrorScope into error_scope.
     */
    private val healthLogger: HealthLogger<ApplicationDomain, ApplicationDomain.Builder, ErrorScope, ErrorScope.Builder> =
        healthLoggerBuilder
            .DomainedBuilder(
                ApplicationDomain::class.java,
                ApplicationDomain.Builder::class.java,
            ) { builder, domain -> builder.application(domain) }
            .ScopedBuilder(ErrorScope::class.java, ErrorScope.Builder::class.java) { builder, scope ->
                builder.error_scope(scope)
            }
            .build()

    override fun uncaughtException(t: Thread, e: Throwable) {
        // Noisy exceptions (e.g. a dead system server) are not counted
        if (!e.isNoisy()) {
            // The stack frame falls back to "" when the stack trace is empty, and the cause falls
            // back to "none". For example, an IllegalStateException with no cause, thrown from
            // class Foo, logs type "java.lang.IllegalStateException", classname "Foo" and cause
            // "none".
            healthLogger.incrementCounter(
                additionalInfo =
                    mapOf(
                        "type" to e::class.java.name,
                        "classname" to
                            (e.stackTrace.getOrNull(0)?.className ?: ""),
                        "cause" to
                            (e.cause?.javaClass?.name
                                ?: "none"),
                    )
            ) { scope -> scope.uncaught_exception(ErrorScope.UncaughtException()) }
        }
    }
}
