// Stand-in for the payments-terminal SDK (reader status listener): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.core.hardware.status

import com.stripe.core.hardware.Reader
import com.stripe.core.hardware.tipping.LegacyTipSelectionResult
import com.stripe.jvmcore.hardware.emv.TransactionResult
import com.stripe.jvmcore.hardware.status.CancellationType
import com.stripe.jvmcore.hardware.status.DisconnectCause
import com.stripe.jvmcore.hardware.status.ReaderBatteryStatus
import com.stripe.jvmcore.hardware.status.ReaderDisplayMessage
import com.stripe.jvmcore.hardware.status.ReaderEvent
import com.stripe.jvmcore.hardware.status.ReaderException
import com.stripe.jvmcore.hardware.status.ReaderInfo
import com.stripe.jvmcore.hardware.status.ReaderPowerEvent
import com.stripe.jvmcore.hardware.status.RebootCause
import java.util.EnumSet

interface ReaderStatusListener {
    fun handleAccountTypeSelectionRequest()
    fun handleApplicationSelectionRequest()
    fun handleCancellation(cancellationType: CancellationType)
    fun handleDeviceBusy()
    fun handleDeviceInfo(readerInfo: ReaderInfo)
    fun handleDeviceMissingEncryptionKey()
    fun handleLowBattery(status: ReaderBatteryStatus)
    fun handleReaderConnect(reader: Reader)
    fun handleReaderDisconnect(cause: DisconnectCause)
    fun handleReaderDiscovery(readers: Set<Reader>)
    fun handleReaderDisplayMessage(message: ReaderDisplayMessage)
    fun handleReaderEvent(event: ReaderEvent)
    fun handleReaderException(e: ReaderException)
    fun handleReaderPowerEvent(event: ReaderPowerEvent)
    fun handleReaderRebootAttempt(success: Boolean, cause: RebootCause)
    fun handleRequestReaderConfiguration(configurations: EnumSet<*>)
    fun handleSessionException(e: ReaderException)
    fun handleSessionInitialized()
    fun handleTipSelectionResult(result: LegacyTipSelectionResult)
    fun handleTransactionResult(result: TransactionResult.Result)
}
