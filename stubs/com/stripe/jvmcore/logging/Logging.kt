// Stand-in for the payments-terminal SDK (health logging): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.jvmcore.logging

import com.stripe.jvmcore.loggingmodels.Outcome
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.application.ApplicationDomain

enum class MetricType { COUNTER, TIMER, GAUGE }

interface HealthMetricListener {
    fun onHealthMetricLogged(
        domain: String,
        scope: String,
        event: String,
        metricType: MetricType,
        value: Long?,
        tags: Map<String, String>,
        outcome: Outcome?,
        throwable: Throwable?,
    )
}

/** One logged health metric: the domain message with its scope and event set, and the tags. */
class HealthMetric(val domain: Any?, val type: MetricType, val value: Long, val tags: Map<String, String>) {
    /** Each domain has its own field on the metric. */
    class Builder {
        var domain: Any? = null
            private set

        fun application(domain: ApplicationDomain) = apply { this.domain = domain }
    }
}

/**
 * Builds health loggers typed by domain and scope; every metric that they log goes to [sink].
 * The domain and scope messages are built through their own builders, as the callers give them.
 */
class HealthLoggerBuilder(private val sink: (HealthMetric) -> Unit) {
    inner class DomainedBuilder<D, DB>(
        domainClass: Class<D>,
        private val domainBuilderClass: Class<DB>,
        private val setDomain: (HealthMetric.Builder, D) -> Any?,
    ) {
        inner class ScopedBuilder<S, SB>(
            scopeClass: Class<S>,
            private val scopeBuilderClass: Class<SB>,
            private val setScope: (DB, S) -> Any?,
        ) {
            fun build(): HealthLogger<D, DB, S, SB> = HealthLogger { type, value, tags, fillScope ->
                val scopeBuilder = scopeBuilderClass.getDeclaredConstructor().newInstance()
                fillScope(scopeBuilder)
                val domainBuilder = domainBuilderClass.getDeclaredConstructor().newInstance()
                @Suppress("UNCHECKED_CAST")
                setScope(domainBuilder, scopeBuilderClass.getMethod("build").invoke(scopeBuilder) as S)
                val metric = HealthMetric.Builder()
                @Suppress("UNCHECKED_CAST")
                setDomain(metric, domainBuilderClass.getMethod("build").invoke(domainBuilder) as D)
                sink(HealthMetric(metric.domain, type, value, tags))
            }
        }
    }
}

class HealthLogger<D, DB, S, SB> internal constructor(
    private val log: (MetricType, Long, Map<String, String>, (SB) -> Any?) -> Unit,
) {
    fun incrementCounter(additionalInfo: Map<String, String>, scope: (SB) -> Any?) =
        log(MetricType.COUNTER, 1, additionalInfo, scope)
}
