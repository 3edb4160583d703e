/*
 * Drives an on-screen digit keyboard found in an activity's layout. Every TextView key with text
 * gets this class as its click listener. Digit taps and delete taps become position-based calls on
 * the listener. index tracks the next free position, from 0 up to count.
 */
package information.car.com.carinformation.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import information.car.com.carinformation.R;

/**
 * 页面上的数字键盘（R.id.keyboard）：按数字键依次填入第index位，删除键退回一位
 */
public class KeyboardUtil implements View.OnClickListener {
    private final View keyboard;
    private final int count;
    private int index;
    private TextChangeListener listener;

    public KeyboardUtil(Activity activity, int count) {
        this.count = count;
        keyboard = activity.findViewById(R.id.keyboard);
        bindKeys(keyboard);
    }

    private void bindKeys(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                bindKeys(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        String key = ((TextView) v).getText().toString();
        if (listener == null) {
            return;
        }
        // A single digit fills position index and moves forward. Any other key text counts as
        // delete: it steps back and clears that position. With count 6 and index at 6, further
        // digits are ignored.
        if (key.matches("\\d")) {
            if (index < count) {
                listener.addText(index++, key);
            }
        } else if (index > 0) {
            listener.delText(--index);
        }
    }

    public void showKeyboard() {
        keyboard.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        keyboard.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return keyboard.getVisibility() == View.VISIBLE;
    }

    public void setOnTextChangeListener(TextChangeListener listener) {
        this.listener = listener;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public interface TextChangeListener {
        void addText(int index, String sub);

        void delText(int index);
    }
}
