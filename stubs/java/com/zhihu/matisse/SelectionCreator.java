/*
 * Stand-in for Matisse's SelectionCreator (not served by any registry): collects the picker's settings and
 * starts ui.MatisseActivity with them.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.Set;

public final class SelectionCreator {
    private final Activity activity;
    private final Fragment fragment;
    private final Intent intent;

    SelectionCreator(Activity activity, Fragment fragment, Set<MimeType> mimeTypes) {
        this.activity = activity;
        this.fragment = fragment;
        intent = new Intent(activity, MatisseActivity.class);
        ArrayList<String> types = new ArrayList<>();
        for (MimeType type : mimeTypes) {
            types.add(type.mimeType);
        }
        intent.putStringArrayListExtra(MatisseActivity.EXTRA_MIME_TYPES, types);
    }

    public SelectionCreator countable(boolean countable) {
        intent.putExtra(MatisseActivity.EXTRA_COUNTABLE, countable);
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        intent.putExtra(MatisseActivity.EXTRA_MAX_SELECTABLE, maxSelectable);
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        intent.putExtra(MatisseActivity.EXTRA_GRID_SIZE, size);
        return this;
    }

    public SelectionCreator theme(int themeId) {
        intent.putExtra(MatisseActivity.EXTRA_THEME, themeId);
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        intent.putExtra(MatisseActivity.EXTRA_ORIENTATION, orientation);
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        intent.putExtra(MatisseActivity.EXTRA_THUMBNAIL_SCALE, scale);
        return this;
    }

    /** The picker decodes its thumbnails itself, so the engine is not used. */
    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        return this;
    }

    public void forResult(int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
