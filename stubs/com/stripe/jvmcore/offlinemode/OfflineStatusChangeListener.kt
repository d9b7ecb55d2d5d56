// Stand-in for the payments-terminal SDK (offline mode listeners): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.jvmcore.offlinemode.callable

import com.stripe.stripeterminal.external.models.OfflineStatus

interface OfflineStatusChangeListener {
    fun onOfflineStatusChange(offlineStatus: OfflineStatus)
}
