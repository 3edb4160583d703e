/*
 * Plain stand-in for Umeng share's UMShareAPI (the share SDK is not served and reaches WeChat and Umeng's
 * servers): there is no share client to hear back from, so results and release have nothing to do.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
