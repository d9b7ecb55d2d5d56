// Stand-in for the payments-terminal SDK (reader status): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.jvmcore.hardware.status

enum class AudioAlertType { SUCCESS, FAILURE }

enum class CancellationType { CANCEL_DURING_OPERATION }

enum class DisconnectCause { UNKNOWN, BLUETOOTH_DISCONNECTED, USB_DISCONNECTED }

enum class ReaderBatteryStatus { CRITICALLY_LOW, LOW }

enum class ReaderDisplayMessage { INSERT_CARD, REMOVE_CARD }

enum class ReaderEvent { CARD_INSERTED, CARD_REMOVED }

enum class ReaderPowerEvent { POWER_OFF }

enum class RebootCause { UNKNOWN, UPDATE }

class ReaderInfo

open class ReaderException(message: String? = null) : Exception(message)
