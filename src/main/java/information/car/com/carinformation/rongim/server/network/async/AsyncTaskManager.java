/*
 * Runs an OnDataListener's doInBackground on a cached thread pool and posts its result or
 * exception to the main thread through a Handler. The singleton is created on the first
 * getInstance; the Context argument is not used.
 */
package information.car.com.carinformation.rongim.server.network.async;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步请求管理：在线程池中执行请求，结果回到主线程
 */
public class AsyncTaskManager {
    /**
     * Passed as the state to onFailure for any exception.
     */
    public static final int HTTP_ERROR_CODE = -1;
    private static AsyncTaskManager instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized AsyncTaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new AsyncTaskManager();
        }
        return instance;
    }

    public void request(final int requestCode, final OnDataListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The parameter argument is always null here.
                    final Object result = listener.doInBackground(requestCode, null);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(requestCode, result);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(requestCode, HTTP_ERROR_CODE, e);
                        }
                    });
                }
            }
        });
    }
}
