/*
 * Adds 0.5 so the cast rounds to the nearest pixel. For example, 10 dp at density 1.5 gives 15.
 */
package information.car.com.carinformation.utils;

import android.content.Context;

/**
 * dp转px
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
