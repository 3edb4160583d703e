/*
 * Returns the absolute path of the shared public Pictures directory on external storage.
 */
package information.car.com.carinformation.utils;

import android.os.Environment;

/**
 * 存储路径
 */
public class SDCardUtils {

    /**
     * 拍照和裁剪图片的保存目录(公共图片目录)
     */
    public static String getSDCardPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }
}
