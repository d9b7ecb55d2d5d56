package com.stripe.stripeterminal.internal.common.adapter

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

/**
 * Executed in BbposAdapterLegacy.register
 */
internal class DelayedUpdate(
    private val adapter: BbposAdapterLegacy
) {
    suspend operator fun invoke() {
        // Wait a second before refreshing the reader state
        delay(1.seconds)

        // Exceptions from update are reported through onUnexpectedFailure rather than escaping
        // this coroutine.
        try {
            adapter.update()
        } catch (e: Exception) {
            adapter.onUnexpectedFailure(e)
        }
    }
}
