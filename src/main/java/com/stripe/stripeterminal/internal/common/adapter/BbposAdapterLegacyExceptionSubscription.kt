/*
 * Adapts an Rx Consumer of ReaderException into a coroutine producer channel, wrapping each
 * exception as a ReaderFailed result so it travels as data instead of being thrown.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.jvmcore.hardware.status.ReaderException
import com.stripe.stripeterminal.internal.common.adapter.BbposAdapterLegacy.ReaderInteractionResult
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

internal class BbposAdapterLegacyExceptionSubscription<T>(
    private val scope: ProducerScope<ReaderInteractionResult<T>>
) : Consumer<ReaderException> {
    override fun accept(it: ReaderException) {
        // trySendBlocking waits for channel space on the calling thread, and does not throw if the
        // channel is already closed.
        scope.trySendBlocking(ReaderInteractionResult.ReaderFailed(it))
    }
}
