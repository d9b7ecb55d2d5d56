// Stand-in for the payments-terminal SDK (reader connection): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.core.readerconnection

enum class ConnectionState { IDLE, DISCOVERING, CONNECTING, STARTING_SESSION, REBOOTING, DISCONNECTING }

data class ConnectionSummary<R>(val state: ConnectionState, val device: R? = null)
