// Stand-in for the payments-terminal SDK (Wi-Fi connectivity): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.core.connectivity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WifiSSID(val value: String) : Parcelable

enum class WifiSecurity {
    OPEN, WEP, WPA_PSK, WPA_EAP;

    companion object {
        /** From a scan result's capability string such as "[WPA2-PSK-CCMP][ESS]". */
        fun fromCapabilities(capabilities: String?): WifiSecurity {
            val caps = capabilities.orEmpty()
            return when {
                caps.contains("EAP") -> WPA_EAP
                caps.contains("PSK") || caps.contains("SAE") -> WPA_PSK
                caps.contains("WEP") -> WEP
                else -> OPEN
            }
        }
    }
}

enum class SignalStrength(val level: Int) { NONE(0), WEAK(1), FAIR(2), GOOD(3), EXCELLENT(4) }

open class NetworkConnectionResponse

enum class NetworkConnectionError { CONNECTION_FAILED, AUTHENTICATION_FAILED }

/** This device's network state. */
open class ConnectivityRepository {
    /** The first IPv4 address of an interface that is up and not loopback, or null. */
    open fun getIpAddress(): String? = java.net.NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
        .filter { it.isUp && !it.isLoopback }
        .flatMap { it.inetAddresses.toList() }
        .firstOrNull { it is java.net.Inet4Address }?.hostAddress
}
