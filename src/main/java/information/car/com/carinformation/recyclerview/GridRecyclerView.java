/*
 * A RecyclerView subclass whose three constructors only forward their arguments to the parent, so
 * it behaves exactly like RecyclerView.
 */
package information.car.com.carinformation.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 发布分类的网格和列表
 */
public class GridRecyclerView extends RecyclerView {

    public GridRecyclerView(Context context) {
        super(context);
    }

    /**
     * The context-and-attributes constructor is the one Android calls when the view is inflated
     * from XML, so it must stay.
     */
    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
