/*
 * A hardware listener event that carries an IntermediateTransactionError. Its equality follows
 * that error.
 */
package com.stripe.core.paymentcollection

import com.stripe.jvmcore.hardware.emv.IntermediateTransactionError

data class IntermediateErrorEvent(val error: IntermediateTransactionError) : HardwareListenerEvent()
