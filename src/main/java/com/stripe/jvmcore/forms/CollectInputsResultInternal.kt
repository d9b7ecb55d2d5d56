/*
 * A collect-inputs request ends either in Success, which wraps the SuccessfullyCompleted response
 * message, or in one of six Failure kinds, each carrying an error message.
 */
package com.stripe.jvmcore.forms

import com.stripe.proto.api.sdk.QueryCollectInputsResponse

internal sealed interface CollectInputsResultInternal {
    data class Success(
        val collectInputsSuccessfullyCompleted: QueryCollectInputsResponse.SuccessfullyCompleted
    ) : CollectInputsResultInternal

    /**
     * Callers can read errorMessage from any Failure without matching its kind; only
     * CommunicationError adds a terminal error code.
     */
    sealed interface Failure : CollectInputsResultInternal {
        val errorMessage: String

        data class ApplicationError(
            override val errorMessage: String
        ) : Failure

        data class CommunicationError(
            override val errorMessage: String,
            val terminalErrorCode: String,
        ) : Failure

        data class InvalidParameter(
            override val errorMessage: String
        ) : Failure

        data class MerchantCancelled(
            override val errorMessage: String
        ) : Failure

        data class Timeout(
            override val errorMessage: String
        ) : Failure

        data class Unsupported(
            override val errorMessage: String
        ) : Failure
    }
}
