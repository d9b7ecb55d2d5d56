// Stand-in for the payments-terminal SDK (reader updates): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.core.readerupdate

enum class UpdateState { IDLE, CHECKING_FOR_UPDATE, INSTALLING_UPDATE }

data class UpdateSummary(val state: UpdateState)

/** Installs reader updates; here it keeps the summaries that it was asked to install. */
open class UpdateInstaller {
    val installed: MutableList<UpdateSummary> = mutableListOf()

    open fun install(updateSummary: UpdateSummary) {
        installed += updateSummary
    }
}

interface UpdateClient

interface UpdateManager
