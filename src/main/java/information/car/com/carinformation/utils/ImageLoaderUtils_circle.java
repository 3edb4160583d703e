/*
 * Builds new Universal Image Loader display options on each call. They show no_pic while loading,
 * for empty URIs and on failure, and draw pictures with rounded corners of radius 20.
 */
package information.car.com.carinformation.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import information.car.com.carinformation.R;

/**
 * 圆角图片的显示配置（首页热门轮播）
 */
public class ImageLoaderUtils_circle {

    public static DisplayImageOptions MyDisplayImageOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.no_pic)
                .showImageForEmptyUri(R.drawable.no_pic)
                .showImageOnFail(R.drawable.no_pic)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
    }
}
