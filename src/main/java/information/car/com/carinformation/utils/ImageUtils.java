/*
 * Loads bitmaps from a web address or through a content resolver URI, and turns address strings
 * into Uri values. Both loaders catch every exception and out-of-memory error, return null, and
 * close their streams in finally, so callers only need a null check.
 */
package information.car.com.carinformation.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片加载工具
 */
public class ImageUtils {

    /**
     * In milliseconds. It is used for both the connect and the read timeout, so a stalled server
     * fails after 15 seconds at each stage.
     */
    private static final int TIMEOUT = 15000;

    /**
     * 下载网络图片，须在子线程调用；失败返回null
     */
    public static Bitmap getBitmap(String imageUrl) {
        if (StringUtil.isEmpty(imageUrl)) {
            return null;
        }
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(imageUrl).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoInput(true);
            conn.setInstanceFollowRedirects(true);
            // Any status other than 200 returns null without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            in = conn.getInputStream();
            // decodeStream returns null for data it cannot decode, and that null goes straight to
            // the caller.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
            if (conn != null) {
                // disconnect runs after the stream is closed, releasing the connection on every
                // path.
                conn.disconnect();
            }
        }
    }

    /**
     * 读取file://或content://的图片；失败返回null
     */
    public static Bitmap getBitmapFromUri(Uri uri, Context context) {
        if (uri == null || context == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // openInputStream can return null when the provider fails, which is handled like any
            // other failure.
            if (in == null) {
                return null;
            }
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * 网址转Uri；为空返回null
     */
    public static Uri Url2Uri(String url) {
        if (url == null) {
            return null;
        }
        // The scheme is not checked: any non-null string gives a Uri.
        return Uri.parse(url);
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
    }
}
