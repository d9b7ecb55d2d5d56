// Stand-in for the payments-terminal SDK (cRPC server): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.jvmcore.crpcserver

import com.squareup.wire.Message

class TraceContext(val serialNumber: String?, val sessionId: String?, val actionId: String?)

class CrpcRequestContext(val traceContext: TraceContext? = null)

sealed class CrpcResult<out M> {
    class Success<M>(val content: M, val shouldLogTrace: Boolean) : CrpcResult<M>()
    class ApplicationError(val errorMessage: String, val errorCode: Int, val shouldLogTrace: Boolean) : CrpcResult<Nothing>()
    class RpcError(val errorMessage: String, val errorCode: Int, val shouldLogTrace: Boolean) : CrpcResult<Nothing>()
}

/** Called by the server around each call; the payload of the first call comes back in the second. */
interface ServiceLogger<P> {
    fun <M : Message<M, *>> preCallAction(service: String, method: String, request: M, context: CrpcRequestContext): P
    fun <M : Message<M, *>> postCallAction(service: String, method: String, result: CrpcResult<out M>, payload: P)
}
