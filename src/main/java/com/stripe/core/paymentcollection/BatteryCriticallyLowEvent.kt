/*
 * A hardware listener event signalling a critically low battery. It carries no data.
 */
package com.stripe.core.paymentcollection

object BatteryCriticallyLowEvent : HardwareListenerEvent()
