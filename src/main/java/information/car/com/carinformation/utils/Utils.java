package information.car.com.carinformation.utils;

import android.content.Context;
import android.view.View;

/**
 * 状态栏高度相关
 */
public class Utils {

    public static int calcStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 透明状态栏时，占位的View高度设为状态栏高度
     */
    public static void fitsSystemWindows(boolean isTranslucentStatus, View v) {
        if (isTranslucentStatus) {
            v.getLayoutParams().height = calcStatusBarHeight(v.getContext());
        }
    }
}
