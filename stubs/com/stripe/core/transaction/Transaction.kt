// Stand-in for the payments-terminal SDK (transactions): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.core.transaction

import com.stripe.core.hardware.tipping.LegacyTipSelectionResult
import com.stripe.jvmcore.currency.Amount
import com.stripe.jvmcore.hardware.emv.Confirmation

class Transaction {
    enum class Type { PAYMENT_METHOD, REUSABLE_CARD, INTERAC_REFUND, SETUP_INTENT, TIPPING_SELECTION }

    enum class Error { TERMINATED, DECLINED, TIMED_OUT }
}

class ReaderConfiguration

data class TransactionSummary(
    val type: Transaction.Type? = null,
    val hasPayment: Boolean = false,
    val error: Transaction.Error? = null,
    val confirmation: Confirmation? = null,
    val readerConfiguration: ReaderConfiguration? = null,
    val amount: Amount? = null,
    val tipSelectionResult: LegacyTipSelectionResult? = null,
)

/** The current transaction's context. */
open class TransactionRepository {
    var amountTip: Amount? = null
        private set

    fun resetContext() {
        amountTip = null
    }

    fun setAmountTip(amount: Amount) {
        amountTip = amount
    }
}

data class LocalizedTippingConfig(
    val fixed_percentage: List<Int>? = null,
    val fixed_amount: List<Long>? = null,
    val smart_tip: SmartTip? = null,
)

data class SmartTip(val threshold: Long, val fixed_amount: List<Long>, val fixed_percentage: List<Int>)

data class TippingConfig(val localized_tipping_config: Map<String, LocalizedTippingConfig> = emptyMap())

open class SettingsRepository(var tippingConfig: TippingConfig = TippingConfig())

interface TransactionManager
