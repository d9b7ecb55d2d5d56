/*
 * Supplies the OkHttpClient by calling a HttpClientBaseModule instance with the full Interceptor
 * set and a Boolean bound under the IsCotsIncluded qualifier. Both inputs arrive as Providers and
 * are resolved on every get(). The module's result is checked, so a null client raises a
 * NullPointerException.
 */
package com.stripe.jvmcore.client.dagger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Set;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Singleton scope is recorded for the component, but this class does not cache, so each get()
 * calls the module again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.stripe.jvmcore.dagger.IsCotsIncluded")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HttpClientBaseModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
  private final HttpClientBaseModule module;

  private final Provider<Set<Interceptor>> interceptorsProvider;

  private final Provider<Boolean> isCotsIncludedProvider;

  public HttpClientBaseModule_ProvideHttpClientFactory(HttpClientBaseModule module,
      Provider<Set<Interceptor>> interceptorsProvider,
      Provider<Boolean> isCotsIncludedProvider) {
    this.module = module;
    this.interceptorsProvider = interceptorsProvider;
    this.isCotsIncludedProvider = isCotsIncludedProvider;
  }

  @Override
  public OkHttpClient get() {
    // The Boolean from isCotsIncludedProvider is unboxed to a boolean here, so a null value would
    // throw a NullPointerException before the module runs.
    return provideHttpClient(module, interceptorsProvider.get(), isCotsIncludedProvider.get());
  }

  public static HttpClientBaseModule_ProvideHttpClientFactory create(HttpClientBaseModule module,
      Provider<Set<Interceptor>> interceptorsProvider,
      Provider<Boolean> isCotsIncludedProvider) {
    return new HttpClientBaseModule_ProvideHttpClientFactory(module, interceptorsProvider, isCotsIncludedProvider);
  }

  public static OkHttpClient provideHttpClient(HttpClientBaseModule module,
      Set<Interceptor> interceptors, boolean isCotsIncluded) {
    return Preconditions.checkNotNullFromProvides(module.provideHttpClient(interceptors, isCotsIncluded));
  }
}
