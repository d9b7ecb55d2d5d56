/*
 * Adapts an Rx Consumer into a coroutine producer channel, wrapping each emitted value as a
 * Succeeded result.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.stripeterminal.internal.common.adapter.BbposAdapterLegacy.ReaderInteractionResult
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

internal class BbposAdapterLegacyValueSubscription<T>(
    private val scope: ProducerScope<ReaderInteractionResult<T>>
) : Consumer<T> {
    override fun accept(it: T) {
        // Blocks the emitting Rx thread until the channel accepts the result, and does not throw
        // if the channel is closed.
        scope.trySendBlocking(ReaderInteractionResult.Succeeded(it))
    }
}
