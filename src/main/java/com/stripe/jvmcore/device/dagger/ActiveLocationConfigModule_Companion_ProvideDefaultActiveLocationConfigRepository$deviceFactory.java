/*
 * Provides the DefaultActiveLocationConfigRepository made by ActiveLocationConfigModule's
 * companion object, which needs no module instance and no dependencies. The static method rejects
 * a null from the companion with a NullPointerException, and get() delegates to it. create()
 * returns one factory shared through a holder class.
 */
package com.stripe.jvmcore.device.dagger;

import com.stripe.jvmcore.device.DefaultActiveLocationConfigRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton is only metadata here: the factory keeps no repository, so each get() calls the
 * companion again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActiveLocationConfigModule_Companion_ProvideDefaultActiveLocationConfigRepository$deviceFactory implements Factory<DefaultActiveLocationConfigRepository> {
  @Override
  public DefaultActiveLocationConfigRepository get() {
    return provideDefaultActiveLocationConfigRepository$device();
  }

  public static ActiveLocationConfigModule_Companion_ProvideDefaultActiveLocationConfigRepository$deviceFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultActiveLocationConfigRepository provideDefaultActiveLocationConfigRepository$device(
      ) {
    return Preconditions.checkNotNullFromProvides(ActiveLocationConfigModule.Companion.provideDefaultActiveLocationConfigRepository$device());
  }

  // Loaded the first time create() runs, so class initialization builds INSTANCE once and
  // thread-safely.
  private static final class InstanceHolder {
    private static final ActiveLocationConfigModule_Companion_ProvideDefaultActiveLocationConfigRepository$deviceFactory INSTANCE = new ActiveLocationConfigModule_Companion_ProvideDefaultActiveLocationConfigRepository$deviceFactory();
  }
}
