// Stand-in for the payments-terminal SDK (reader updates): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.core.hardware.updates

class ReaderVersion

class ReaderUpdateException(message: String? = null) : Exception(message)

interface ReaderUpdateListener {
    fun handleConfigUpdateComplete()
    fun handleFirmwareUpdateComplete()
    fun handleKeyUpdateComplete()
    fun handleReaderUpdateException(e: ReaderUpdateException)
    fun handleTargetReaderVersion(version: ReaderVersion)
    fun handleUpdateProgress(progress: Float)
}

interface ReaderUpdateController
