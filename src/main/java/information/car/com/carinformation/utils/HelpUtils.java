/*
 * Gathers static helpers used across the app. They read and write string values in private shared
 * preferences, mostly in the userinfo file, build the request signature, start screens, show the
 * verification prompt, manage one shared loading dialog, divide decimals exactly and write info
 * logs. The login and verification checks compare stored strings with "1", so a missing key counts
 * as not logged in or not verified.
 */
package information.car.com.carinformation.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import java.math.BigDecimal;

import information.car.com.carinformation.fragment.Auth1Fragment;
import information.car.com.carinformation.service.TApplication;

/**
 * 工具类：本地存储、请求签名、页面跳转、加载框
 */
public class HelpUtils {
    /**
     * Only one loading dialog exists at a time: loading replaces it and closeLoading clears it.
     */
    private static ProgressDialog loadingDialog;

    public static void setValue(String fileName, String key, String value, Context context) {
        // apply writes to disk in the background, but getValue sees the new value at once.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getValue(String fileName, String key, Context context) {
        // A missing key returns an empty string rather than null, so callers can call equals or
        // isEmpty on the result directly.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
    }

    public static boolean isLogin(Context context) {
        // Only the stored value "1" counts as logged in.
        return "1".equals(getValue("userinfo", "islogin", context));
    }

    public static String getId(Context context) {
        return getValue("userinfo", "id", context);
    }

    /**
     * 账号（手机号）
     */
    public static String getUserName(Context context) {
        return getValue("userinfo", "username", context);
    }

    public static String getNickName(Context context) {
        return getValue("userinfo", "nickname", context);
    }

    public static String getHeader(Context context) {
        return getValue("userinfo", "head", context);
    }

    public static String getSex(Context context) {
        return getValue("userinfo", "sex", context);
    }

    /**
     * 个性签名
     */
    public static String getNote(Context context) {
        return getValue("userinfo", "personalitysignature", context);
    }

    /**
     * 实名认证：0未认证 1已认证 2认证失败 3审核中
     */
    public static String getPersonAuth(Context context) {
        return getValue("userinfo", "realnameauthentication", context);
    }

    /**
     * 企业认证：0未认证 1已认证 2认证失败 3审核中
     */
    public static String getCompanyAuth(Context context) {
        return getValue("userinfo", "companyauthentication", context);
    }

    public static boolean PersonAuth(Context context) {
        // Only status 1 (verified) passes. Failed or under review returns false.
        return "1".equals(getPersonAuth(context));
    }

    public static boolean CompanyAuth(Context context) {
        return "1".equals(getCompanyAuth(context));
    }

    /**
     * 时间戳（秒）
     */
    public static String getTime() {
        // Seconds since the epoch: 1,000,000 ms gives "1000".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 签名：时间戳与应用随机数拼接后取MD5
     */
    public static String getSignature(String timestamp) {
        // Uses the same process-wide RANDOM that requests carry as their nonce, so a signature
        // only matches a nonce from the same process run.
        return NMD5Util.MD5(timestamp + TApplication.RANDOM);
    }

    public static void skipActivityNoFinsh(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void skipActivityFinsh(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
        // The current screen is finished after the next one starts, so Back does not return to it.
        activity.finish();
    }

    /**
     * 未实名认证时的发布提示，可去认证
     */
    public static void authDialog(final Context context) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(context);
        normalDialog.setMessage("您还未实名认证，请先认证才能发布");
        normalDialog.setPositiveButton("去认证", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                skipActivityNoFinsh(context, Auth1Fragment.class);
                dialog.dismiss();
            }
        });
        normalDialog.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        normalDialog.show();
    }

    public static void loading(Context context) {
        // Any dialog still open is closed first, so repeated calls never stack dialogs.
        closeLoading();
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage("加载中...");
        loadingDialog.show();
    }

    public static void closeLoading() {
        if (loadingDialog != null) {
            try {
                // dismiss can throw once the owning window is gone. The error is logged and the
                // reference is still dropped.
                loadingDialog.dismiss();
            } catch (Exception e) {
                Log.e("HelpUtils", "closeLoading", e);
            }
            loadingDialog = null;
        }
    }

    public static double div(double v1, double v2, int scale) {
        // Going through Double.toString avoids binary rounding: div(1, 3, 2) gives 0.33 and div(2,
        // 3, 2) gives 0.67. A v2 of 0 throws ArithmeticException.
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
