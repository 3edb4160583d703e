/*
 * Plain stand-in for Umeng analytics: the served client reports to a public host that no run here may
 * reach, so page sessions are only counted here and nothing is sent.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static int resumed;

    public static void onResume(Context context) {
        resumed++;
    }

    public static void onPause(Context context) {
        resumed--;
    }
}
