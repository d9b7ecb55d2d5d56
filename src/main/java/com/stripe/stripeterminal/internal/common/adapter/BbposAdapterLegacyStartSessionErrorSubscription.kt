package com.stripe.stripeterminal.internal.common.adapter

import com.stripe.jvmcore.hardware.status.ReaderException
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.channels.ProducerScope

internal class BbposAdapterLegacyStartSessionErrorSubscription<T>(
    private val scope: ProducerScope<T>
) : Consumer<ReaderException> {
    /**
     * A session error closes the channel with it, so the flow fails with the reader's error.
     */
    override fun accept(it: ReaderException) {
        scope.close(it)
    }
}
