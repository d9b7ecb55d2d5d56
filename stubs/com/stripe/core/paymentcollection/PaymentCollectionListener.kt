// Stand-in for the payments-terminal SDK (payment collection listener): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.AccountTypeSelectionModel
import com.stripe.core.hardware.paymentcollection.ApplicationSelectionModel
import com.stripe.core.hardware.paymentcollection.CollectionCompletedModel
import com.stripe.core.hardware.paymentcollection.CollectionModel
import com.stripe.core.hardware.paymentcollection.ContactCardSlotState
import com.stripe.core.hardware.paymentcollection.DisplayCartModel
import com.stripe.core.hardware.paymentcollection.DynamicCurrencyConversionSelectionModel
import com.stripe.core.hardware.paymentcollection.ManualEntryModel
import com.stripe.core.hardware.paymentcollection.PinEntryModel
import com.stripe.core.hardware.paymentcollection.RecoverableErrorModel
import com.stripe.core.hardware.paymentcollection.RemoveCardModel
import com.stripe.core.hardware.paymentcollection.TippingSelectionModel
import com.stripe.jvmcore.hardware.status.AudioAlertType
import com.stripe.jvmcore.hardware.status.ReaderDisplayMessage
import com.stripe.jvmcore.transaction.ChargeAttempt

interface PaymentCollectionListener {
    fun onAdditionalReaderDisplayMessage(message: ReaderDisplayMessage)
    fun onCancelled()
    fun onCardStateUpdate(state: ContactCardSlotState)
    fun onChargeSummary(chargeAttempt: ChargeAttempt)
    fun onCollectionComplete(model: CollectionCompletedModel)
    fun onProcessing(message: String)
    fun onRequestAccountTypeSelection(model: AccountTypeSelectionModel, onSelected: Function1<Any?, Unit>)
    fun onRequestApplicationSelection(model: ApplicationSelectionModel, onSelected: Function1<Any?, Unit>)
    fun onRequestCardRemoval(model: RemoveCardModel, onRemoved: Function1<Any?, Unit>)
    fun onRequestDisplayCart(model: DisplayCartModel, onDisplayed: Function1<Any?, Unit>)
    fun onRequestDisplayRecoverableError(model: RecoverableErrorModel, onRetry: Function1<Any?, Unit>)
    fun onRequestDynamicCurrencySelection(model: DynamicCurrencyConversionSelectionModel, onSelected: Function1<Any?, Unit>)
    fun onRequestManualEntry(model: ManualEntryModel, onEntered: Function1<Any?, Unit>)
    fun onRequestPaymentMethodCollection(model: CollectionModel, onCollected: Function1<Any?, Unit>)
    fun onRequestPinEntry(model: PinEntryModel, onEntered: Function1<Any?, Unit>)
    fun onRequestProduceAudioTone(type: AudioAlertType)
    fun onRequestTippingSelection(model: TippingSelectionModel, onSelected: Function1<Any?, Unit>)
}
