/*
 * Watches card and transaction data during payment processing and picks the next state: a
 * confirmation prompt, completion, or waiting. onEnter feeds the current data through the same
 * update logic. The decision is therefore the same whether the data was present on entry or
 * arrives later. Conditions are evaluated in a fixed priority, with confirmations ahead of
 * everything else.
 */
package com.stripe.stripeterminal.internal.common.transaction

import com.stripe.jvmcore.hardware.emv.CardStatus
import com.stripe.jvmcore.hardware.emv.Confirmation
import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.stripeterminal.internal.common.transaction.TransactionState.ACCOUNT_SELECTION
import com.stripe.stripeterminal.internal.common.transaction.TransactionState.APPLICATION_SELECTION
import com.stripe.stripeterminal.internal.common.transaction.TransactionState.LANGUAGE_SELECTION
import com.stripe.stripeterminal.internal.common.transaction.TransactionState.PAYMENT_COMPLETE
import com.stripe.stripeterminal.internal.common.transaction.TransactionState.PAYMENT_PROCESSING

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class PaymentProcessingHandler(
    private val logger: Log,
) : TransactionStateHandler(PAYMENT_PROCESSING) {

    /**
     * The injected constructor supplies a logger obtained for TransactionStateHandler's class, so
     * this handler logs through that class's logger.
     */
    @Inject constructor() : this(
        Log.getLogger(TransactionStateHandler::class.java)
    )

    override fun onEnter(
        data: ApplicationData?,
        state: TransactionState?,
    ) {
        // Passes the same object as new and old data; the update method never reads oldData. Null
        // data on entry does nothing.
        data?.let { onApplicationDataUpdate(data, data) }
    }

    override fun onApplicationDataUpdate(
        data: ApplicationData,
        oldData: ApplicationData?,
    ) {
        val hasConfirmation = data.summary?.confirmation != null
        val isProcessing = data.cardStatus == CardStatus.CARD_PROCESSING
        val isNoCard = data.cardStatus == CardStatus.NO_CARD
        val hasPayment = data.summary?.hasPayment == true
        val hasError = data.summary?.error != null

        // Only the first true condition runs. For example, data with a payment and CARD_PROCESSING
        // only logs and waits for a later update. Once the card status changes, the same payment
        // leads to PAYMENT_COMPLETE.
        when {
            hasConfirmation -> {
                // A Pin confirmation, or any other subtype, requests no transition; because
                // hasConfirmation is true, the later conditions are skipped too.
                when (data.summary?.confirmation) {
                    is Confirmation.ApplicationSelection -> {
                        transitionTo(APPLICATION_SELECTION, "Application selection confirmation requested")
                    }
                    is Confirmation.AccountSelection -> {
                        transitionTo(ACCOUNT_SELECTION, "Account selection confirmation requested")
                    }
                    is Confirmation.LanguageSelection -> {
                        transitionTo(LANGUAGE_SELECTION, "Language selection confirmation requested")
                    }
                    is Confirmation.Pin -> { /* Ignored */ }
                    else -> { /* Ignored */ }
                }
            }
            isProcessing -> logger.d("Waiting for card to finish processing")
            hasPayment -> transitionTo(PAYMENT_COMPLETE, "Collected successfully")
            hasError -> transitionTo(PAYMENT_COMPLETE, "Failed to collect: ${data.summary?.error}")
            // NO_CARD is checked last, so a removed card counts as too soon only with no payment
            // and no error. If no condition holds, nothing happens.
            isNoCard -> transitionTo(PAYMENT_COMPLETE, "Card removed too soon")
        }
    }
}
