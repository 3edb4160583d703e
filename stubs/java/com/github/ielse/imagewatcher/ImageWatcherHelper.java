/*
 * Stand-in for ImageWatcher 1.1.x's ImageWatcherHelper (not served by any registry): show() lays a full-screen
 * view of the tapped image over the activity's content; a tap or back closes it, a long press is reported.
 */
package com.github.ielse.imagewatcher;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ImageWatcherHelper {

    public interface Provider {
        ImageWatcherHelper iwHelper();
    }

    /** actionTag values given to OnStateChangedListener.onStateChanged. */
    private static final int STATE_SHOWN = 1;
    private static final int STATE_CLOSED = 2;

    private final Activity activity;
    private final ImageWatcher.Loader loader;
    private int errorImageRes;
    private ImageWatcher.OnPictureLongPressListener longPressListener;
    private ImageWatcher.OnStateChangedListener stateListener;
    private ImageWatcher watcher;
    private int position;
    private Uri uri;

    private ImageWatcherHelper(Activity activity, ImageWatcher.Loader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    public static ImageWatcherHelper with(Activity activity, ImageWatcher.Loader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    /** The real one offsets its opening animation by the status bar; this one opens without animation. */
    public ImageWatcherHelper setTranslucentStatus(int statusBarHeight) {
        return this;
    }

    public ImageWatcherHelper setErrorImageRes(int resId) {
        errorImageRes = resId;
        return this;
    }

    public ImageWatcherHelper setOnPictureLongPressListener(ImageWatcher.OnPictureLongPressListener listener) {
        longPressListener = listener;
        return this;
    }

    public ImageWatcherHelper setOnStateChangedListener(ImageWatcher.OnStateChangedListener listener) {
        stateListener = listener;
        return this;
    }

    /**
     * Only the tapped image is shown, and the rest of urlList cannot be swiped to, whereas the
     * real helper pages through the whole list; it also opens and closes at once rather than
     * animating from the tapped view.
     */
    public void show(ImageView clicked, SparseArray<ImageView> imageGroup, List<Uri> urlList) {
        int pos = 0;
        for (int i = 0; i < imageGroup.size(); i++) {
            if (imageGroup.valueAt(i) == clicked) {
                pos = imageGroup.keyAt(i);
            }
        }
        if (urlList == null || pos >= urlList.size()) {
            return;
        }
        close();
        position = pos;
        uri = urlList.get(pos);

        final ImageWatcher shown = new ImageWatcher(activity);
        shown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        shown.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longPressListener != null) {
                    longPressListener.onPictureLongPress(shown.imageView, uri, position);
                }
                return true;
            }
        });
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(shown, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        watcher = shown;

        loader.load(activity, uri, new ImageWatcher.LoadCallback() {
            @Override
            public void onResourceReady(Drawable resource) {
                shown.imageView.setImageDrawable(resource);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                shown.imageView.setImageDrawable(placeholder);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (errorImageRes != 0) {
                    shown.imageView.setImageResource(errorImageRes);
                } else {
                    shown.imageView.setImageDrawable(errorDrawable);
                }
            }
        });
        // onStateChangeUpdate is never called here, because nothing animates, while the real
        // library reports animation progress through it.
        if (stateListener != null) {
            stateListener.onStateChanged(shown, position, uri, STATE_SHOWN);
        }
    }

    public boolean handleBackPressed() {
        return close();
    }

    private boolean close() {
        if (watcher == null) {
            return false;
        }
        ImageWatcher closing = watcher;
        watcher = null;
        if (closing.getParent() != null) {
            ((ViewGroup) closing.getParent()).removeView(closing);
        }
        if (stateListener != null) {
            stateListener.onStateChanged(closing, position, uri, STATE_CLOSED);
        }
        return true;
    }
}
