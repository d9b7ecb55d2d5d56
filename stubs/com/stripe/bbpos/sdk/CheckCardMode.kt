// Stand-in for the payments-terminal SDK (BBPOS card reader device): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.bbpos.sdk

enum class CheckCardMode { SWIPE, INSERT, TAP }
