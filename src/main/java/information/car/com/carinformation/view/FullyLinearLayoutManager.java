package information.car.com.carinformation.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 嵌套在滚动页面里的RecyclerView用的布局管理器
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
