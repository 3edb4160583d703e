/*
 * Turns a mainly sideways swipe across a row into showing or hiding that row's last child view.
 * The starting point is recorded while intercepting. A sideways move beyond the touch slop takes
 * the gesture away from the rows, and the release in onTouchEvent decides the direction.
 */
package information.car.com.carinformation.swp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * 左滑显示行尾操作按钮（行布局的最后一个子View），右滑收起
 */
public class SwipeListView extends ListView {
    /**
     * The system distance, in pixels, that a finger must move before it counts as a drag.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private int downPosition;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            // The row under the finger at the start, or INVALID_POSITION if the touch fell between
            // rows.
            downPosition = pointToPosition((int) downX, (int) downY);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX;
            // The sideways distance must exceed both the slop and the vertical distance, so
            // ordinary vertical scrolling still reaches the list.
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dx = ev.getX() - downX;
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > touchSlop
                && Math.abs(dx) > Math.abs(ev.getY() - downY) && downPosition != INVALID_POSITION) {
            // Adapter positions are converted to child indexes because only visible rows are
            // children. For example, position 12 with first visible position 10 is child 2.
            View row = getChildAt(downPosition - getFirstVisiblePosition());
            if (row instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) row;
                // A negative dx (swipe left) shows the last child; a swipe right hides it.
                group.getChildAt(group.getChildCount() - 1).setVisibility(dx < 0 ? View.VISIBLE : View.GONE);
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
