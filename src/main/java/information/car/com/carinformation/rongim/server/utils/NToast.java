/*
 * Shows a short Toast from a string resource id using the given Context.
 */
package information.car.com.carinformation.rongim.server.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public class NToast {

    public static void shortToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
