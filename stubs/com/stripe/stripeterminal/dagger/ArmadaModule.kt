// Stand-in for the payments-terminal SDK (Armada module): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.stripeterminal.dagger

import com.stripe.jvmcore.crpcclient.CrpcClient
import com.stripe.jvmcore.environment.EnvironmentProvider

object ArmadaModule {
    fun provideArmadaServiceUrlProvider(environmentProvider: EnvironmentProvider): CrpcClient.BaseUrlProvider =
        CrpcClient.BaseUrlProvider { environmentProvider.armadaServiceUrl }
}
