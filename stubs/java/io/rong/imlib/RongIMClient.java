/*
 * Plain stand-in for the RongCloud IM client (the IM cloud is not rebuilt): the connect callback and error codes
 * that RongIM.connect reports through.
 */
package io.rong.imlib;

public class RongIMClient {

    public enum ErrorCode {
        /**
         * The real ErrorCode enum has many more values.
         */
        RC_CONN_ID_REJECT
    }

    public static abstract class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }
}
