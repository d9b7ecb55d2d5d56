// Stand-in for the payments-terminal SDK (legacy tipping): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.core.hardware.tipping

sealed class LegacyTipSelectionResult

data class LegacyTipSelected(val tipsAmount: Long) : LegacyTipSelectionResult()

object LegacyNoTipSelected : LegacyTipSelectionResult()

data class LegacyTipSelectionFailure(val tippingSelectionFailureReason: String) : LegacyTipSelectionResult()
