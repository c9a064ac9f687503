package ru.tallerix.mobiled;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.android.volley.NetworkDispatcher;

import app.cache.DateUtils;
import portal.PortalServer;

/** What every job's test shares: the app under Robolectric, the portal's stand-in, and waiting for Volley's answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    @BeforeClass
    public static void startPortal() {
        // The portal is started once for each test class.
        PortalServer.start();
    }

    /** The school day the tests play, the app's and the stand-in's alike: the seed is the 2026/27 school year. */
    public static final String TODAY = "10.12.2026";

    /** Lets the answers still on their way to an earlier test's screens arrive before this test sets its state. */
    @Before
    public void settle() {
        // Waits half a second of real time while idling the looper, so earlier replies are
        // delivered first.
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
        // The app and the portal are given the same today, so the app's "today" and the portal's
        // data agree.
        DateUtils.todayString = TODAY;
        System.setProperty("portal.today", TODAY);
    }

    /** Volley's network threads alive: the app's one request queue has four, however many requests were sent. */
    public static long networkThreads() {
        // Counts NetworkDispatcher threads in the whole JVM. One queue gives 4, and a second queue
        // would make it 8.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** Runs the main looper until the condition holds (Volley answers on it), failing after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        // The deadline is in wall-clock time. Idling between checks is what lets Volley's replies
        // reach the main thread.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // Checked before idling, so a condition that never holds fails with "timed out" rather
            // than looping forever.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The pause gives the network threads time to post their replies.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
