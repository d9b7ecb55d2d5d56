package com.stripe.core.connectivity

import android.net.wifi.ScanResult
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A device provided Wi-Fi network scan result with its security and signal strength.
 */
@Parcelize
data class WifiScanResult(
    val ssid: WifiSSID,
    val security: WifiSecurity,
    val signalStrength: SignalStrength,
    val originalScanResult: ScanResult?
) : Parcelable
