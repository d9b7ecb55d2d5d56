// Stand-in for the payments-terminal SDK (feature flags): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.jvmcore.featureflag

/** Flags as the server sent them; an unknown flag is off. */
open class FeatureFlagsRepository(private val flags: Map<String, Boolean> = emptyMap()) {
    fun isEnabled(name: String): Boolean = flags[name] ?: false
}
