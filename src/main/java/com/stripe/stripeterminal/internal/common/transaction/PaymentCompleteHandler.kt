/*
 * Decides where a finished collection attempt goes next when PAYMENT_COMPLETE is entered, based
 * only on the transaction summary.
 */
package com.stripe.stripeterminal.internal.common.transaction

import com.stripe.core.hardware.status.ReaderStatusListener
import com.stripe.core.transaction.Transaction
import com.stripe.jvmcore.hardware.status.CancellationType
import com.stripe.stripeterminal.internal.common.transaction.TransactionState.COLLECT
import com.stripe.stripeterminal.internal.common.transaction.TransactionState.COLLECT_PAYMENT_PRESENT
import com.stripe.stripeterminal.internal.common.transaction.TransactionState.EMPTY
import com.stripe.stripeterminal.internal.common.transaction.TransactionState.PAYMENT_COMPLETE

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class PaymentCompleteHandler @Inject constructor(
    private val statusListener: ReaderStatusListener,
) : TransactionStateHandler(PAYMENT_COMPLETE) {

    override fun onEnter(
        data: ApplicationData?,
        state: TransactionState?,
    ) {
        // Branches are checked in order, so a summary with a payment goes to
        // COLLECT_PAYMENT_PRESENT even if it also carries an error. Null data or a null summary
        // falls through to the else branch and returns to COLLECT.
        when {
            data?.summary?.hasPayment == true ->
                transitionTo(COLLECT_PAYMENT_PRESENT, "Collect completed")
            data?.summary?.error == Transaction.Error.TERMINATED -> {
                // The listener hears of the cancellation before the move to EMPTY, and only for
                // TERMINATED; every other error takes the else branch.
                statusListener.handleCancellation(CancellationType.CANCEL_DURING_OPERATION)
                transitionTo(EMPTY, "Transaction cancelled")
            }
            else ->
                transitionTo(COLLECT, "Collect failed")
        }
    }
}
