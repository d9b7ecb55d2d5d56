/*
 * Supplies a CrpcClient.BaseUrlProvider to a Dagger graph under the Armada qualifier. It resolves
 * an EnvironmentProvider and passes it to the provides method on the ArmadaModule singleton.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.jvmcore.crpcclient.CrpcClient;
import com.stripe.jvmcore.environment.EnvironmentProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("com.stripe.jvmcore.dagger.Armada")
@DaggerGenerated
public final class ArmadaModule_ProvideArmadaServiceUrlProviderFactory implements Factory<CrpcClient.BaseUrlProvider> {
  private final Provider<EnvironmentProvider> environmentProvider;

  public ArmadaModule_ProvideArmadaServiceUrlProviderFactory(
      Provider<EnvironmentProvider> environmentProvider) {
    this.environmentProvider = environmentProvider;
  }

  @Override
  public CrpcClient.BaseUrlProvider get() {
    // Resolves the environment again on every call and caches nothing, so each get() runs the
    // module method anew.
    return provideArmadaServiceUrlProvider(environmentProvider.get());
  }

  public static ArmadaModule_ProvideArmadaServiceUrlProviderFactory create(
      Provider<EnvironmentProvider> environmentProvider) {
    return new ArmadaModule_ProvideArmadaServiceUrlProviderFactory(environmentProvider);
  }

  public static CrpcClient.BaseUrlProvider provideArmadaServiceUrlProvider(
      EnvironmentProvider environmentProvider) {
    // Throws instead of returning null if the module method yields null, so users of this binding
    // never receive a null URL provider.
    return Preconditions.checkNotNullFromProvides(ArmadaModule.INSTANCE.provideArmadaServiceUrlProvider(environmentProvider));
  }
}
