package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Waits for work that runs on background threads (REST calls on RxJava's io scheduler) and
 * comes back to the main thread: runs the main looper's queue until the condition holds.
 */
public final class Wait {

    private Wait() {
    }

    public static void until(String what, BooleanSupplier condition) {
        until(what, 10_000, condition);
    }

    /** As until, giving up after timeoutMs milliseconds. */
    public static void until(String what, long timeoutMs, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}
