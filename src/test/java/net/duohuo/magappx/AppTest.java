package net.duohuo.magappx;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import net.duohuo.core.net.Net;
import net.duohuo.server.StandInServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests that run the app against the server stand-in, started before the app so
 * that the app reads its configuration from it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Runs what the test left on the main looper (such as ButterKnife's re-enabling of clicks)
     * before Robolectric drops it, once the requests still on their way have answered: an answer
     * posted later would run in the next test's start.
     */
    @After
    public void drainMainLooper() throws Exception {
        // Net's pool is private, so reflection reads it to see which requests are still running.
        Field field = Net.class.getDeclaredField("pool");
        field.setAccessible(true);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) field.get(null);
        // Running the looper can start new requests, so this repeats until none is active after
        // idling.
        do {
            until(() -> pool.getActiveCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (pool.getActiveCount() > 0);
    }

    /** Runs the main looper until the condition holds; fails after five seconds. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // The looper runs before each check, so a condition met by queued work returns without
            // sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts the activity the app last asked to start, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext() {
        // A start must be pending; with none, intent is null and this throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
