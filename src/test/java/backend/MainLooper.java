/*
 * Test helper that checks a condition every 10 ms and drains the Robolectric main looper between
 * checks so posted callbacks can run. It fails the test after 10 seconds.
 */
package backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until an answer from another thread has been delivered. */
public final class MainLooper {

    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer within 10 s");
            }
            Thread.sleep(10);
            // Idling runs callbacks that a background thread posted to the main looper, which is
            // where response callbacks are delivered.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
