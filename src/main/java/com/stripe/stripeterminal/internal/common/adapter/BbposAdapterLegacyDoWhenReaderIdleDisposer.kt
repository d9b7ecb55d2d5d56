/*
 * Holds the value, exception and device-busy Rx subscriptions, so that one call disposes all three
 * together.
 */
package com.stripe.stripeterminal.internal.common.adapter

import io.reactivex.rxjava3.disposables.Disposable

internal class BbposAdapterLegacyDoWhenReaderIdleDisposer(
    private val valueSubscription: Disposable,
    private val exceptionSubscription: Disposable,
    private val deviceBusySubscription: Disposable
) {
    /**
     * Called as a plain function, for example disposer().
     */
    operator fun invoke() {
        valueSubscription.dispose()
        exceptionSubscription.dispose()
        deviceBusySubscription.dispose()
    }
}
