/*
 * Supplies the set of AccessibilityListenerWrapper objects built by
 * AccessibilityListenerModule.INSTANCE, as a Dagger Factory with no inputs. Both get() and the
 * static provides method call the module, and a null set is rejected with a NullPointerException.
 * create() hands out one shared factory.
 */
package com.stripe.core.accessibility.dagger;

import com.stripe.core.accessibility.api.AccessibilityListenerWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Set;

/**
 * No scope is recorded, and nothing here caches the set, so each get() asks the module again.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccessibilityListenerModule_ProvidesAccessibilityListenerSet$accessibility_releaseFactory implements Factory<Set<AccessibilityListenerWrapper>> {
  @Override
  public Set<AccessibilityListenerWrapper> get() {
    return providesAccessibilityListenerSet$accessibility_release();
  }

  public static AccessibilityListenerModule_ProvidesAccessibilityListenerSet$accessibility_releaseFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static Set<AccessibilityListenerWrapper> providesAccessibilityListenerSet$accessibility_release(
      ) {
    return Preconditions.checkNotNullFromProvides(AccessibilityListenerModule.INSTANCE.providesAccessibilityListenerSet$accessibility_release());
  }

  // Holder idiom: the JVM builds INSTANCE once, thread-safely, the first time create() touches
  // this class.
  private static final class InstanceHolder {
    private static final AccessibilityListenerModule_ProvidesAccessibilityListenerSet$accessibility_releaseFactory INSTANCE = new AccessibilityListenerModule_ProvidesAccessibilityListenerSet$accessibility_releaseFactory();
  }
}
