/*
 * Lets the ImageWatcher viewer fetch pictures through Universal Image Loader. The Uri is turned
 * into a string, and the start, success and failure of the load are forwarded to the viewer's
 * callback.
 */
package information.car.com.carinformation.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import com.github.ielse.imagewatcher.ImageWatcher;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 大图查看的图片加载
 */
public class SimpleLoader implements ImageWatcher.Loader {

    @Override
    public void load(final Context context, Uri uri, final ImageWatcher.LoadCallback lc) {
        ImageLoader.getInstance().loadImage(uri.toString(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // No placeholder drawable is supplied when loading starts, and none is supplied
                // for failure below.
                lc.onLoadStarted(null);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The bitmap is wrapped with the context's resources, so the drawable is scaled
                // for the screen density.
                lc.onResourceReady(new BitmapDrawable(context.getResources(), loadedImage));
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                lc.onLoadFailed(null);
            }
        });
    }
}
