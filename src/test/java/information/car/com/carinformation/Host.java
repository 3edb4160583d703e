package information.car.com.carinformation;

import android.os.Looper;
import android.view.View;

import java.util.concurrent.Callable;

import android.content.Context;

import backend.BackendServer;
import information.car.com.carinformation.model.RegisterResult;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;
import information.car.com.carinformation.utils.NMD5Util;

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

    /** Registers a user at the API, as the register screen does, and returns the user's id. */
    public static String register(String phone, String pwd) throws Exception {
        String t = HelpUtils.getTime();
        HttpServiceClient.getInstance().getNum(phone, HelpUtils.getSignature(t), t, TApplication.RANDOM).blockingFirst();
        RegisterResult r = HttpServiceClient.getInstance().register(phone, NMD5Util.MD5(pwd), backend().codeFor(phone),
                HelpUtils.getSignature(t), t, TApplication.RANDOM).blockingFirst();
        if (r.getState() != 0) {
            throw new IllegalStateException(r.getMessage());
        }
        return r.getData().getID();
    }

    /** Stores a logged-in user as the login screens do. */
    public static void logIn(Context context, String id, String phone) {
        HelpUtils.setValue("userinfo", "islogin", "1", context);
        HelpUtils.setValue("userinfo", "id", id, context);
        HelpUtils.setValue("userinfo", "username", phone, context);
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
