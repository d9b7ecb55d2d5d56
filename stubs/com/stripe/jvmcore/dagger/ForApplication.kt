// Stand-in for the payments-terminal SDK (injection qualifiers): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.jvmcore.dagger

import javax.inject.Qualifier

/** Marks the application context. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ForApplication
