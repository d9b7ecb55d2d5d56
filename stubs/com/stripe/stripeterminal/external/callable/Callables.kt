// Stand-in for the payments-terminal SDK (external callables): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.stripeterminal.external.callable

import com.stripe.stripeterminal.external.models.BatteryStatus
import com.stripe.stripeterminal.external.models.Location
import com.stripe.stripeterminal.external.models.OfflineStatus
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.ReaderDisplayMessage
import com.stripe.stripeterminal.external.models.ReaderEvent
import com.stripe.stripeterminal.external.models.ReaderInputOptions
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate
import com.stripe.stripeterminal.external.models.SetupIntent
import com.stripe.stripeterminal.external.models.TerminalException

interface ErrorCallback {
    fun onFailure(e: TerminalException)
}

interface Callback : ErrorCallback {
    fun onSuccess()
}

interface ReaderCallback : ErrorCallback {
    fun onSuccess(reader: Reader)
}

interface SetupIntentCallback : ErrorCallback {
    fun onSuccess(setupIntent: SetupIntent)
}

interface LocationListCallback : ErrorCallback {
    fun onSuccess(locations: List<Location>, hasMore: Boolean)
}

/**
 * Empty in this stub; in the Stripe Terminal SDK this callback has onSuccess taking the token
 * string and onFailure taking a connection token exception.
 */
interface ConnectionTokenCallback

interface ConnectionTokenProvider {
    fun fetchConnectionToken(callback: ConnectionTokenCallback)
}

/**
 * Empty here, while the SDK's Cancelable has a cancel method that takes a Callback.
 */
interface Cancelable

interface DiscoveryListener {
    fun onUpdateDiscoveredReaders(readers: List<Reader>)
}

interface TerminalListener {
    fun onUnexpectedReaderDisconnect(reader: Reader)
}

interface ReaderListenable {
    fun onReportReaderEvent(event: ReaderEvent)
}

interface ReaderListener {
    fun onBatteryLevelUpdate(batteryLevel: Float, batteryStatus: BatteryStatus, isCharging: Boolean)
    fun onFinishInstallingUpdate(update: ReaderSoftwareUpdate?, e: TerminalException?)
    fun onReportAvailableUpdate(update: ReaderSoftwareUpdate)
    fun onReportLowBatteryWarning()
    fun onReportReaderSoftwareUpdateProgress(progress: Float)
    fun onRequestReaderDisplayMessage(message: ReaderDisplayMessage)
    fun onRequestReaderInput(options: ReaderInputOptions)
    fun onStartInstallingUpdate(update: ReaderSoftwareUpdate, cancelable: Cancelable?)
}

interface OfflineListener {
    fun onForwardingFailure(e: TerminalException)
    fun onOfflineStatusChange(offlineStatus: OfflineStatus)
    fun onPaymentIntentForwarded(paymentIntent: PaymentIntent, e: TerminalException?)
}

interface ReaderReconnectionListener {
    fun onReaderReconnectFailed(reader: Reader)
    fun onReaderReconnectSucceeded(reader: Reader)
}
