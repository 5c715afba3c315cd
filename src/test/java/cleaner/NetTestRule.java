/*
 * A JUnit rule for network tests. It owns at most one LocalAppServer, built from the app's server
 * URL string and the mob config's product id and token. It also offers static helpers that pump
 * the main looper until a condition holds, and that find logged analytics events. ExternalResource
 * calls after() when each test ends, so a started server never outlives its test.
 */
package cleaner;

import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.hm.base.android.mob.AMApplication;

import org.junit.rules.ExternalResource;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * For tests of the network jobs: starts the stand-in app server at the app's server URL, waits
 * for background tasks, and stops the server after each test.
 */
public class NetTestRule extends ExternalResource {

    private LocalAppServer server;

    /**
     * Starts (or restarts) the server, checking signatures with the given key and the product id
     * and token the app is set to.
     */
    public LocalAppServer startServer(String key) throws Exception {
        // Any earlier server is stopped first, so two servers never hold the same URL.
        stopServer();
        AMApplication app = AMApplication.getInstance();
        server = new LocalAppServer(app.getString(R.string.app_server_url), key,
                app.getMobConfig().getProductId(), app.getMobConfig().getToken());
        return server;
    }

    /**
     * Runs the main looper until the condition holds, for up to ten seconds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The queued main-thread work runs once before the first check, so a condition already met
        // needs no sleep.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // The short sleep lets background threads go on between drains of the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The analytics event with the given action the app logged last, or null.
     */
    public static FirebaseAnalytics.Event event(String action) {
        FirebaseAnalytics.Event found = null;
        for (FirebaseAnalytics.Event event : FirebaseAnalytics.getInstance(AMApplication.getInstance()).getEvents()) {
            if (action.equals(event.params.getString("actionId"))) {
                // The loop does not stop at a match, so the last logged event with this actionId
                // wins.
                found = event;
            }
        }
        return found;
    }

    private void stopServer() {
        if (server != null) {
            server.stop();
            // Clearing the field makes a second stop call, for example from after(), do nothing.
            server = null;
        }
    }

    @Override
    protected void after() {
        stopServer();
    }
}
