package com.zallevik.android.frystock;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper until the back end's answers have arrived (RxJava's io() hop is a real
 * thread), failing after 15 s.
 */
public final class Screens {

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + 15_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("the screen did not get its data");
            }
            Thread.sleep(20);
        }
    }
}
