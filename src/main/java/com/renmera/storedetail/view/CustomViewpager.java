/*
 * ViewPager whose height follows the measured height of the page at the current item index instead
 * of filling the offered height. onMeasure lets the superclass measure all pages and remeasures
 * that child with the pager's own specs. It then passes the child to measureHeight, which applies
 * the parent's height constraint.
 */
package com.renmera.storedetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * <br />
 *
 * @Description: <br/>
 * 继承viewpager，修改部分onMeasure实现动态的高度调整 <br/>
 */
public class CustomViewpager extends ViewPager {
    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 测量子View
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //super会造成child的re-measure，保证调用position的child一定被测量过；
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 获取当前页面的view
        View child = getChildAt(getCurrentItem());
        if (child != null) {

            // 测量子View大小
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
        // 设置自定义ViewPager的宽高
        setMeasuredDimension(getMeasuredWidth(), measureHeight(heightMeasureSpec, child));
    }

    /**
     * 确定自定义ViewPager的高度，判断是否超过可占有的屏幕高度
     */
    private int measureHeight(int heightMeasureSpec, View view) {
        // Example: AT_MOST 800 with a 1200 px child gives 800, and with a 500 px child gives 500.
        // Under UNSPECIFIED the child height is used uncapped, and with no child the result is 0.
        int result = 0;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);

        if (mode == MeasureSpec.EXACTLY) {// 明确指定大小
            result = size;
        } else {

            // 当前页面view高度
            if (view != null) {
                result = view.getMeasuredHeight();
            }

            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }
        return result;
    }

    public void measeureView(View v) {
        v.measure(0, 0);
        v.getMeasuredWidth();
        v.getMeasuredHeight();
    }
}
