// Stand-in for the payments-terminal SDK (reader connection): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.core.readerconnection

import com.stripe.core.hardware.Reader

enum class ConnectionState { IDLE, DISCOVERING, CONNECTING, STARTING_SESSION, REBOOTING, DISCONNECTING }

data class ConnectionSummary<R>(val state: ConnectionState, val device: R? = null)

/** Talks to the connected reader (a device): it records what it is asked to do. */
open class ConnectionManager {
    val requests: MutableList<List<Any?>> = mutableListOf()

    fun startSession(reader: Reader) { requests += listOf("startSession", reader) }
    fun endOperation() { requests += listOf("endOperation") }
}
