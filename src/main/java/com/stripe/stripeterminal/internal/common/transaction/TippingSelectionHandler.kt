/*
 * Runs the on-reader tip prompt for a transaction. onEnter checks that the amount, its currency
 * and the reader configuration are present. It then looks up a tipping configuration for the
 * amount's currency code, validates it against the amount and starts tipping selection on the
 * reader. Any failure along the way sends the flow back to COLLECT. onApplicationDataUpdate then
 * reads the reader's tip selection result, stores the tip in the transaction repository and
 * returns to COLLECT.
 */
package com.stripe.stripeterminal.internal.common.transaction

import com.stripe.core.hardware.ReaderController
import com.stripe.core.hardware.tipping.InvalidTipConfig
import com.stripe.core.hardware.tipping.LegacyNoTipSelected
import com.stripe.core.hardware.tipping.LegacyTipSelected
import com.stripe.core.hardware.tipping.LegacyTipSelectionFailure
import com.stripe.core.hardware.tipping.generateValidatedConfig
import com.stripe.core.transaction.SettingsRepository
import com.stripe.core.transaction.TransactionRepository
import com.stripe.jvmcore.currency.Amount
import com.stripe.jvmcore.logging.terminal.log.Log
import com.stripe.stripeterminal.internal.common.transaction.TransactionState.COLLECT
import com.stripe.stripeterminal.internal.common.transaction.TransactionState.TIPPING_SELECTION

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class TippingSelectionHandler(
    private val readerController: ReaderController,
    private val transactionRepository: TransactionRepository,
    private val settingsRepository: SettingsRepository,
    private val logger: Log,
) : TransactionStateHandler(TIPPING_SELECTION) {

    /**
     * The injected constructor fills in a logger obtained for TransactionStateHandler's class; the
     * primary constructor lets a logger be passed in directly.
     */
    @Inject
    constructor(
        readerController: ReaderController,
        transactionRepository: TransactionRepository,
        settingsRepository: SettingsRepository,
    ) : this(
        readerController,
        transactionRepository,
        settingsRepository,
        Log.getLogger(TransactionStateHandler::class.java)
    )

    override fun onEnter(
        data: ApplicationData?,
        state: TransactionState?,
    ) {
        val readerConfiguration = data?.summary?.readerConfiguration
        val amount = data?.summary?.amount

        // Each guard returns right after its transition, so startTippingSelection is never reached
        // with a missing amount, currency or reader configuration.
        if (amount == null) {
            transitionTo(COLLECT, "Unexpected null amount")
            return
        }

        if (amount.currency == null) {
            transitionTo(COLLECT, "Unexpected null currency")
            return
        }

        if (readerConfiguration == null) {
            transitionTo(COLLECT, "Unexpected null readerConfiguration")
            return
        }

        // The localized map is keyed by the amount's currency code; a currency with no entry goes
        // to COLLECT below, and no tip prompt is started.
        val tippingConfig = settingsRepository.tippingConfig.localized_tipping_config[amount.currencyCode]

        if (tippingConfig == null) {
            transitionTo(COLLECT, "localizedTippingConfig = null. no tipping config for this locale")
            return
        }

        // This chain only logs. fixed_percentage is checked before fixed_amount and smart_tip, so
        // a config with several set logs only the first. The validation below still receives the
        // whole config.
        if (tippingConfig.fixed_percentage != null) {
            logger.i("Processing fixed percentage tip")
        } else if (tippingConfig.fixed_amount != null) {
            logger.i("Processing fixed amount tip")
        } else if (tippingConfig.smart_tip != null) {
            logger.i("Processing smart tip")
        }

        val tipConfigResult = generateValidatedConfig(tippingConfig, amount)

        logger.i("Tip config result: $tipConfigResult")

        // Any result other than InvalidTipConfig is passed to the reader as it is, together with
        // the reader configuration checked above.
        when (tipConfigResult) {
            is InvalidTipConfig -> {
                transitionTo(COLLECT, "Invalid tip config. Reason: " + tipConfigResult.reason)
            }
            else -> {
                readerController.startTippingSelection(readerConfiguration, tipConfigResult)
            }
        }
    }

    override fun onApplicationDataUpdate(
        data: ApplicationData,
        oldData: ApplicationData?,
    ) {
        // Nothing happens until a tip selection result appears in the summary. Result types other
        // than the three handled below request no transition.
        data.summary?.tipSelectionResult?.let {
            val currencyCode = data.summary?.amount?.currency

            when (it) {
                is LegacyTipSelected -> {
                    if (currencyCode != null) {
                        // The reported tipsAmount is wrapped in the summary's currency. Without a
                        // currency, no tip is stored, but the flow still returns to COLLECT.
                        val amountTip = Amount(it.tipsAmount, currencyCode)
                        transactionRepository.setAmountTip(amountTip)
                        transitionTo(COLLECT, "Tip selected by customer")
                    } else {
                        transitionTo(COLLECT, "Unexpected null currencyCode")
                    }
                }
                is LegacyNoTipSelected -> {
                    if (currencyCode != null) {
                        // No tip is stored as an explicit zero amount in the transaction's
                        // currency, not left unset.
                        val amountTip = Amount(0, currencyCode)
                        transactionRepository.setAmountTip(amountTip)
                        transitionTo(COLLECT, "No tip selected by customer")
                    } else {
                        transitionTo(COLLECT, "Unexpected null currencyCode")
                    }
                }
                is LegacyTipSelectionFailure -> {
                    // A failure stores no tip amount; its reason appears only in the transition
                    // message.
                    transitionTo(COLLECT, "Error while selecting a tip - ${it.tippingSelectionFailureReason}")
                }
                else -> { /* Ignored */ }
            }
        }
    }
}
