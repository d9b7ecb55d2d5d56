/*
 * Provides the Clock from a TimeModule instance given at construction. Both get() and the static
 * method call provideClock() on it, and a null clock raises a NullPointerException.
 */
package com.stripe.jvmcore.time.dagger;

import com.stripe.jvmcore.time.Clock;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TimeModule_ProvideClockFactory implements Factory<Clock> {
  private final TimeModule module;

  public TimeModule_ProvideClockFactory(TimeModule module) {
    this.module = module;
  }

  @Override
  public Clock get() {
    return provideClock(module);
  }

  public static TimeModule_ProvideClockFactory create(TimeModule module) {
    return new TimeModule_ProvideClockFactory(module);
  }

  public static Clock provideClock(TimeModule module) {
    // The Singleton scope above is not enforced here, so each call asks the module for a clock
    // again.
    return Preconditions.checkNotNullFromProvides(module.provideClock());
  }
}
