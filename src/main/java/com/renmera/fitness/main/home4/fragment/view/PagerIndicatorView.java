/*
 * Row of dot indicators kept in step with a ViewPager. setupWithViewPager registers the view as a
 * page-change listener and builds one dot per page, with the first dot marked selected.
 * onPageSelected then repaints every dot from the shared drawables. All three page callbacks are
 * also forwarded to an optional PageStateListener.
 */
package com.renmera.fitness.main.home4.fragment.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.renmera.fitness.R;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class PagerIndicatorView extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * Dots in page order, so index i matches page i; rebuilt by each setupWithViewPager call.
     */
    private List<View> dotViewLists = new ArrayList<>();
    /**
     * Field initializers run after the LinearLayout constructor, so getContext is already set
     * here. Each drawable instance is shared by all dots.
     */
    private Drawable selectedColor = ContextCompat.getDrawable(getContext(), R.drawable.shape_dark_oval_666666);
    private Drawable unSelectedColor = ContextCompat.getDrawable(getContext(), R.drawable.shape_black_10_oval_dddddd);
    /**
     * Optional receiver of forwarded page events; set only by the three-argument
     * setupWithViewPager overload.
     */
    PageStateListener viewpagerStateListener;

    public PagerIndicatorView(Context context) {
        super(context);
        init(context);
    }

    public PagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PagerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
    }

    public void setupWithViewPager(ViewPager viewPager, int count) {
        this.setGravity(Gravity.CENTER);
        viewPager.addOnPageChangeListener(this);
        if (dotViewLists == null) {
            return;
        }
        // Old dots are cleared first so that repeated setups do not stack rows.
        this.removeAllViews();
        dotViewLists.clear();
        for (int i = 0; i < count; i++) {
            View dotView = new ImageView(getContext());
            if (i == 0) {
                dotView.setBackground(selectedColor);
            } else {
                dotView.setBackground(unSelectedColor);
            }
            // Each dot is 5dp square with 2dp on each side, so it takes 9dp of width; four pages
            // give a 36dp row.
            LayoutParams params = new LayoutParams(DensityUtils.dip2px(5), DensityUtils.dip2px(5));
            params.setMargins(DensityUtils.dip2px(2), 0, DensityUtils.dip2px(2), 0);
            dotView.setLayoutParams(params);

            // 下面这两个方法必须要设置，因为默认是vertical, 这里会有效果显示出来，如果不设置默认是显示在左边
            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER);
            addView(dotView);
            dotViewLists.add(dotView);
        }
    }

    public void setupWithViewPager(ViewPager viewPager, int count, PageStateListener listener) {
        setupWithViewPager(viewPager, count);
        // The listener is stored only after the dots are built and the page listener is
        // registered.
        viewpagerStateListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (viewpagerStateListener != null)
            viewpagerStateListener.onPageScrolled(position,positionOffset,positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // A position outside the dot range leaves every dot unselected.
        for (int i = 0; i < dotViewLists.size(); i++) {
            if (i == position) {
                dotViewLists.get(i).setBackground(selectedColor);
            } else {
                dotViewLists.get(i).setBackground(unSelectedColor);
            }
        }
        if (viewpagerStateListener != null)
            viewpagerStateListener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (viewpagerStateListener != null)
            viewpagerStateListener.onPageScrollStateChanged(state);
    }

    public interface PageStateListener {

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);

    }
}
