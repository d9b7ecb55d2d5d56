/*
 * Bridges session start into a coroutine channel by subscribing to the session-initialized and
 * session-exception observables, then asking the connection manager to start the session.
 */
package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.core.hardware.Reader
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<Unit>.startSessionFlow(legacy: BbposAdapterLegacy, reader: Reader) {
    // Subscribing before startSession ensures that an event fired right away is not missed.
    val successSubscription = legacy.readerStatusListener
        .getSessionInitializedObservable()
        .subscribe(BbposAdapterLegacyStartSessionSuccessSubscription<Unit>(this))
    val exSubscription = legacy.readerStatusListener
        .getSessionExceptionObservable()
        .subscribe(BbposAdapterLegacyStartSessionErrorSubscription<Unit>(this))
    legacy.connectionManager.startSession(reader)
    legacy.update()
    // awaitClose suspends until the channel closes or the collector cancels, then disposes both
    // subscriptions.
    awaitClose {
        successSubscription.dispose()
        exSubscription.dispose()
    }
}
