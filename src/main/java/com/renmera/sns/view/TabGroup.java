package com.renmera.sns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Two (or more) text tabs over a sliding background: the TextViews the layout puts inside it are
 * the tabs; a tap checks one. The background picture (getTabBg) sits behind the checked tab.
 */
public class TabGroup extends FrameLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(TabGroup group, int tabId);
    }

    public interface OnTabBgChangeListener {
        void onTabBgChanged(TabGroup group, int tabId);
    }

    private final ImageView tabBg;
    private final LinearLayout tabs;
    private int checkedId = View.NO_ID;
    private OnCheckedChangeListener onCheckedChangeListener;
    private OnTabBgChangeListener onTabBgChangeListener;

    public TabGroup(Context context) {
        this(context, null);
    }

    public TabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabBg = new ImageView(context);
        tabBg.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(tabBg, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // the tabs of the layout move into the row, each taking an equal share of the width
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                removeViewAt(i);
                tabs.addView(child, 0, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                child.setOnClickListener(v -> check(v.getId()));
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    public void setOnTabBgChangeListener(OnTabBgChangeListener listener) {
        onTabBgChangeListener = listener;
    }

    public TextView getView(int id) {
        return (TextView) tabs.findViewById(id);
    }

    public ImageView getTabBg() {
        return tabBg;
    }

    public int getCheckedId() {
        return checkedId;
    }

    /**
     * Checks the tab with this id, moves the background behind it and tells the listeners.
     */
    public void check(int id) {
        View tab = tabs.findViewById(id);
        if (tab == null) {
            return;
        }
        checkedId = id;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(tabs.getChildAt(i) == tab);
        }
        post(() -> {
            LayoutParams lp = (LayoutParams) tabBg.getLayoutParams();
            lp.width = tab.getWidth();
            lp.leftMargin = tab.getLeft();
            tabBg.setLayoutParams(lp);
        });
        if (onTabBgChangeListener != null) {
            onTabBgChangeListener.onTabBgChanged(this, id);
        }
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, id);
        }
    }
}
