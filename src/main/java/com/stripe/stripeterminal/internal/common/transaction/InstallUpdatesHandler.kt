/*
 * Starts installing reader updates when INSTALL_UPDATES is entered, handing the current update
 * summary to the installer.
 */
package com.stripe.stripeterminal.internal.common.transaction

import com.stripe.core.readerupdate.UpdateInstaller
import com.stripe.stripeterminal.internal.common.transaction.TransactionState.INSTALL_UPDATES

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class InstallUpdatesHandler @Inject constructor(
    private val updateInstaller: UpdateInstaller,
) : TransactionStateHandler(INSTALL_UPDATES) {

    override fun onEnter(
        data: ApplicationData?,
        state: TransactionState?,
    ) {
        // When the data or its update summary is null, nothing is installed and no transition is
        // requested.
        data?.updateSummary?.let { updateInstaller.install(it) }
    }
}
