/*
 * Drives the transaction state machine through its generated factory and checks three things:
 * where each kind of application data sends it, which reader and repository calls each state makes
 * on entry, and which reason each transition records. Every machine built within one test shares
 * the same reader controller, transaction repository, update installer, settings repository and
 * cancellation list. Requests and cancellations therefore accumulate across machines, and the
 * assertions read them in order. Each case builds a fresh machine, feeds it ApplicationData
 * through updateApplicationData and, where needed, forces a state with moveTo. transitions holds
 * (state, reason) pairs in the order they happened.
 */
package com.stripe.stripeterminal.internal.common.transaction

import com.stripe.core.hardware.Reader
import com.stripe.core.hardware.ReaderController
import com.stripe.core.hardware.status.ReaderStatusListener
import com.stripe.core.hardware.tipping.LegacyNoTipSelected
import com.stripe.core.hardware.tipping.LegacyTipSelected
import com.stripe.core.hardware.tipping.LegacyTipSelectionFailure
import com.stripe.core.hardware.tipping.ValidTipConfig
import com.stripe.core.readerconnection.ConnectionState
import com.stripe.core.readerconnection.ConnectionSummary
import com.stripe.core.readerupdate.UpdateInstaller
import com.stripe.core.readerupdate.UpdateState
import com.stripe.core.readerupdate.UpdateSummary
import com.stripe.core.transaction.LocalizedTippingConfig
import com.stripe.core.transaction.ReaderConfiguration
import com.stripe.core.transaction.SettingsRepository
import com.stripe.core.transaction.TippingConfig
import com.stripe.core.transaction.Transaction
import com.stripe.core.transaction.TransactionRepository
import com.stripe.core.transaction.TransactionSummary
import com.stripe.jvmcore.currency.Amount
import com.stripe.jvmcore.hardware.emv.CardStatus
import com.stripe.jvmcore.hardware.emv.Confirmation
import com.stripe.jvmcore.hardware.status.CancellationType
import com.stripe.stripeterminal.internal.common.transaction.TransactionState.*
import java.lang.reflect.Proxy
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TransactionStatesTest {
    private val reader = ReaderController()
    private val repository = TransactionRepository()
    private val installer = UpdateInstaller()
    private val settings = SettingsRepository()
    /**
     * The proxy below fills this list with the argument of every handleCancellation call. All
     * other listener methods do nothing and return null.
     */
    private val cancellations = mutableListOf<Any?>()
    private val statusListener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ReaderStatusListener::class.java)) { _, m, args ->
        if (m.name == "handleCancellation") cancellations += args[0]
        null
    } as ReaderStatusListener

    /** The machine as the SDK's Dagger graph builds it: through the generated factories. */
    private fun machine(): TransactionStateMachine = TransactionStateMachine_Factory.create(
        Provider { EmptyHandler(repository) }, Provider { CheckForUpdateHandler() }, Provider { CollectHandler() },
        Provider { CollectPaymentPresentHandler() }, Provider { ConnectHandler() },
        RebootHandler_Factory.create { reader }, Provider { DisconnectHandler() }, Provider { DiscoveryHandler() },
        Provider { InstallUpdatesHandler(installer) }, Provider { PaymentProcessingHandler() },
        Provider { PaymentCompleteHandler(statusListener) }, Provider { SessionHandler(reader) },
        Provider { ApplicationSelectionHandler() }, Provider { AccountSelectionHandler() },
        Provider { LanguageSelectionHandler() }, Provider { ReaderInfoHandler(reader) }, Provider { RemoveHandler() },
        Provider { ChargeAttemptSummaryHandler() }, Provider { CancelledHandler() },
        Provider { TippingSelectionHandler(reader, repository, settings) },
    ).get()

    /**
     * Moves first only when from is not EMPTY, since a new machine starts there. It then feeds the
     * data and returns the resulting state.
     */
    private fun stateAfter(data: ApplicationData, from: TransactionState = EMPTY): TransactionState =
        machine().apply { if (from != EMPTY) moveTo(from, "test"); updateApplicationData(data) }.state

    @Test
    fun emptyStateRoutesEachRequestToItsState() {
        val device = Reader()
        // An INSTALLING_UPDATE summary routes EMPTY to INSTALL_UPDATES and hands that summary to
        // the installer.
        assertEquals(INSTALL_UPDATES, stateAfter(ApplicationData(updateSummary = UpdateSummary(UpdateState.INSTALLING_UPDATE))))
        assertEquals(listOf(UpdateSummary(UpdateState.INSTALLING_UPDATE)), installer.installed)
        assertEquals(START_SESSION, stateAfter(ApplicationData(connectionSummary = ConnectionSummary(ConnectionState.STARTING_SESSION, device))))
        assertEquals(REBOOT, stateAfter(ApplicationData(connectionSummary = ConnectionSummary(ConnectionState.REBOOTING, device))))
        // Both connection cases reached the shared reader, in order: startSession and then reboot,
        // each with the device from the summary.
        assertEquals(listOf(listOf("startSession", device), listOf("reboot", device)), reader.requests)
        assertEquals(COLLECT, stateAfter(ApplicationData(summary = TransactionSummary(type = Transaction.Type.SETUP_INTENT))))
        val tipping = machine().apply { updateApplicationData(ApplicationData(summary = TransactionSummary(type = Transaction.Type.TIPPING_SELECTION))) }
        // A tipping request with no amount enters TIPPING_SELECTION and then falls back to
        // COLLECT, which gives two transitions.
        assertEquals(listOf(TIPPING_SELECTION, COLLECT), tipping.transitions.map { it.first })
        assertEquals(REMOVE, stateAfter(ApplicationData(cardStatus = CardStatus.CARD_IDLE)))
        val all = machine()
        // The positional order is update, connection, transaction summary, card status. With all
        // four set, the machine takes only the update check, so the update summary wins over the
        // rest.
        all.updateApplicationData(ApplicationData(UpdateSummary(UpdateState.CHECKING_FOR_UPDATE), ConnectionSummary(ConnectionState.CONNECTING), TransactionSummary(type = Transaction.Type.PAYMENT_METHOD), CardStatus.CARD_IDLE))
        assertEquals(listOf(CHECK_FOR_UPDATE to "Check for update requested"), all.transitions)
    }

    @Test
    fun deviceStatesActOnlyFromTheirEntryStates() {
        // Five machines each enter a device state by a different path. Afterwards the shared
        // reader holds only one reader-info request and one reboot with the device.
        val device = Reader()
        val data = ApplicationData(connectionSummary = ConnectionSummary(ConnectionState.CONNECTING, device))
        machine().apply { updateApplicationData(data); moveTo(READER_INFO, "connected") }
        // When READER_INFO is entered from a machine given empty data, it asks the reader for
        // nothing, unlike the entry just above.
        machine().apply { updateApplicationData(ApplicationData()); moveTo(READER_INFO, "from empty") }
        // Two reboot entries carry the device, one from REMOVE and one from COLLECT, but only one
        // of them reaches the reader. START_SESSION entered from REBOOT adds no startSession
        // request either.
        machine().apply { updateApplicationData(data); moveTo(REMOVE, "x"); moveTo(REBOOT, "from remove") }
        machine().apply { updateApplicationData(data); moveTo(COLLECT, "x"); moveTo(REBOOT, "from collect"); moveTo(START_SESSION, "from reboot") }
        // Without a connection summary there is no device, and reboot sends nothing.
        machine().apply { updateApplicationData(ApplicationData()); moveTo(REBOOT, "no device") }
        assertEquals(listOf(listOf("requestReaderInfo"), listOf("reboot", device)), reader.requests)
    }

    @Test
    fun paymentProcessingFollowsItsPriorityOrder() {
        // Builds a machine with the given summary and card status, then forces PAYMENT_PROCESSING,
        // whose handler picks the next state.
        fun processed(summary: TransactionSummary?, card: CardStatus?) =
            machine().apply { updateApplicationData(ApplicationData(summary = summary, cardStatus = card)); moveTo(PAYMENT_PROCESSING, "collecting") }
        // An account-selection confirmation moves processing on to ACCOUNT_SELECTION. A PIN
        // confirmation, or a card that is still processing, keeps the machine in processing.
        assertEquals(ACCOUNT_SELECTION, processed(TransactionSummary(hasPayment = true, confirmation = Confirmation.AccountSelection), null).state)
        assertEquals(PAYMENT_PROCESSING, processed(TransactionSummary(hasPayment = true, confirmation = Confirmation.Pin), null).state)
        assertEquals(PAYMENT_PROCESSING, processed(TransactionSummary(hasPayment = true), CardStatus.CARD_PROCESSING).state)
        // A declined error wins over a missing card, so the reason names the error. NO_CARD gives
        // "Card removed too soon" only when there is no summary.
        assertEquals(PAYMENT_COMPLETE to "Failed to collect: DECLINED", processed(TransactionSummary(error = Transaction.Error.DECLINED), CardStatus.NO_CARD).transitions[1])
        assertEquals(PAYMENT_COMPLETE to "Card removed too soon", processed(null, CardStatus.NO_CARD).transitions[1])
        // An empty summary with an idle card stays in processing.
        assertEquals(PAYMENT_PROCESSING, processed(TransactionSummary(), CardStatus.CARD_IDLE).state)
    }

    @Test
    fun paymentCompleteReportsPaymentCancellationOrFailure() {
        // Forces PAYMENT_COMPLETE with the given summary and returns the state its handler moves
        // to.
        fun completed(summary: TransactionSummary) = machine().apply { updateApplicationData(ApplicationData(summary = summary)); moveTo(PAYMENT_COMPLETE, "done") }.state
        // TERMINATED with a payment goes to COLLECT_PAYMENT_PRESENT and reports no cancellation.
        // TERMINATED without a payment returns to EMPTY and reports CANCEL_DURING_OPERATION once.
        // A declined error goes back to COLLECT.
        assertEquals(COLLECT_PAYMENT_PRESENT, completed(TransactionSummary(hasPayment = true, error = Transaction.Error.TERMINATED)))
        assertEquals(listOf<Any?>(), cancellations)
        assertEquals(EMPTY, completed(TransactionSummary(error = Transaction.Error.TERMINATED)))
        assertEquals(listOf<Any?>(CancellationType.CANCEL_DURING_OPERATION), cancellations)
        assertEquals(COLLECT, completed(TransactionSummary(error = Transaction.Error.DECLINED)))
    }

    @Test
    fun tippingLooksUpTheConfigAndRecordsTheCustomersChoice() {
        val configuration = ReaderConfiguration()
        val usd = Amount(2000, "usd")
        fun tipping(amount: Amount?, config: ReaderConfiguration? = configuration) = machine().apply {
            updateApplicationData(ApplicationData(summary = TransactionSummary(type = Transaction.Type.TIPPING_SELECTION, amount = amount, readerConfiguration = config)))
        }
        // Tip options are looked up by the amount's currency. usd has 10 and 15 percent, eur has
        // an entry with no options, and gbp has no entry.
        settings.tippingConfig = TippingConfig(mapOf("usd" to LocalizedTippingConfig(fixed_percentage = listOf(10, 15)), "eur" to LocalizedTippingConfig()))
        // For each failure, transitions[0] is TIPPING_SELECTION and transitions[1] is the fallback
        // to COLLECT with its reason.
        assertEquals(COLLECT to "Unexpected null amount", tipping(null).transitions[1])
        assertEquals(COLLECT to "Unexpected null readerConfiguration", tipping(usd, null).transitions[1])
        assertEquals(COLLECT to "localizedTippingConfig = null. no tipping config for this locale", tipping(Amount(500, "gbp")).transitions[1])
        assertEquals(COLLECT to "Invalid tip config. Reason: no tip options", tipping(Amount(500, "eur")).transitions[1])

        // With 2000 in usd, the options are 10% = 200 and 15% = 300. They are sent to the reader
        // once, together with the configuration. The earlier failures sent nothing, so this is the
        // only request.
        val machine = tipping(usd)
        assertEquals(TIPPING_SELECTION, machine.state)
        assertEquals(listOf("startTippingSelection", configuration, ValidTipConfig(listOf(200, 300), false)), reader.requests.single())
        // Builds a fresh machine in tipping, then feeds it the same data again with the customer's
        // result added to the summary.
        fun choose(result: Any) = machine().apply {
            updateApplicationData(ApplicationData(summary = TransactionSummary(type = Transaction.Type.TIPPING_SELECTION, amount = usd, readerConfiguration = configuration)))
            updateApplicationData(data!!.copy(summary = data!!.summary!!.copy(tipSelectionResult = result as com.stripe.core.hardware.tipping.LegacyTipSelectionResult)))
        }
        assertEquals(COLLECT to "Tip selected by customer", choose(LegacyTipSelected(300)).transitions[1])
        // The selected tip is stored in the repository in the amount's currency, and choosing no
        // tip stores zero in that currency.
        assertEquals(Amount(300, "usd"), repository.amountTip)
        assertEquals(COLLECT to "No tip selected by customer", choose(LegacyNoTipSelected).transitions[1])
        assertEquals(Amount(0, "usd"), repository.amountTip)
        // resetContext clears the tip left by the previous choice, so the null check afterwards
        // shows that a failed selection stores no tip.
        repository.resetContext()
        assertEquals(COLLECT to "Error while selecting a tip - timed out", choose(LegacyTipSelectionFailure("timed out")).transitions[1])
        assertNull(repository.amountTip)
    }
}
