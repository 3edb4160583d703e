/*
 * Draws a 120-pixel square avatar with a name's first character in white on a color picked from
 * the user id, and saves it as a PNG in the cache directory. init must run before
 * generateDefaultAvatar, which returns a file URI to that image.
 */
package information.car.com.carinformation.rongim.server.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 默认头像：以昵称首字为图案，按用户id取色，存为图片文件
 */
public class RongGenerate {
    /**
     * The color index is the hash of userId's string form modulo the array length, so one user
     * always gets the same color.
     */
    private static final int[] COLORS = {0xFFE8433A, 0xFF3A8EE8, 0xFF36B37E, 0xFFFEAF2E};
    private static File dir;

    public static void init(Context context) {
        dir = context.getCacheDir();
    }

    public static String generateDefaultAvatar(String name, String userId) {
        String word = name == null || name.isEmpty() ? "?" : name.substring(0, 1);
        // The name depends only on userId, so each call overwrites that user's earlier avatar.
        File file = new File(dir, "avatar_" + userId + ".png");
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(COLORS[Math.abs(String.valueOf(userId).hashCode()) % COLORS.length]);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(60);
        paint.setTextAlign(Paint.Align.CENTER);
        // Center alignment at x 60 centers the character across the 120-pixel width; y 80 is its
        // baseline.
        canvas.drawText(word, 60, 80, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            NLog.e("RongGenerate", e.toString());
        }
        // The same URI is returned whether or not the write succeeded.
        return "file://" + file.getAbsolutePath();
    }
}
