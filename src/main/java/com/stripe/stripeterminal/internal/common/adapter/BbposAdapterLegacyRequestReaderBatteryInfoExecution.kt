/*
 * Reads the reader's battery info once by mapping the status listener's battery observable through
 * readerBatteryInfoMapper. It then waits, through doWhenReaderIdle, for the first interaction
 * result and stores either the value or null on the operation.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.stripeterminal.internal.common.adapter.BbposAdapterLegacy.ReaderInteractionResult
import com.stripe.stripeterminal.internal.common.adapter.BbposAdapterLegacy.RequestReaderBatteryInfoOperation
import kotlinx.coroutines.flow.first

internal class BbposAdapterLegacyRequestReaderBatteryInfoExecution(
    private val legacy: BbposAdapterLegacy,
    private val operation: RequestReaderBatteryInfoOperation
) {
    suspend fun run() {
        // first() suspends until one result arrives, then cancels the upstream flow.
        val result = with(legacy) {
            readerStatusListener
                .getReaderBatteryInfoObservable()
                .map { readerBatteryInfoMapper(it) }
                .doWhenReaderIdle(readerBatteryInfoResult())
                .first()
        }
        // Busy and failed results both become null, so the operation's result cannot tell them
        // apart.
        operation.set(
            when (result) {
                is ReaderInteractionResult.ReaderBusy -> null
                is ReaderInteractionResult.ReaderFailed -> null
                is ReaderInteractionResult.Succeeded -> result.value
            }
        )
    }
}
