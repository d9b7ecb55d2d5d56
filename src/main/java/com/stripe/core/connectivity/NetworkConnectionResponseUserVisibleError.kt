package com.stripe.core.connectivity

/** Connection to the network failed with an error meant to be shown to the user */
data class NetworkConnectionResponseUserVisibleError(
    val error: NetworkConnectionError,
    val autoAdvanceOnBoot: Boolean = false
) : NetworkConnectionResponse()
