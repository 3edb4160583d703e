/*
 * Downloads an image on a new thread into the public pictures folder and asks the media scanner to
 * index it. The outcome is reported with a toast posted to the main thread.
 */
package information.car.com.carinformation.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载图片并保存到相册
 */
public class DonwloadSaveImg {

    public static void donwloadImg(final Context context, final String imageUrl) {
        new Thread() {
            public void run() {
                String msg;
                try {
                    File dir = new File(SDCardUtils.getSDCardPath());
                    dir.mkdirs();
                    // Naming the file by the current milliseconds gives each save its own file.
                    File file = new File(dir, System.currentTimeMillis() + ".jpg");
                    // try-with-resources closes both streams even when the copy fails part way.
                    try (InputStream in = new URL(imageUrl).openStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    msg = "图片已保存至" + file.getAbsolutePath();
                } catch (Exception e) {
                    // Every failure, from creating the folder to the network, ends in the same
                    // failure toast.
                    msg = "图片保存失败";
                }
                final String text = msg;
                // Toasts must be shown from the main thread, so the message is posted to the main
                // looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }.start();
    }
}
