// Stand-in for the payments-terminal SDK (logging models): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.jvmcore.loggingmodels

sealed class Outcome {
    object Ok : Outcome()

    data class RpcApplicationError(val errorCode: String) : Outcome() {
        companion object {
            fun toOutcome(errorCode: Any): Outcome = RpcApplicationError(errorCode.toString())
        }
    }

    data class RpcTransportError(val errorCode: String) : Outcome() {
        companion object {
            fun toOutcome(errorCode: Any): Outcome = RpcTransportError(errorCode.toString())
        }
    }
}
