/*
 * Builds the TtpaPinEntryEnabled feature flag from a FeatureFlagsRepository by calling an instance
 * of FeatureFlagModule. The module object and a repository Provider are fixed at construction.
 * Each get() resolves the repository first and then asks the module for the flag, which must not
 * be null.
 */
package com.stripe.core.featureflag.dagger;

import com.stripe.jvmcore.featureflag.FeatureFlagsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeatureFlagModule_ProvidesTtpaPinEntryEnabledFeatureFlagFactory implements Factory<TtpaPinEntryEnabled> {
  // This is a module object rather than a singleton, so whoever creates the factory must pass in a
  // module that is already set up.
  private final FeatureFlagModule module;

  private final Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider;

  public FeatureFlagModule_ProvidesTtpaPinEntryEnabledFeatureFlagFactory(FeatureFlagModule module,
      Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider) {
    this.module = module;
    this.featureFlagsRepositoryProvider = featureFlagsRepositoryProvider;
  }

  @Override
  public TtpaPinEntryEnabled get() {
    return providesTtpaPinEntryEnabledFeatureFlag(module, featureFlagsRepositoryProvider.get());
  }

  public static FeatureFlagModule_ProvidesTtpaPinEntryEnabledFeatureFlagFactory create(
      FeatureFlagModule module, Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider) {
    return new FeatureFlagModule_ProvidesTtpaPinEntryEnabledFeatureFlagFactory(module, featureFlagsRepositoryProvider);
  }

  // A null flag from the module raises a NullPointerException here instead of being injected.
  public static TtpaPinEntryEnabled providesTtpaPinEntryEnabledFeatureFlag(FeatureFlagModule module,
      FeatureFlagsRepository featureFlagsRepository) {
    return Preconditions.checkNotNullFromProvides(module.providesTtpaPinEntryEnabledFeatureFlag(featureFlagsRepository));
  }
}
