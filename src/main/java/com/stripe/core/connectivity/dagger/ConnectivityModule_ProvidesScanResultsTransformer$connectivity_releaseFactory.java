/*
 * Provides the ScanResultsTransformer built by ConnectivityModule.INSTANCE, with no inputs. get()
 * delegates to the static method, which rejects a null from the module with a
 * NullPointerException. create() returns one lazily made shared factory.
 */
package com.stripe.core.connectivity.dagger;

import com.stripe.core.connectivity.ScanResultsTransformer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Reusable scope is only recorded here: this class keeps no copy, so every get() goes through
 * the module again, and any reuse must come from whatever wraps the factory.
 */
@ScopeMetadata("dagger.Reusable")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConnectivityModule_ProvidesScanResultsTransformer$connectivity_releaseFactory implements Factory<ScanResultsTransformer> {
  @Override
  public ScanResultsTransformer get() {
    return providesScanResultsTransformer$connectivity_release();
  }

  public static ConnectivityModule_ProvidesScanResultsTransformer$connectivity_releaseFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static ScanResultsTransformer providesScanResultsTransformer$connectivity_release(
      ) {
    return Preconditions.checkNotNullFromProvides(ConnectivityModule.INSTANCE.providesScanResultsTransformer$connectivity_release());
  }

  private static final class InstanceHolder {
    private static final ConnectivityModule_ProvidesScanResultsTransformer$connectivity_releaseFactory INSTANCE = new ConnectivityModule_ProvidesScanResultsTransformer$connectivity_releaseFactory();
  }
}
