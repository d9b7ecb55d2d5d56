/*
 * Tracks dynamic currency conversion in three states: not requested, requested, or answered. In
 * the answered state, selected holds the choice that was made.
 */
package com.stripe.core.paymentcollection

sealed class DynamicCurrencyConversionSelectionStatus {

    object NotRequested : DynamicCurrencyConversionSelectionStatus()

    object Requested : DynamicCurrencyConversionSelectionStatus()

    data class DynamicCurrencyConversionSelected(val selected: Boolean) :
        DynamicCurrencyConversionSelectionStatus()
}
