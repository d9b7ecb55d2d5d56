// Stand-in for the payments-terminal SDK (external models): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.stripeterminal.external.models

class TerminalException(
    val errorCode: TerminalErrorCode,
    val errorMessage: String,
) : Exception(errorMessage) {
    enum class TerminalErrorCode { UNEXPECTED_SDK_ERROR }
}

enum class BatteryStatus { UNKNOWN, CRITICAL, LOW, NOMINAL }

enum class ReaderDisplayMessage { RETRY_CARD, INSERT_CARD, REMOVE_CARD }

enum class ReaderEvent { CARD_INSERTED, CARD_REMOVED }

class ReaderInputOptions

class ReaderSoftwareUpdate

class Reader

class Location

class SetupIntent

class PaymentIntent

class OfflineStatus

abstract class ConnectionConfiguration
