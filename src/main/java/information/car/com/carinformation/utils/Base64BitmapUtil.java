/*
 * Compresses a bitmap to JPEG and returns it as Base64 text without line breaks. It returns null
 * instead of throwing on any failure.
 */
package information.car.com.carinformation.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片转Base64
 */
public class Base64BitmapUtil {

    private static final int DEFAULT_QUALITY = 100;

    /**
     * Bitmap转Base64，JPEG原质量；bitmap为空时返回null
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        return bitmapToBase64Qua(bitmap, DEFAULT_QUALITY);
    }

    /**
     * Bitmap按指定质量(0-100)压缩成JPEG再转Base64(不换行)；bitmap为空或已回收时返回null
     */
    public static String bitmapToBase64Qua(Bitmap bitmap, int quality) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // Out-of-range quality is clamped: -5 becomes 0 and 150 becomes 100.
        if (quality < 0) {
            quality = 0;
        } else if (quality > 100) {
            quality = 100;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // compress returns false when the bitmap could not be written, and that also yields
            // null.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                return null;
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
