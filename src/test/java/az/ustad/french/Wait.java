package az.ustad.french;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper in step with real time, so that answers from the stand-in servers (real
 * threads) and delayed UI work both arrive.
 */
public class Wait {

    /**
     * This runs for the full time even when nothing is pending.
     */
    public static void For(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Step();
        }
    }

    /**
     * Waits until the condition holds; fails after timeoutMillis.
     */
    public static void Until(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        // A condition that already holds returns at once. The timeout is checked only between
        // steps.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("condition not met in " + timeoutMillis + " ms");
            Step();
        }
    }

    private static void Step() {
        // The looper clock moves 20 ms and real time another 20 ms, so delayed UI work and server
        // threads both progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
