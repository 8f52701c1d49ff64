/*
 * Places children left to right and wraps them onto a new row when the next child, margins
 * included, would pass the available width. onMeasure runs the wrap test against the measure
 * spec's width to total the widest row and the summed row heights. onLayout repeats the grouping
 * against the final width, stores each row's views and tallest height in two member lists, then
 * places rows top to bottom. Both passes cast child params to the MarginLayoutParams that
 * generateLayoutParams supplies.
 */
package com.renmera.commonui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //当前ViewGroup占据的宽
        int flowWidth = 0;
        //当前ViewGroup占据的高
        int flowHeight = 0;

        //一行中子View占据的总宽
        int lineWidth  = 0;
        //一行中子View占据的单行最高的高
        int lineHeight = 0;

        //获取测量模式和尺寸
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int itemCount = getChildCount();

        for(int i = 0; i < itemCount; i++) {

            View childView = getChildAt(i);
            //测量childView的大小
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            //获取childView的LayoutParameter
            MarginLayoutParams childParams = (MarginLayoutParams) childView.getLayoutParams();
            //计算childView占据的实际宽高
            int childActualWidth  = childView.getMeasuredWidth() + childParams.leftMargin + childParams.rightMargin;
            int childActualHeight = childView.getMeasuredHeight() + childParams.topMargin + childParams.bottomMargin;

            //一个childView宽如果大于父View可用宽，则需要进行换行，不换行的情况
            if(lineWidth + childActualWidth <= widthSize) {
                // Example with widthSize 300 and children 120x40, 120x50, 120x30 (margins
                // included): the first two make a row 240 wide and 50 tall, the third wraps, so
                // flowWidth becomes 240 and flowHeight 50.
                lineWidth += childActualWidth;
                //高度为同一行最大高度
                lineHeight = Math.max(lineHeight, childActualHeight);
            }
            //需要进行换行
            else {
                //进行换行我们获取一行占据的最大宽度，这里保存的是多个行中最大的宽度
                flowWidth = Math.max(lineWidth, flowWidth);
                //在换行前累加高度，这里保存的是多行高度总和
                flowHeight += lineHeight;

                //换行后，刷新本行宽高
                lineWidth  = childActualWidth;
                // A child wider than widthSize also lands here, even as the first child, and then
                // fills a row by itself.
                lineHeight = childActualHeight;
            }

            //最后一个item
            if(i == itemCount - 1) {

                // The row still open after the loop is counted only here, finishing the example at
                // 240 by 80; with no children both totals stay 0.
                flowHeight += lineHeight;
                flowWidth = Math.max(flowWidth, lineWidth);
            }
        }

        //父容器设置的是宽度精确值
        if(widthMode == MeasureSpec.EXACTLY) {
            flowWidth = widthSize;
        }
        //这里结合业务场景，我们假定如果父容器设置的是高度精确值，且已经确定好高度，且数据是静态的，又考虑到复杂的情况
        //这里直接指定父容器的高度精确值
        if(heightMode == MeasureSpec.EXACTLY) {
            // In EXACTLY mode the given sizes replace the computed totals, whatever the children
            // need.
            flowHeight = heightSize;
        }
        //设置当前View实际宽高
        setMeasuredDimension(flowWidth, flowHeight);
    }

    //保存每行子View的链表
    private List<List<View>> mAllChildViews = new ArrayList<>();

    //保存每行最大高度的链表
    private List<Integer> mLineHeight = new ArrayList<>();


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //清空保存数据链表，避免影响下次执行
        mAllChildViews.clear();
        // These lists outlive each call, so rows are rebuilt from scratch every layout pass.
        mLineHeight.clear();


        int childLeft = 0;
        int childRight = 0;
        int childTop = 0;
        int childBottom = 0;

        //当前ViewGroup的宽度
        int width = getWidth();


        List<View> lineViews = new ArrayList<>();

        //一行中子View占据的单行最高的高
        int lineHeight = 0;
        //一行中子View占据的总宽
        int lineWidth  = 0;

        int childCount = getChildCount();

        for(int i = 0; i < childCount; i++) {

            View childView = getChildAt(i);
            MarginLayoutParams childParams = (MarginLayoutParams) childView.getLayoutParams();


            // Wrapping uses the final width from getWidth, and closes the row before adding the
            // child that would pass the right edge.
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();

            //换行，已经超出了当前ViewGrouop可用宽度
            if(lineWidth + childWidth + childParams.leftMargin + childParams.rightMargin > width) {

                //保存当前行高并累加，保存一行的childView并刷新，以便于摆放下一行的childView
                mLineHeight.add(lineHeight);
                mAllChildViews.add(lineViews);

                // The wrapping child always starts the new row; if the very first child is too
                // wide, an empty row of height 0 is stored before it.
                lineHeight = 0;
                lineWidth = 0;
                lineViews = new ArrayList<>();
            }

            lineHeight = Math.max(lineHeight, childHeight + childParams.topMargin + childParams.bottomMargin);
            //累加行宽
            lineWidth += childWidth + childParams.leftMargin + childParams.rightMargin;

            lineViews.add(childView);
        }
        //加上最后一行
        mLineHeight.add(lineHeight);
        // Added unconditionally, so with no children the lists hold one empty row.
        mAllChildViews.add(lineViews);

        //记录按行布局的上部位置
        int curTop = 0;

        int lineNum = mAllChildViews.size();
        for(int i = 0; i < lineNum; i++) {

            lineViews = mAllChildViews.get(i);
            //当前行的最大高度
            lineHeight = mLineHeight.get(i);

            //记录按行布局的左部位置
            int curLeft = 0;

            for(int j = 0; j < lineViews.size();j++) {

                View childView = lineViews.get(j);

                // Visibility is checked only here, so a GONE child is still grouped into a row and
                // counts toward wrapping and row height.
                if(childView.getVisibility() != View.GONE) {

                    MarginLayoutParams childParams = (MarginLayoutParams) childView.getLayoutParams();
                    //计算每个ChildView的上下左右位置
                    childLeft = curLeft + childParams.leftMargin;
                    // Offsets start at 0 with no padding, and each child sits at its row's top
                    // plus its top margin, so shorter children align to the row top.
                    childTop = curTop + childParams.topMargin;
                    childRight =childLeft + childView.getMeasuredWidth();
                    childBottom = childTop + childView.getMeasuredHeight();
                    //摆放ChildView
                    //curTop为按行布局的上部的基准位置
                    curLeft += childView.getMeasuredWidth() + childParams.leftMargin +childParams.rightMargin;
                    childView.layout(childLeft,childTop,childRight,childBottom);
                }
            }
            //累加下一行的top值
            curTop += lineHeight;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // XML children get MarginLayoutParams here, which the casts in onMeasure and onLayout rely
        // on.
        return new MarginLayoutParams(getContext(),attrs);
    }
}
