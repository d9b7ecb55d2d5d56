/*
 * Wraps a single Boolean flag value in its own distinct type.
 */
package com.stripe.core.featureflag.dagger

data class TtpaPinEntryEnabled(val value: Boolean)
