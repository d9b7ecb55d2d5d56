// Stand-in for the payments-terminal SDK (internal resource repository): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.stripeterminal.internal.common.resourcerepository

import com.stripe.jvmcore.terminal.api.ActivateReaderResponse
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.Reader

interface ReaderActivationListener {
    fun onReaderActivated(configuration: ConnectionConfiguration, reader: Reader, response: ActivateReaderResponse)
    fun onReaderDisconnected()
}
