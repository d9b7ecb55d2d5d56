// Stand-in for the payments-terminal SDK (active location config module): the older SDK generation these sources were
// written for is not served; the types that the project's code uses, with only the members it calls.
// Java, because the factories call the Kotlin-mangled name of another Gradle module.

package com.stripe.jvmcore.device.dagger;

import com.stripe.jvmcore.device.DefaultActiveLocationConfigRepository;

public final class ActiveLocationConfigModule {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public DefaultActiveLocationConfigRepository provideDefaultActiveLocationConfigRepository$device() {
            return new DefaultActiveLocationConfigRepository();
        }
    }
}
