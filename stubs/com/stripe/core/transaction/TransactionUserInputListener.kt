// Stand-in for the payments-terminal SDK (transaction user input): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.core.transaction

import com.stripe.core.hardware.paymentcollection.ManualEntryResult
import com.stripe.core.hardware.paymentcollection.TippingSelectionResult
import com.stripe.jvmcore.hardware.emv.AccountType

interface TransactionUserInputListener {
    fun onAccountSelected(accountType: AccountType)
    fun onApplicationSelected(index: Int)
    fun onCancelRequested()
    fun onDynamicCurrencyConversionSelected(selected: Boolean)
    fun onManualEntryResult(result: ManualEntryResult)
    fun onResetTipSelection()
    fun onRetryRequested()
    fun onTipSelected(result: TippingSelectionResult)
}
