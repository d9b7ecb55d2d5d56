/*
 * Forwards each emission from an Rx observable into a coroutine producer channel as a ReaderBusy
 * result; the emitted Unit carries no data of its own.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.stripeterminal.internal.common.adapter.BbposAdapterLegacy.ReaderInteractionResult
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

internal class BbposAdapterLegacyDeviceBusySubscription<T>(
    private val scope: ProducerScope<ReaderInteractionResult<T>>
) : Consumer<Unit> {
    override fun accept(it: Unit) {
        // trySendBlocking blocks the emitting Rx thread until the channel has room, and does not
        // throw if the channel is closed.
        scope.trySendBlocking(ReaderInteractionResult.ReaderBusy)
    }
}
