// Stand-in for the payments-terminal SDK (resource repository): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.stripeterminal.internal.common.resourcerepository

interface ProxyResourceRepository
