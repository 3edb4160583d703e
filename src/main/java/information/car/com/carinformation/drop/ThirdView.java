package information.car.com.carinformation.drop;

import android.content.Context;
import android.view.View;

/**
 * 地区筛选
 */
public class ThirdView extends FirstView {

    public ThirdView(Context context) {
        super(context, 3, new String[]{"北京", "上海", "广州", "深圳", "天津"});
    }

    public View thirdView() {
        return firstView();
    }
}
