/*
 * Waits until no card is present, then runs a reader operation and forwards its values and reader
 * failures into a coroutine producer scope. invoke subscribes to the operation's observable and
 * the reader's exception and device-busy observables before calling producer, then keeps all three
 * until the scope closes.
 */
package com.stripe.stripeterminal.internal.common.adapter

import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx3.asFlow

/**
 * Executed in BbposAdapterLegacy.doWhenReaderIdle
 */
internal class DoWhenReaderIdleProducer(
    private val adapter: BbposAdapterLegacy,
    private val observable: Observable<Any>,
    private val producer: () -> Unit,
) {
    suspend operator fun invoke(scope: ProducerScope<Any?>) {
        // first suspends until the card status flow emits NO_CARD_PRESENT; an inserted or
        // initialized card keeps it waiting.
        adapter.emvTransactionListener.cardStatusObservable.asFlow().first { cardStatus ->
            when (cardStatus) {
                CardStatus.NO_CARD_PRESENT -> true
                CardStatus.CARD_INITIALIZED,
                CardStatus.CARD_INSERTED_NOT_INITIALIZED,
                CardStatus.CARD_REMOVED -> false
            }
        }

        val valueSubscription = observable.subscribe(
            BbposAdapterLegacyValueSubscription<Any>(scope),
        )
        val exceptionSubscription = adapter.readerStatusListener.readerExceptionObservable.subscribe(
            BbposAdapterLegacyExceptionSubscription<Any>(scope),
        )
        val deviceBusySubscription = adapter.readerStatusListener.readerDeviceBusyObservable.subscribe(
            BbposAdapterLegacyDeviceBusySubscription<Any>(scope),
        )

        // Runs only after all three subscriptions exist, so anything emitted as the work starts
        // can reach the scope.
        producer()

        // Keeps invoke suspended until the scope is closed or cancelled, then disposes each
        // subscription.
        scope.awaitClose {
            valueSubscription.dispose()
            exceptionSubscription.dispose()
            deviceBusySubscription.dispose()
        }
    }
}
