package com.stripe.core.connectivity

import android.net.wifi.ScanResult
import com.stripe.jvmcore.strings.surroundInDoubleQuotes

class DefaultScanResultsTransformer(
    private val signalConvertor: (Int) -> SignalStrength
) : ScanResultsTransformer {

    override fun transformScanResults(scanResults: List<ScanResult>): List<WifiScanResult> {
        // Blank SSIDs are dropped. Kept SSIDs are wrapped in double quotes, so the dedup and sort
        // keys include the quotes.
        return scanResults.filter { !it.SSID.isBlank() }.map {
            WifiScanResult(
                ssid = WifiSSID(it.SSID.surroundInDoubleQuotes()),
                security = WifiSecurity.fromCapabilities(it.capabilities),
                signalStrength = signalConvertor(it.level),
                originalScanResult = it
            )
        }.sortedBy { it.signalStrength.level }
            // remove duplicates: a SSID can broadcast multiple signal strengths (from each of its APs);
            // since the list is sorted ascending, the strongest one is kept
            .associateBy { it.ssid.value }.values
            // group by signal strength level
            .groupBy { it.signalStrength.level }
            // sort by signal strength level descending, then by SSID ascending
            .run {
                // For example, levels 3, 1, 3 put both level-3 entries first, ordered by SSID,
                // then the level-1 entry.
                buildList {
                    keys.sortedDescending().forEach { level ->
                        this@run.getOrDefault(level, listOf()).also { sameSignal ->
                            addAll(sameSignal.sortedBy { it.ssid.value })
                        }
                    }
                }
            }
    }
}
