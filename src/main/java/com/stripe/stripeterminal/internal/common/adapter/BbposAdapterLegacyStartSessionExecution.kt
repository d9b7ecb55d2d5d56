/*
 * Starts a session on the hardware reader and waits for the first emission of the session flow. If
 * the flow throws, it records a TerminalException on the operation. It then ends the connection
 * operation, refreshes the adapter and sets the operation's result.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.core.hardware.Reader
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.external.models.TerminalException.TerminalErrorCode
import com.stripe.stripeterminal.internal.common.adapter.BbposAdapterLegacy.StartSessionOperation
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull

internal class BbposAdapterLegacyStartSessionExecution(
    private val operation: StartSessionOperation,
    private val hardwareReader: Reader,
    private val legacy: BbposAdapterLegacy
) {
    /**
     * firstOrNull returns null when the flow completes without emitting, so that case falls
     * through to the same cleanup.
     */
    suspend fun run() {
        // Catch exceptions from the flow
        operation.startSession(hardwareReader).catch { e ->
            operation.setException(
                TerminalException(
                    TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                    "Session initialization failed: ${e.message}"
                )
            )
        }.firstOrNull()
        // These steps run after success, after a caught failure and after an empty completion
        // alike, because catch absorbs the upstream error.
        legacy.connectionManager.endOperation()
        legacy.update()
        operation.set(Unit)
    }
}
