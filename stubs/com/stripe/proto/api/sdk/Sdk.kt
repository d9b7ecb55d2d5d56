// Stand-in for the payments-terminal SDK (SDK protocol messages): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.proto.api.sdk

class ReaderEvent

class OfflineStats

enum class NetworkStatus { UNKNOWN, ONLINE, OFFLINE }

class QueryCollectInputsResponse {
    class SuccessfullyCompleted
}
