// Stand-in for the payments-terminal SDK (transaction state machine): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.
// The machine does its caller's work for real: it enters a state's handler with the previous state
// and hands data updates to the handler of the current state.
package com.stripe.stripeterminal.internal.common.transaction

import com.stripe.core.hardware.Reader
import com.stripe.core.readerconnection.ConnectionSummary
import com.stripe.core.readerupdate.UpdateSummary
import com.stripe.core.transaction.TransactionSummary
import com.stripe.jvmcore.hardware.emv.CardStatus
import javax.inject.Inject

enum class TransactionState {
    EMPTY, CHECK_FOR_UPDATE, INSTALL_UPDATES, DISCOVER, CONNECT, READER_INFO, START_SESSION, REBOOT,
    DISCONNECT, COLLECT, TIPPING_SELECTION, PAYMENT_PROCESSING, APPLICATION_SELECTION,
    ACCOUNT_SELECTION, LANGUAGE_SELECTION, PAYMENT_COMPLETE, COLLECT_PAYMENT_PRESENT, REMOVE,
    CHARGE_ATTEMPT_SUMMARY, CANCELLED,
}

data class ApplicationData(
    val updateSummary: UpdateSummary? = null,
    val connectionSummary: ConnectionSummary<Reader>? = null,
    val summary: TransactionSummary? = null,
    val cardStatus: CardStatus? = null,
)

abstract class TransactionStateHandler(val state: TransactionState) {
    internal var machine: TransactionStateMachine? = null

    open fun onEnter(data: ApplicationData?, state: TransactionState?) {}

    open fun onApplicationDataUpdate(data: ApplicationData, oldData: ApplicationData?) {}

    /** Moves the machine only while this handler's state is current: in one callback the first call wins. */
    protected fun transitionTo(state: TransactionState, reason: String) {
        machine?.takeIf { it.state == this.state }?.moveTo(state, reason)
    }
}

class TransactionStateMachine private constructor(handlers: List<TransactionStateHandler>) {
    private val handlers = handlers.associateBy { it.state }

    var state: TransactionState = TransactionState.EMPTY
        private set
    var data: ApplicationData? = null
        private set

    /** Each move, with the reason that the handler gave. */
    val transitions: MutableList<Pair<TransactionState, String>> = mutableListOf()

    init {
        handlers.forEach { it.machine = this }
    }

    internal constructor(
        emptyHandler: EmptyHandler, checkForUpdateHandler: CheckForUpdateHandler, collectHandler: CollectHandler,
        collectPaymentPresentHandler: CollectPaymentPresentHandler, connectHandler: ConnectHandler,
        rebootHandler: RebootHandler, disconnectHandler: DisconnectHandler, discoveryHandler: DiscoveryHandler,
        installUpdatesHandler: InstallUpdatesHandler, paymentProcessingHandler: PaymentProcessingHandler,
        paymentCompleteHandler: PaymentCompleteHandler, sessionHandler: SessionHandler,
        applicationSelectionHandler: ApplicationSelectionHandler, accountSelectionHandler: AccountSelectionHandler,
        languageSelectionHandler: LanguageSelectionHandler, readerInfoHandler: ReaderInfoHandler,
        removeHandler: RemoveHandler, chargeAttemptSummaryHandler: ChargeAttemptSummaryHandler,
        cancelledHandler: CancelledHandler, tippingSelectionHandler: TippingSelectionHandler,
    ) : this(
        listOf(
        emptyHandler, checkForUpdateHandler, collectHandler, collectPaymentPresentHandler, connectHandler,
        rebootHandler, disconnectHandler, discoveryHandler, installUpdatesHandler, paymentProcessingHandler,
        paymentCompleteHandler, sessionHandler, applicationSelectionHandler, accountSelectionHandler,
        languageSelectionHandler, readerInfoHandler, removeHandler, chargeAttemptSummaryHandler,
        cancelledHandler, tippingSelectionHandler,
        ),
    )

    fun updateApplicationData(newData: ApplicationData) {
        val oldData = data
        data = newData
        handlers[state]?.onApplicationDataUpdate(newData, oldData)
    }

    internal fun moveTo(next: TransactionState, reason: String) {
        val previous = state
        state = next
        transitions += next to reason
        handlers[next]?.onEnter(data, previous)
    }
}

internal class CheckForUpdateHandler @Inject constructor() : TransactionStateHandler(TransactionState.CHECK_FOR_UPDATE)
internal class CollectHandler @Inject constructor() : TransactionStateHandler(TransactionState.COLLECT)
internal class CollectPaymentPresentHandler @Inject constructor() : TransactionStateHandler(TransactionState.COLLECT_PAYMENT_PRESENT)
internal class ConnectHandler @Inject constructor() : TransactionStateHandler(TransactionState.CONNECT)
internal class DisconnectHandler @Inject constructor() : TransactionStateHandler(TransactionState.DISCONNECT)
internal class DiscoveryHandler @Inject constructor() : TransactionStateHandler(TransactionState.DISCOVER)
internal class ApplicationSelectionHandler @Inject constructor() : TransactionStateHandler(TransactionState.APPLICATION_SELECTION)
internal class AccountSelectionHandler @Inject constructor() : TransactionStateHandler(TransactionState.ACCOUNT_SELECTION)
internal class LanguageSelectionHandler @Inject constructor() : TransactionStateHandler(TransactionState.LANGUAGE_SELECTION)
internal class RemoveHandler @Inject constructor() : TransactionStateHandler(TransactionState.REMOVE)
internal class ChargeAttemptSummaryHandler @Inject constructor() : TransactionStateHandler(TransactionState.CHARGE_ATTEMPT_SUMMARY)
internal class CancelledHandler @Inject constructor() : TransactionStateHandler(TransactionState.CANCELLED)
