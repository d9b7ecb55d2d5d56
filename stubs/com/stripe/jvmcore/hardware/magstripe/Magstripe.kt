// Stand-in for the payments-terminal SDK (magstripe hardware): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.jvmcore.hardware.magstripe

class MagStripeReadResult

interface MagstripeTransactionListener {
    fun handleReadResult(result: MagStripeReadResult)
}
