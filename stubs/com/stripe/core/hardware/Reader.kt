// Stand-in for the payments-terminal SDK (hardware reader): the older SDK generation these sources
// were written for is not served; the types that the project's code uses, with only the members it
// calls. The reader is a device: ReaderController records what it is asked to do.
package com.stripe.core.hardware

open class Reader

open class ReaderController {
    val requests: MutableList<List<Any?>> = mutableListOf()

    fun requestReaderInfo() { requests += listOf("requestReaderInfo") }
    fun reboot(reader: Reader) { requests += listOf("reboot", reader) }
    fun startSession(reader: Reader) { requests += listOf("startSession", reader) }
    fun startTippingSelection(configuration: Any, tipConfig: Any) { requests += listOf("startTippingSelection", configuration, tipConfig) }
}

interface ReaderInfoController
