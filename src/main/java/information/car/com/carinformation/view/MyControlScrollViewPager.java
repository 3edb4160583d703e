package information.car.com.carinformation.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 可控制滑动的ViewPager（默认可左右滑动）
 */
public class MyControlScrollViewPager extends ViewPager {

    public MyControlScrollViewPager(Context context) {
        super(context);
    }

    public MyControlScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
