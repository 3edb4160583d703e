/*
 * Callback contract for AsyncTaskManager: one background step whose return value or thrown
 * exception is handed back on the main thread.
 */
package information.car.com.carinformation.rongim.server.network.async;

import information.car.com.carinformation.rongim.server.network.http.HttpException;

/**
 * 异步请求回调：doInBackground在后台线程执行，onSuccess/onFailure在主线程回调
 */
public interface OnDataListener {

    Object doInBackground(int requestCode, String parameter) throws HttpException;

    void onSuccess(int requestCode, Object result);

    void onFailure(int requestCode, int state, Object result);
}
