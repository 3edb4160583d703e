/*
 * Forwards error messages to Android's Log.e under the given tag.
 */
package information.car.com.carinformation.rongim.server.utils;

import android.util.Log;

/**
 * 日志
 */
public class NLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
