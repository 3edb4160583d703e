/*
 * Wraps LocalBroadcastManager as a lazily created singleton so broadcasts stay inside the app. A
 * receiver registered with addAction for an action name gets each sendBroadcast of that name until
 * it is removed with destroy.
 */
package information.car.com.carinformation.rongim.server.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 应用内广播
 */
public class BroadcastManager {
    private static BroadcastManager instance;
    private final LocalBroadcastManager manager;

    private BroadcastManager(Context context) {
        manager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    /**
     * Synchronized so two threads can't create separate instances; the Context matters only on the
     * first call.
     */
    public static synchronized BroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastManager(context);
        }
        return instance;
    }

    public void addAction(String action, BroadcastReceiver receiver) {
        manager.registerReceiver(receiver, new IntentFilter(action));
    }

    public void destroy(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    public void sendBroadcast(String action) {
        manager.sendBroadcast(new Intent(action));
    }
}
