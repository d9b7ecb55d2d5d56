package com.stripe.stripeterminal.internal.common.adapter

import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

internal class BbposAdapterLegacyStartSessionSuccessSubscription<T>(
    private val scope: ProducerScope<T>
) : Consumer<T> {
    /**
     * The session-initialized signal is handed on as the flow's value.
     */
    override fun accept(it: T) {
        scope.trySendBlocking(it)
    }
}
