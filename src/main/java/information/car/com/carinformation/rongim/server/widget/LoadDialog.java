/*
 * Keeps at most one progress dialog at a time in a static field; show dismisses any earlier one
 * before creating a new one for the given Context.
 */
package information.car.com.carinformation.rongim.server.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 请求中的加载框
 */
public class LoadDialog {
    private static ProgressDialog dialog;

    public static void show(Context context) {
        dismiss(context);
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.show();
    }

    /**
     * The Context argument is not used.
     */
    public static void dismiss(Context context) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
