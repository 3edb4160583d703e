/*
 * Adapts the banner widget's image loading to Universal Image Loader. It shows no_pic while
 * loading, for empty paths and on failure, and crops each picture to fill its view.
 */
package information.car.com.carinformation.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import information.car.com.carinformation.R;

/**
 * 首页轮播图的图片加载：铺满整页
 */
public class BannerImageLoader extends com.youth.banner.loader.ImageLoader {
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.no_pic)
            .showImageForEmptyUri(R.drawable.no_pic)
            .showImageOnFail(R.drawable.no_pic)
            .build();

    /**
     * 唯一的调用方传1
     */
    public BannerImageLoader(int type) {
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // path is cast to String, so banner items must be given as URL strings.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage((String) path, imageView, OPTIONS);
    }
}
