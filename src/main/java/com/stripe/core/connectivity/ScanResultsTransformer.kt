package com.stripe.core.connectivity

import android.net.wifi.ScanResult

/**
 * The output holds at most one entry per SSID, so it is never longer than the input.
 */
interface ScanResultsTransformer {
    /**
     * change raw scan results into a list of Wi-Fi scan results that is deduped by SSID.
     * If a single SSID appears more than once, the entry with the strongest signal is kept.
     * The result is sorted by signal strength (descending) then by SSID (ascending)
     */
    fun transformScanResults(scanResults: List<ScanResult>): List<WifiScanResult>
}
