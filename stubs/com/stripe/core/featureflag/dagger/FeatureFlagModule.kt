// Stand-in for the payments-terminal SDK (feature flag module): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.core.featureflag.dagger

import com.stripe.jvmcore.featureflag.FeatureFlagsRepository

class FeatureFlagModule {
    fun providesTtpaPinEntryEnabledFeatureFlag(featureFlagsRepository: FeatureFlagsRepository): TtpaPinEntryEnabled =
        TtpaPinEntryEnabled(featureFlagsRepository.isEnabled("ttpa_pin_entry"))
}
