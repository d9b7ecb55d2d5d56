/*
 * A payment collection result for a critically low battery. It is a stateless singleton.
 */
package com.stripe.core.paymentcollection

object BatteryCriticallyLow : PaymentCollectionResult()
