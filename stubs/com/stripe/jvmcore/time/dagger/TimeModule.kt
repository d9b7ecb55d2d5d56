// Stand-in for the payments-terminal SDK (time module): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.jvmcore.time.dagger

import com.stripe.jvmcore.time.Clock

class TimeModule {
    fun provideClock(): Clock = Clock { System.currentTimeMillis() }
}
