// Stand-in for the payments-terminal SDK (legacy tipping): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.core.hardware.tipping

import com.stripe.core.transaction.LocalizedTippingConfig
import com.stripe.jvmcore.currency.Amount

sealed class LegacyTipSelectionResult

data class LegacyTipSelected(val tipsAmount: Long) : LegacyTipSelectionResult()

object LegacyNoTipSelected : LegacyTipSelectionResult()

data class LegacyTipSelectionFailure(val tippingSelectionFailureReason: String) : LegacyTipSelectionResult()

sealed class TipConfigResult

data class ValidTipConfig(val options: List<Long>, val smartTip: Boolean) : TipConfigResult()

data class InvalidTipConfig(val reason: String) : TipConfigResult()

/**
 * The tip options offered for this amount, in the currency's smallest unit: fixed percentages of
 * the amount, fixed amounts, or a smart tip (fixed amounts below its threshold, percentages above).
 */
fun generateValidatedConfig(config: LocalizedTippingConfig, amount: Amount): TipConfigResult {
    val smart = config.smart_tip
    val percentages = config.fixed_percentage ?: smart?.takeIf { amount.value >= it.threshold }?.fixed_percentage
    val amounts = config.fixed_amount ?: smart?.takeIf { amount.value < it.threshold }?.fixed_amount
    val options = percentages?.map { amount.value * it / 100 } ?: amounts ?: return InvalidTipConfig("no tip options")
    return when {
        options.isEmpty() -> InvalidTipConfig("no tip options")
        options.any { it < 0 } -> InvalidTipConfig("negative tip option")
        else -> ValidTipConfig(options, smart != null)
    }
}
