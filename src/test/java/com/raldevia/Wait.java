package com.raldevia;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper, its clock kept in step with the real one, until a condition gives a value
 * other than null or false: loopj's replies, Picasso's images and the app's delayed posts arrive
 * on it.
 */
public final class Wait {

    public static <T> T until(Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            T value = null;
            try {
                value = condition.call();
            } catch (RuntimeException notYet) {
            }
            if (value != null && !Boolean.FALSE.equals(value))
                return value;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("Timed out waiting");
            Thread.sleep(25);
        }
    }
}
