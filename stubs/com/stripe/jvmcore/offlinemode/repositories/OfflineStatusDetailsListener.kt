// Stand-in for the payments-terminal SDK (offline status repository): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.jvmcore.offlinemode.repositories

import com.stripe.proto.api.sdk.NetworkStatus
import com.stripe.proto.api.sdk.OfflineStats

interface OfflineStatusDetailsListener {
    fun clear()
    fun saveStats(stats: OfflineStats, networkStatus: NetworkStatus)
    fun updateStats(stats: OfflineStats)
}
