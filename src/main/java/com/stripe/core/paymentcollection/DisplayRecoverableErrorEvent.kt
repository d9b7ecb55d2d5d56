/*
 * A user interaction event that carries the RecoverableErrorModel to display. Its equality follows
 * that model.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.RecoverableErrorModel

data class DisplayRecoverableErrorEvent(val model: RecoverableErrorModel) : UserInteractionEvent()
