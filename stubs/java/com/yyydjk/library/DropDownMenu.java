/*
 * Stand-in for dongjunkun's DropDownMenu (not served by any registry): a row of tabs over the content view;
 * tapping tab i opens popup i over the content, tapping it again (or the shade below it) closes it.
 */
package com.yyydjk.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DropDownMenu extends LinearLayout {
    private static final int TEXT_COLOR = 0xFF333333;
    private static final int SELECTED_TEXT_COLOR = 0xFFE53935;

    private final LinearLayout tabBar;
    private final FrameLayout container;
    private final FrameLayout popupHolder;
    private final List<TextView> tabs = new ArrayList<>();
    private final List<View> popups = new ArrayList<>();
    private int current = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        tabBar.setOrientation(HORIZONTAL);
        tabBar.setBackgroundColor(Color.WHITE);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        container = new FrameLayout(context);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        popupHolder = new FrameLayout(context);
        popupHolder.setVisibility(GONE);
        View shade = new View(context);
        shade.setBackgroundColor(0x88000000);
        shade.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        popupHolder.addView(shade, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tab texts and popup views differ in number");
        }
        closeMenu();
        tabBar.removeAllViews();
        tabs.clear();
        for (View popup : popups) {
            popupHolder.removeView(popup);
        }
        popups.clear();
        container.removeAllViews();

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        for (int i = 0; i < tabTexts.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setTextColor(TEXT_COLOR);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (current == index) {
                        closeMenu();
                    } else {
                        open(index);
                    }
                }
            });
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabs.add(tab);

            View popup = popupViews.get(i);
            detach(popup);
            popup.setVisibility(GONE);
            popupHolder.addView(popup, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT, Gravity.TOP));
            popups.add(popup);
        }

        detach(contentView);
        contentView.setVisibility(VISIBLE);
        container.addView(contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        container.addView(popupHolder, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    public void closeMenu() {
        if (current == -1) {
            return;
        }
        popups.get(current).setVisibility(GONE);
        tabs.get(current).setTextColor(TEXT_COLOR);
        popupHolder.setVisibility(GONE);
        current = -1;
    }

    public boolean isShowing() {
        return current != -1;
    }

    private void open(int index) {
        closeMenu();
        current = index;
        popups.get(index).setVisibility(VISIBLE);
        tabs.get(index).setTextColor(SELECTED_TEXT_COLOR);
        popupHolder.setVisibility(VISIBLE);
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
