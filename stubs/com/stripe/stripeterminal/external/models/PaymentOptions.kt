// Stand-in for the payments-terminal SDK (card payment options): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.stripeterminal.external.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardPresentOptions(
    val requestExtendedAuthorization: Boolean? = null,
    val requestIncrementalAuthorizationSupport: Boolean? = null,
    val routing: CardPresentRoutingOptions? = null,
    val requestDynamicCurrencyConversion: String? = null,
    val dynamicCurrencyConversion: DynamicCurrencyConversionOptions? = null,
)

@JsonClass(generateAdapter = true)
data class CardPresentRoutingOptions(
    val requestedPriority: RoutingPriority? = null,
    val computedPriority: List<RoutingPriority>? = null,
)

enum class RoutingPriority { DOMESTIC, INTERNATIONAL }

@JsonClass(generateAdapter = true)
data class DynamicCurrencyConversionDetails(
    val status: String,
    val originalAmount: Long?,
    val transactionFxRate: Float?,
    val transactionMarkupPercent: Float?,
    val cardholderRate: Float?,
    val referenceFxRate: Float?,
    val referenceMarkupPercent: Float?,
    val fxAsOf: Float,
)
