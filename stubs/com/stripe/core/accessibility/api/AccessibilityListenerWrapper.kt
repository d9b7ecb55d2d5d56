// Stand-in for the payments-terminal SDK (accessibility): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.core.accessibility.api

interface AccessibilityListenerWrapper
