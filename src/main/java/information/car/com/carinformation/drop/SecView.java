/*
 * A panel with code 2 over three fixed periods, whose list comes from firstView().
 */
package information.car.com.carinformation.drop;

import android.content.Context;
import android.view.View;

/**
 * 有效期筛选
 */
public class SecView extends FirstView {

    public SecView(Context context) {
        super(context, 2, new String[]{"3天内", "7天内", "30天内"});
    }

    public View secView() {
        return firstView();
    }
}
