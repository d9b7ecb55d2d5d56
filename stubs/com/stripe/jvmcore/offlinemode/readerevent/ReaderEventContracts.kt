// Stand-in for the payments-terminal SDK (offline reader events): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.jvmcore.offlinemode.readerevent

import com.stripe.proto.api.sdk.ReaderEvent

interface ReaderEventContracts {
    interface Api

    interface Listener {
        suspend fun onReaderEvent(event: ReaderEvent)
    }

    interface EventsCountListener {
        suspend fun notifyUnAckedEvents(api: Api, count: Int)
    }
}
