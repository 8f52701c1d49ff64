/*
 * Row of bar-shaped indicators, one per page, that follows a ViewPager by registering itself as
 * the pager's page change listener. setupWithViewPager creates pageNum bars of 15 by 2 dp, the
 * first in the selected color and the rest in the unselected color. onPageSelected recolors the
 * bars so that only the one at the new position shows as selected. All three page callbacks are
 * then passed on to an optional PageStateListener.
 */
package com.renmera.exerciseplan.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.renmera.exerciseplan.R;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 对viewpager的包裹组件，适配viewpager的scrollListener
 */
public class ViewPagerIndicatorView extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * Bars in page order, so a list index equals the page position handed to onPageSelected.
     */
    private List<View> dotViewLists = new ArrayList<>();
    /**
     * viewpager移动过程中的实现
     */
    public interface PageStateListener{
        void onPageScrolled(int position,float positionOffset,int positionOffsetPixels);
        /**
         * 页面被选中
         * @param position
         */
        void onPageSelected(int position);

        void onPageScrollStateChanged(int position);
    }
    private int selectedColor = Color.WHITE;
    /**
     * Field initializers run after the superclass constructor, so getContext() already returns the
     * context here.
     */
    private int unSelectedColor = ContextCompat.getColor(getContext(),R.color.text_color_white50);
    /**
     * Set only by the three-argument setupWithViewPager; while it is null, page events just
     * recolor the bars.
     */
    PageStateListener viewpagerStateListener;
    public ViewPagerIndicatorView(Context context) {
        super(context);
        init(context);
    }

    public ViewPagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewPagerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    private void init(Context context) {
    }

    /**
     * 绑定viewpager与indicator
     * @param viewpager 绑定的viewpager
     * @param pageNum 页数
     */
    public void setupWithViewPager(ViewPager viewpager, int pageNum){
        /**线条模式设置整个布局的居中*/
        setGravity(Gravity.CENTER);
        viewpager.addOnPageChangeListener(this);
        dotViewLists.clear();
        for (int i = 0; i < pageNum; i++) {
            ImageView dot = new ImageView(getContext());
            // The first bar starts selected whatever page the pager shows; the colors follow the
            // pager from the next onPageSelected.
            if (i == 0){
                dot.setBackgroundColor(selectedColor);
            }else{
                dot.setBackgroundColor(unSelectedColor);
            }
            /**设置dot的尺寸和之间的间隔*/
            LayoutParams params = new LayoutParams(DensityUtils.dip2px(15),DensityUtils.dip2px(2));
            // 2 dp on each side leaves 4 dp between neighboring bars.
            params.setMargins(DensityUtils.dip2px(2),0,DensityUtils.dip2px(2),0);
            dot.setLayoutParams(params);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            addView(dot);
            dotViewLists.add(dot);
        }
    }

    /**
     * 添加viewpager页移动过程中的实现
     */
    public void setupWithViewPager(ViewPager viewpager, int pageNum,PageStateListener listener){
        this.setupWithViewPager(viewpager, pageNum);
        // Stored after the two-argument setup has run; passing null here removes an earlier
        // listener.
        this.viewpagerStateListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (viewpagerStateListener != null){
            viewpagerStateListener.onPageScrolled(position,positionOffset,positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // A position with no matching bar, for example 3 when there are three bars, leaves every
        // bar unselected.
        for (int i = 0; i < dotViewLists.size(); i++) {
            if (i == position) {
                dotViewLists.get(i).setBackgroundColor(selectedColor);
            } else {
                dotViewLists.get(i).setBackgroundColor(unSelectedColor);
            }
        }
        if (viewpagerStateListener != null){
            viewpagerStateListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (viewpagerStateListener != null){
            viewpagerStateListener.onPageScrollStateChanged(state);
        }
    }
}
