/*
 * Asks the reader controller for reader information when READER_INFO is entered, but only with the
 * state argument CONNECT.
 */
package com.stripe.stripeterminal.internal.common.transaction

import com.stripe.core.hardware.ReaderController
import com.stripe.stripeterminal.internal.common.transaction.TransactionState.CONNECT
import com.stripe.stripeterminal.internal.common.transaction.TransactionState.READER_INFO

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class ReaderInfoHandler @Inject constructor(
    private val readerController: ReaderController,
) : TransactionStateHandler(READER_INFO) {

    override fun onEnter(
        data: ApplicationData?,
        state: TransactionState?,
    ) {
        // Entering with any other state, including null, makes no request and requests no
        // transition.
        if (state == CONNECT) {
            readerController.requestReaderInfo()
        }
    }
}
