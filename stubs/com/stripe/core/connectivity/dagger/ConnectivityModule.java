// Stand-in for the payments-terminal SDK (connectivity module): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.
// Java, because the factories call the Kotlin-mangled name of another Gradle module.

package com.stripe.core.connectivity.dagger;

import com.stripe.core.connectivity.DefaultScanResultsTransformer;
import com.stripe.core.connectivity.ScanResultsTransformer;
import com.stripe.core.connectivity.SignalStrength;

public final class ConnectivityModule {
    public static final ConnectivityModule INSTANCE = new ConnectivityModule();

    private ConnectivityModule() {
    }

    /** An RSSI from -100 dBm (none) to -55 dBm (excellent) is spread evenly over the levels. */
    public ScanResultsTransformer providesScanResultsTransformer$connectivity_release() {
        SignalStrength[] levels = SignalStrength.values();
        return new DefaultScanResultsTransformer(rssi -> {
            int clamped = Math.max(-100, Math.min(-55, rssi));
            return levels[(clamped + 100) * (levels.length - 1) / 45];
        });
    }
}
