// Stand-in for the payments-terminal SDK (payment collection models): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.core.hardware.paymentcollection

class AccountTypeSelectionModel
class ApplicationSelectionModel
class CollectionCompletedModel
class CollectionModel
class ContactCardSlotState
class DisplayCartModel
class DynamicCurrencyConversionSelectionModel
class ManualEntryModel
class ManualEntryResult
class PinEntryModel
class RecoverableErrorModel
class RemoveCardModel
class TippingSelectionModel
class TippingSelectionResult

interface PinButtonsLayoutListener {
    fun onPinButtonLayout(layout: Map<*, *>)
}

enum class TransactionType { PAYMENT, REFUND }
