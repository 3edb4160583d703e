/*
 * Gives every item the same padding on all four sides, which RecyclerView asks for through
 * getItemOffsets when it lays items out.
 */
package information.car.com.carinformation.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 每个格子四周留出相同的间距（像素）
 */
public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
    private final int mItemOffset;

    public ItemOffsetDecoration(int itemOffset) {
        mItemOffset = itemOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Overwrites whatever the super call set. Neighbouring items end up two offsets apart:
        // with an offset of 8, items sit 16 px apart and 8 px from the list's edges.
        outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
    }
}
