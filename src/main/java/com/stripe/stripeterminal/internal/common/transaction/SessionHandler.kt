/*
 * Starts a reader session on the connected device when START_SESSION is entered with the state
 * argument EMPTY.
 */
package com.stripe.stripeterminal.internal.common.transaction

import com.stripe.core.hardware.ReaderController
import com.stripe.stripeterminal.internal.common.transaction.TransactionState.EMPTY
import com.stripe.stripeterminal.internal.common.transaction.TransactionState.START_SESSION

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class SessionHandler @Inject constructor(
    private val readerController: ReaderController,
) : TransactionStateHandler(START_SESSION) {

    override fun onEnter(
        data: ApplicationData?,
        state: TransactionState?,
    ) {
        // Unlike RebootHandler, only EMPTY is accepted. A different state, or a missing data,
        // connection summary or device, starts no session and requests no transition.
        if (state == EMPTY) {
            data?.connectionSummary?.device?.let {
                readerController.startSession(it)
            }
        }
    }
}
