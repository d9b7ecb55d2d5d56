/*
 * Reboots the connected device when REBOOT is entered with the state argument EMPTY or REMOVE.
 */
package com.stripe.stripeterminal.internal.common.transaction

import com.stripe.core.hardware.ReaderController
import com.stripe.stripeterminal.internal.common.transaction.TransactionState.EMPTY
import com.stripe.stripeterminal.internal.common.transaction.TransactionState.REBOOT
import com.stripe.stripeterminal.internal.common.transaction.TransactionState.REMOVE

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class RebootHandler @Inject constructor(
    private val readerController: ReaderController,
) : TransactionStateHandler(REBOOT) {

    override fun onEnter(
        data: ApplicationData?,
        state: TransactionState?,
    ) {
        // Any other state argument skips the reboot. So does a null data, connection summary or
        // device, and no transition is requested either way.
        if (state == EMPTY || state == REMOVE) {
            data?.connectionSummary?.device?.let {
                readerController.reboot(it)
            }
        }
    }
}
