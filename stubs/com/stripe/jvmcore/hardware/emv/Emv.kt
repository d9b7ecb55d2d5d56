// Stand-in for the payments-terminal SDK (EMV hardware): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.jvmcore.hardware.emv

enum class AccountType { DEFAULT, SAVINGS, CHEQUE, CREDIT }

class ReaderSettings

class TransactionResult {
    enum class Result { APPROVED, DECLINED, TERMINATED }
}

interface ConfigurationListener {
    fun handleDisplaySettings(success: Boolean)
    fun handleReaderAid(aids: Map<String, String>)
    fun handleReaderSettings(settings: ReaderSettings)
    fun handleUpdateReaderAidData(success: Boolean)
    fun handleUpdateReaderSettings(success: Boolean)
}

enum class Phase { NONE, APPLICATION_SELECTION, ACCOUNT_TYPE_SELECTION, PIN, FINAL_CONFIRMATION, AUTH }

enum class CardStatus { NO_CARD, CARD_IDLE, CARD_PROCESSING }

sealed class Confirmation {
    object ApplicationSelection : Confirmation()
    object AccountSelection : Confirmation()
    object LanguageSelection : Confirmation()
    object Pin : Confirmation()
}

enum class IntermediateTransactionError { CARD_READ_FAILED, CARD_REMOVED }

interface DomesticDebitAidsParser
