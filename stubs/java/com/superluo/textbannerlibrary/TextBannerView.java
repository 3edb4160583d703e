/*
 * Stand-in for TextBannerView (not served by any registry): shows one string at a time, turns to the next every
 * 3 s while started, and reports a tap with the shown string and its index.
 */
package com.superluo.textbannerlibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TextBannerView extends RelativeLayout {
    private static final long INTERVAL = 3000;

    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> data = new ArrayList<>();
    private ITextBannerItemClickListener listener;
    private int index;
    private boolean started;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (data.size() > 1) {
                // The text is swapped with no in or out animation, unlike the real TextBannerView,
                // which animates each change and reads its interval and text style from XML
                // attributes.
                show((index + 1) % data.size());
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL);
        addView(textView, params);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && index < data.size()) {
                    listener.onItemClick(data.get(index), index);
                }
            }
        });
    }

    public void setDatas(List<String> datas) {
        data.clear();
        if (datas != null) {
            data.addAll(datas);
        }
        show(0);
    }

    public void setItemOnClickListener(ITextBannerItemClickListener listener) {
        this.listener = listener;
    }

    public void startViewAnimator() {
        if (!started) {
            started = true;
            handler.postDelayed(turn, INTERVAL);
        }
    }

    public void stopViewAnimator() {
        started = false;
        handler.removeCallbacks(turn);
    }

    private void show(int i) {
        index = i;
        textView.setText(i < data.size() ? data.get(i) : "");
    }
}
