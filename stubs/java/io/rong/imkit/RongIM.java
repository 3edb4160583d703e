/*
 * Plain stand-in for the RongCloud IM kit (the IM cloud is not rebuilt). connect() accepts a token that the app's
 * backend issued ("<userId>@<md5 of userId + "@rong">") and reports the user id on the main thread; other tokens
 * are reported as incorrect. What the app hands the user-info cache is recorded.
 */
package io.rong.imkit;

import android.os.Handler;
import android.os.Looper;

import java.math.BigInteger;
import java.security.MessageDigest;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM instance = new RongIM();
    public String connectedUserId;
    public UserInfo cachedUserInfo;

    public static RongIM getInstance() {
        return instance;
    }

    /**
     * Checked locally; this stub never calls onError, which the real SDK uses for connection
     * failures.
     */
    public static RongIM connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int at = token.indexOf('@');
                String userId = at > 0 ? token.substring(0, at) : "";
                if (at > 0 && token.substring(at + 1).equals(md5(userId + "@rong"))) {
                    instance.connectedUserId = userId;
                    callback.onSuccess(userId);
                } else {
                    callback.onTokenIncorrect();
                }
            }
        });
        return instance;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        cachedUserInfo = userInfo;
    }

    private static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
