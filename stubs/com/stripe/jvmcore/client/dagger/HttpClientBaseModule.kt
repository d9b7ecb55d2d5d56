// Stand-in for the payments-terminal SDK (HTTP client module): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.

package com.stripe.jvmcore.client.dagger

import okhttp3.Interceptor
import okhttp3.OkHttpClient

class HttpClientBaseModule {
    fun provideHttpClient(interceptors: Set<Interceptor>, isCotsIncluded: Boolean): OkHttpClient =
        OkHttpClient.Builder().apply { interceptors.forEach { addInterceptor(it) } }.build()
}
