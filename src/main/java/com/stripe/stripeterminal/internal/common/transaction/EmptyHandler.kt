/*
 * Reacts to application data while no transaction is active. It first clears the previous
 * transaction context, then maps whichever summaries are set to a next state. The update summary,
 * connection summary, transaction summary and card status are checked in that fixed order, each by
 * its own when block. So one data update can request up to four transitions in sequence. Only the
 * listed enum values request a transition; every other value, including a null summary, is passed
 * over.
 */
package com.stripe.stripeterminal.internal.common.transaction

import com.stripe.core.readerconnection.ConnectionState
import com.stripe.core.readerupdate.UpdateState
import com.stripe.core.transaction.Transaction
import com.stripe.core.transaction.TransactionRepository
import com.stripe.jvmcore.hardware.emv.CardStatus
import com.stripe.stripeterminal.internal.common.transaction.TransactionState.CHECK_FOR_UPDATE
import com.stripe.stripeterminal.internal.common.transaction.TransactionState.COLLECT
import com.stripe.stripeterminal.internal.common.transaction.TransactionState.CONNECT
import com.stripe.stripeterminal.internal.common.transaction.TransactionState.DISCONNECT
import com.stripe.stripeterminal.internal.common.transaction.TransactionState.DISCOVER
import com.stripe.stripeterminal.internal.common.transaction.TransactionState.INSTALL_UPDATES
import com.stripe.stripeterminal.internal.common.transaction.TransactionState.REBOOT
import com.stripe.stripeterminal.internal.common.transaction.TransactionState.REMOVE
import com.stripe.stripeterminal.internal.common.transaction.TransactionState.START_SESSION
import com.stripe.stripeterminal.internal.common.transaction.TransactionState.TIPPING_SELECTION

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Single shared instance bound to EMPTY; its only dependency is the repository whose context it
 * resets.
 */
@Singleton
internal class EmptyHandler @Inject constructor(
    private val transactionRepository: TransactionRepository,
) : TransactionStateHandler(TransactionState.EMPTY) {

    /**
     * resetContext runs on every data update handled here, even when no case below matches, and
     * always before any transition is requested.
     */
    override fun onApplicationDataUpdate(
        data: ApplicationData,
        oldData: ApplicationData?,
    ) {
        // Clear out the state of the previous transaction
        transactionRepository.resetContext()

        when (data.updateSummary?.state) {
            UpdateState.CHECKING_FOR_UPDATE ->
                transitionTo(CHECK_FOR_UPDATE, "Check for update requested")
            UpdateState.INSTALLING_UPDATE ->
                transitionTo(INSTALL_UPDATES, "Installing updates")
            else -> { /* Ignored */ }
        }

        // This block runs even when the update block already requested a transition. For example,
        // data with CHECKING_FOR_UPDATE and DISCOVERING requests CHECK_FOR_UPDATE and then
        // DISCOVER.
        when (data.connectionSummary?.state) {
            ConnectionState.DISCOVERING ->
                transitionTo(DISCOVER, "Discovery requested")
            ConnectionState.CONNECTING ->
                transitionTo(CONNECT, "Connect requested")
            ConnectionState.STARTING_SESSION ->
                transitionTo(START_SESSION, "Start session requested")
            ConnectionState.REBOOTING ->
                transitionTo(REBOOT, "Reboot requested")
            ConnectionState.DISCONNECTING ->
                transitionTo(DISCONNECT, "Disconnect requested")
            else -> { /* Ignored */ }
        }

        // Four transaction types share the COLLECT target and differ only in the reason text;
        // TIPPING_SELECTION goes to its own state.
        when (data.summary?.type) {
            Transaction.Type.PAYMENT_METHOD ->
                transitionTo(COLLECT, "Payment method requested")
            Transaction.Type.REUSABLE_CARD ->
                transitionTo(COLLECT, "Reusable card requested")
            Transaction.Type.INTERAC_REFUND ->
                transitionTo(COLLECT, "Interac refund requested")
            Transaction.Type.SETUP_INTENT ->
                transitionTo(COLLECT, "Payment method for SetupIntent requested")
            Transaction.Type.TIPPING_SELECTION ->
                transitionTo(TIPPING_SELECTION, "Tipping selection requested")
            else -> { /* Ignored */ }
        }

        // Only CARD_IDLE leads to REMOVE; any other card status, or a null one, requests no
        // transition here.
        when (data.cardStatus) {
            CardStatus.CARD_IDLE ->
                transitionTo(REMOVE, "Remove requested")
            else -> { /* Ignored */ }
        }
    }
}
