// Stand-in for the payments-terminal SDK (online authorisation state): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.jvmcore.paymentcollection

enum class OnlineAuthState { UNKNOWN, IN_PROGRESS, COMPLETED }

interface OnlineAuthStateListener {
    fun onOnlineAuthStateChanged(state: OnlineAuthState)
}
