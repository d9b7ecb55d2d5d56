// Stand-in for the payments-terminal SDK (health logging): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.jvmcore.logging

import com.stripe.jvmcore.loggingmodels.Outcome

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
