// Stand-in for the payments-terminal SDK (currency): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.jvmcore.currency

/** An amount in the currency's smallest unit; the currency is its ISO code. */
data class Amount(val value: Long, val currency: String?) {
    val currencyCode: String
        get() = currency.orEmpty()
}
