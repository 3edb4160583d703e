/*
 * Reads a whole asset file into a string for parsing.
 */
package information.car.com.carinformation.selectcity.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取assets中的json文件
 */
public class JsonReadUtil {

    /**
     * 整个asset文件按UTF-8读成字符串，失败返回""
     */
    public static String getJsonStr(Context context, String assetFileName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(assetFileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 4096-byte chunks until read returns -1, so a file of any size is read
            // fully before decoding.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding runs once on the full bytes, so a multi-byte UTF-8 character split across
            // two chunks stays intact.
            return new String(out.toByteArray(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // is stays null when open fails, and then close is skipped.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
