// Stand-in for the payments-terminal SDK (Wi-Fi connectivity): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.core.connectivity

import android.net.IpConfiguration
import android.net.LinkAddress
import android.net.StaticIpConfiguration
import android.net.wifi.WifiConfiguration
import android.os.Parcelable
import java.net.Inet4Address
import java.net.InetAddress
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

enum class WifiAdvancedConfig { DHCP, STATIC }

/** A network's static addressing; empty when the network uses DHCP. */
class StaticIpSettings(val linkAddress: LinkAddress?, val gateway: InetAddress?, val dnsServers: List<InetAddress>)

/** Static addressing kept on the platform's WifiConfiguration. */
object WifiConfigurationUtilities {
    fun WifiConfiguration.getConfigType(): WifiAdvancedConfig =
        if (ipAssignment == IpConfiguration.IpAssignment.STATIC) WifiAdvancedConfig.STATIC else WifiAdvancedConfig.DHCP

    fun WifiConfiguration.getCurrentStaticIpConfigurationOrEmpty(): StaticIpSettings =
        staticIpConfiguration?.let { StaticIpSettings(it.ipAddress, it.gateway, it.dnsServers) }
            ?: StaticIpSettings(null, null, emptyList())

    /** False when the mask's bits are not contiguous. */
    fun WifiConfiguration.setAdvancedInfo(
        ipAddress: Inet4Address,
        subnetMask: InetAddress,
        gateway: InetAddress,
        dnsServers: List<InetAddress>,
    ): Boolean {
        val bits = java.nio.ByteBuffer.wrap(subnetMask.address).int
        val prefixLength = Integer.bitCount(bits)
        if (SubnetMaskUtilities.prefixLengthToInetAddress(prefixLength) != subnetMask) return false
        staticIpConfiguration = StaticIpConfiguration.Builder()
            .setIpAddress(LinkAddress(ipAddress, prefixLength))
            .setGateway(gateway)
            .setDnsServers(dnsServers)
            .build()
        ipAssignment = IpConfiguration.IpAssignment.STATIC
        return true
    }

    fun WifiConfiguration.clearAdvancedInfo() {
        staticIpConfiguration = null
        ipAssignment = IpConfiguration.IpAssignment.DHCP
    }

    fun InetAddress.ipv4orNull(): Inet4Address? = this as? Inet4Address
}

object SubnetMaskUtilities {
    /** 24 gives 255.255.255.0; a length outside 0..32 gives null. */
    fun prefixLengthToInetAddress(prefixLength: Int): Inet4Address? {
        if (prefixLength !in 0..32) return null
        val bits = if (prefixLength == 0) 0 else -1 shl (32 - prefixLength)
        return InetAddress.getByAddress(java.nio.ByteBuffer.allocate(4).putInt(bits).array()) as Inet4Address
    }
}
