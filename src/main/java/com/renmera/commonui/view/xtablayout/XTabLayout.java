package com.renmera.commonui.view.xtablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.google.android.material.tabs.TabLayout;

/**
 * The app's tab strip: material's TabLayout with tabs that expose their label and icon views, a
 * number of tabs that share the width equally ({@link #setxTabDisplayNum}), tab paddings that
 * can be set from code, and selection listeners that receive {@link Tab}s.
 */
public class XTabLayout extends TabLayout {

    /** Hears the selection of tabs. */
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        default void onTabUnselected(Tab tab) {
        }

        default void onTabReselected(Tab tab) {
        }
    }

    /** A listener that only cares about the newly selected tab. */
    public interface TabSelectedListener extends OnTabSelectedListener {
    }

    /** A tab whose default view's label and icon can be styled directly. */
    public static class Tab extends TabLayout.Tab {

        @NonNull
        @Override
        public Tab setText(@Nullable CharSequence text) {
            super.setText(text);
            return this;
        }

        @NonNull
        @Override
        public Tab setCustomView(@Nullable View view) {
            super.setCustomView(view);
            return this;
        }

        /** The label of the tab's own view (null while a custom view replaces it). */
        @Nullable
        public TextView getCustomTextView() {
            return findChild(TextView.class);
        }

        /** The icon of the tab's own view (null while a custom view replaces it). */
        @Nullable
        public ImageView getCustomIconView() {
            return findChild(ImageView.class);
        }

        private <V extends View> V findChild(Class<V> type) {
            if (view == null) {
                return null;
            }
            for (int i = 0; i < view.getChildCount(); i++) {
                View child = view.getChildAt(i);
                if (type.isInstance(child) && child.getParent() == view && child != getCustomView()) {
                    return type.cast(child);
                }
            }
            return null;
        }
    }

    private int displayNum;
    private int tabPaddingStartPx = -1;
    private int tabPaddingEndPx = -1;
    private int indicatorHeight;
    private BaseOnTabSelectedListener<TabLayout.Tab> selectedAdapter;

    public XTabLayout(@NonNull Context context) {
        super(context);
    }

    public XTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected TabLayout.Tab createTabFromPool() {
        return new Tab();
    }

    @NonNull
    @Override
    public Tab newTab() {
        return (Tab) super.newTab();
    }

    @Nullable
    @Override
    public Tab getTabAt(int index) {
        return (Tab) super.getTabAt(index);
    }

    /** How many tabs share the strip's width equally; 0 leaves the widths to the tab mode. */
    public void setxTabDisplayNum(int num) {
        this.displayNum = num;
        requestLayout();
    }

    public void setTabPaddingStart(int px) {
        tabPaddingStartPx = px;
        applyPaddings();
    }

    public void setTabPaddingEnd(int px) {
        tabPaddingEndPx = px;
        applyPaddings();
    }

    /** Without the default gap the tabs lose their start and end padding. */
    public void setHasDefaultGap(boolean hasDefaultGap) {
        if (!hasDefaultGap) {
            setTabPaddingStart(0);
            setTabPaddingEnd(0);
        }
    }

    @Override
    public void setSelectedTabIndicatorHeight(int height) {
        indicatorHeight = height;
        super.setSelectedTabIndicatorHeight(height);
    }

    public int getSelectedTabIndicatorHeight() {
        return indicatorHeight;
    }

    private void applyPaddings() {
        for (int i = 0; i < getTabCount(); i++) {
            TabLayout.Tab tab = super.getTabAt(i);
            if (tab != null && tab.view != null) {
                ViewCompat.setPaddingRelative(tab.view,
                        tabPaddingStartPx >= 0 ? tabPaddingStartPx : ViewCompat.getPaddingStart(tab.view),
                        tab.view.getPaddingTop(),
                        tabPaddingEndPx >= 0 ? tabPaddingEndPx : ViewCompat.getPaddingEnd(tab.view),
                        tab.view.getPaddingBottom());
            }
        }
    }

    @Override
    public void addTab(@NonNull TabLayout.Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        applyPaddings();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (displayNum > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int tabWidth = MeasureSpec.getSize(widthMeasureSpec) / displayNum;
            for (int i = 0; i < getTabCount(); i++) {
                TabLayout.Tab tab = super.getTabAt(i);
                if (tab != null && tab.view != null) {
                    tab.view.setMinimumWidth(tabWidth);
                    ViewGroup.LayoutParams lp = tab.view.getLayoutParams();
                    if (lp instanceof LinearLayout.LayoutParams) {
                        lp.width = tabWidth;
                        ((LinearLayout.LayoutParams) lp).weight = 0;
                    }
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Adds a listener that receives {@link Tab}s. */
    public void addOnTabSelectedListener(final OnTabSelectedListener listener) {
        addOnTabSelectedListener(adapt(listener));
    }

    /** Replaces the listener set before through this method. */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        if (selectedAdapter != null) {
            removeOnTabSelectedListener(selectedAdapter);
            selectedAdapter = null;
        }
        if (listener != null) {
            selectedAdapter = adapt(listener);
            addOnTabSelectedListener(selectedAdapter);
        }
    }

    private static BaseOnTabSelectedListener<TabLayout.Tab> adapt(final OnTabSelectedListener listener) {
        return new BaseOnTabSelectedListener<TabLayout.Tab>() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                listener.onTabSelected((Tab) tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                listener.onTabUnselected((Tab) tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                listener.onTabReselected((Tab) tab);
            }
        };
    }
}
