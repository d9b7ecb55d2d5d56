package com.norrilin.mobilesdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** What the SDK's tests share: a controller of their own, and waiting for background work. */
public final class SdkTestSupport {

    /** The controller is a process-wide singleton: each test starts from a new one. */
    public static NorrilinAndroidMobileSDKController freshController() throws Exception {
        Field instance = NorrilinAndroidMobileSDKController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return NorrilinAndroidMobileSDKController.getInstance(Robolectric.buildActivity(Activity.class).setup().get());
    }

    /** Runs the main looper until the condition holds, while background tasks do their work. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("no answer");
    }
}
