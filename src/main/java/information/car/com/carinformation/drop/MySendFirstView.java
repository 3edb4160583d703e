/*
 * A panel with code 1 over eight fixed category labels; MySendFirstView() only returns the list
 * from firstView().
 */
package information.car.com.carinformation.drop;

import android.content.Context;
import android.view.View;

/**
 * 我的发布的分类筛选
 */
public class MySendFirstView extends FirstView {

    public MySendFirstView(Context context) {
        super(context, 1, new String[]{"车资源", "渠道对接", "智能团", "系统开发", "商务合作", "商业培训", "本地车市", "服务"});
    }

    public View MySendFirstView() {
        return firstView();
    }
}
