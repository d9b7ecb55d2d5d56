// Stand-in for the payments-terminal SDK (environment): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.jvmcore.environment

/** The service addresses of the environment the SDK runs against. */
open class EnvironmentProvider(val armadaServiceUrl: String)
