// Stand-in for the payments-terminal SDK (accessibility module): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.
// Java, because the factories call the Kotlin-mangled name of another Gradle module.

package com.stripe.core.accessibility.dagger;

import com.stripe.core.accessibility.api.AccessibilityListenerWrapper;
import java.util.LinkedHashSet;
import java.util.Set;

public final class AccessibilityListenerModule {
    public static final AccessibilityListenerModule INSTANCE = new AccessibilityListenerModule();

    private AccessibilityListenerModule() {
    }

    /** No accessibility listener is registered until the app adds one. */
    public Set<AccessibilityListenerWrapper> providesAccessibilityListenerSet$accessibility_release() {
        return new LinkedHashSet<>();
    }
}
