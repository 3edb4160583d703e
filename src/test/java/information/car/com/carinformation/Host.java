package information.car.com.carinformation;

import android.os.Looper;
import android.view.View;

import java.util.concurrent.Callable;

import backend.BackendServer;
import information.car.com.carinformation.service.HttpServiceClient;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test glue: one backend stand-in for the whole run, with the app pointed at it before its first call.
 */
public class Host {
    public static BackendServer server;

    public static synchronized BackendServer backend() throws Exception {
        if (server == null) {
            server = new BackendServer();
            HttpServiceClient.URLRoot = server.start();
        }
        return server;
    }

    /** Taps a view as a user does; ButterKnife takes the next tap only once the main looper has run. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }
}
