/*
 * Arranges child views left to right and wraps them into new rows when the next child would exceed
 * the measured width, optionally centring each row. onMeasure groups visible children into rows
 * and stores each row's views, height and width in three parallel lists, and onLayout places
 * children from those lists, so a layout pass must follow a measure pass. addChildTextView fills
 * the group with tappable text tags and tracks their selection in a map from child index to flag,
 * in single or multi mode. Tag appearance swaps between the checked and unchecked background and
 * colour values set through the setters.
 */
package com.renmera.commonui.view4;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectorFlowLayout extends ViewGroup {

    /**
     * When true, onLayout shifts each row right by half of its unused content width.
     */
    private boolean centerHorizontal; // 是否水平居中
    private int maxCheckNum = 0;
    /**
     * False means single selection, where choosing an item unselects the one in lastCheckedItem;
     * true toggles each item on its own.
     */
    private boolean isMultSelect = false;

    /**
     * When true, the tag click handler returns before changing any state, so taps do nothing;
     * selectItem does not read this flag.
     */
    private boolean isEnable = false;

    /**
     * Child index of the most recent selection, or -1 for none; in single mode it is the only
     * index that can map to true.
     */
    private int lastCheckedItem = -1;
    // 存放所有View的容器 绘制的时候用
    private List<List<View>> mAllViews = new ArrayList<>();
    /**
     * Per row, the tallest child height plus its vertical margins, indexed like mAllViews.
     */
    private List<Integer> mLineHeight = new ArrayList<>();
    /**
     * Per row, the summed child widths and horizontal margins plus both horizontal paddings.
     */
    private List<Integer> mLineWidth = new ArrayList<>();
    /**
     * Child index to selected flag; getCheckedItem returns keys in this HashMap's iteration order.
     */
    private Map<Integer, Boolean> checkViews = new HashMap<>();
    // 背景 (默认系统对应背景)
    private int unCheckBackground;
    // 选中背景
    private int checkBackground;
    // 文字颜色 (默认系统对应值)
    private int unCheckTextColor;
    // 选中文字颜色
    private int checkTextColor;
    private Context mContext;
    private OnItemChildClickListener onItemChildClickListener;

    public SelectorFlowLayout(Context context) {
        super(context);
        this.mContext = mContext;
    }

    public SelectorFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = mContext;
        initFromAttributes(context, attrs);
    }

    public SelectorFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(context, attrs);
    }


    private void initFromAttributes(Context context, AttributeSet attrs) {

    }

    @Override
    protected SelectorFlowLayout.LayoutParams generateDefaultLayoutParams() {
        return new SelectorFlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public SelectorFlowLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new SelectorFlowLayout.LayoutParams(getContext(), attrs);
    }

    /**
     * Only width and height are copied, so margins on a MarginLayoutParams source are not carried
     * over.
     */
    @Override
    protected SelectorFlowLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new SelectorFlowLayout.LayoutParams(lp.width, lp.height);
    }

    /**
     * 是否水平居中
     */
    public boolean isCenterHorizontal() {
        return centerHorizontal;
    }

    /**
     * 设置是否水平居中
     */
    public void setCenterHorizontal(boolean centerHorizontal) {
        // XOR is true only when the new value differs, so setting the same value does not request
        // a layout.
        if (this.centerHorizontal ^ centerHorizontal) {
            this.centerHorizontal = centerHorizontal;
            requestLayout();
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size recorded here is replaced by setMeasuredDimension at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int cCount = getChildCount();

        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();

        // wrap_content
        int width = 0;
        int height = 0;

        // 每行宽度从水平padding开始累加
        int lineWidth = horizontalPadding;
        int lineHeight = 0;

        // currentWidth is never advanced, so every child is measured as if it had the whole width
        // minus padding and its own margins.
        int currentWidth = horizontalPadding;
        int currentHeight = verticalPadding;

        // The row lists are rebuilt on each measure; onLayout reads whatever the last measure
        // left.
        mAllViews.clear();
        mLineHeight.clear();
        mLineWidth.clear();

        List<View> lineViews = new ArrayList<>();
        // 遍历所有的孩子
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // 测量子View的宽和高
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int childWidth = 0;
            int childHeight = 0;

            LayoutParams lp = (LayoutParams) child.getLayoutParams();

            int horizontalMargin = lp.leftMargin + lp.rightMargin;
            int verticalMargin = lp.topMargin + lp.bottomMargin;

            // 子元素实际占用宽度 = 宽度 + 水平Margin
            childWidth += horizontalMargin;
            // 子元素实际占用高度 = 高度 + 垂直Margin
            childHeight += verticalMargin;

            // 子元素度量的宽度 = 额外占用的 + 子元素实际占用宽度
            int cWidth = getChildMeasureSpec(widthMeasureSpec, currentWidth + childWidth,
                    lp.width);
            // 子元素度量的高度 = 额外占用的 + 子元素实际占用高度
            int cHeight = getChildMeasureSpec(heightMeasureSpec, verticalPadding + childHeight,
                    lp.height);

            child.measure(cWidth, cHeight);

            childWidth += child.getMeasuredWidth();
            childHeight += child.getMeasuredHeight();

            /**
             * 如果需要换行
             */
            if (lineWidth + childWidth > sizeWidth) {
                width = Math.max(width, lineWidth);

                // 记录当前高度和子View 然后新占一行
                currentHeight += lineHeight;
                mLineHeight.add(lineHeight);
                mLineWidth.add(lineWidth);
                mAllViews.add(lineViews);
                lineViews = new ArrayList<>();

                // 换行
                lineWidth = horizontalPadding;
                lineHeight = 0;

            }

            /**
             * 未换行累加
             */
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);// 行高

            lineViews.add(child);

        }

        // 最后一行未加入
        width = Math.max(width, lineWidth);
        currentHeight += lineHeight;
        mLineHeight.add(lineHeight);
        mLineWidth.add(lineWidth);
        mAllViews.add(lineViews);


        width = modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width;
        // Without an exact height, the result is the sum of row heights plus vertical padding.
        height = modeHeight == MeasureSpec.EXACTLY ? sizeHeight : currentHeight;

        setMeasuredDimension(width, height);

    }

    @Override
    protected void onLayout(boolean b, int i0, int i1, int i2, int i3) {
        int left, top, right, bottom;

        int lineCount = mAllViews.size();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        // Content width between the paddings, used to centre rows.
        int messageWidth = getWidth() - paddingLeft - paddingRight;
        for (int row = 0; row < lineCount; row++) {

            List<View> lineViews = mAllViews.get(row);

            int lineHeight = mLineHeight.get(row);

            // Removes the paddings counted in mLineWidth, leaving only children and their margins.
            int sumLineWidth = mLineWidth.get(row) - paddingLeft - paddingRight;

            if (centerHorizontal) {

                // Example: content width 300, row width 200, paddingLeft 10: left = (300 - 200) /
                // 2 + 10 = 60.
                int startPosForRow = (messageWidth - sumLineWidth) / 2 + paddingLeft;

                left = startPosForRow;
            } else {
                left = paddingLeft;
            }


            // 遍历所有的View
            for (int i = 0; i < lineViews.size(); i++) {
                View child = lineViews.get(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }

                LayoutParams lp = (LayoutParams) child.getLayoutParams();

                // 计算childView的left,top,right,bottom
                int childLeft = left + lp.leftMargin;
                // paddingTop serves as the running top of the current row, so every child is
                // aligned to its row's top.
                top = paddingTop + lp.topMargin;

                right = childLeft + child.getMeasuredWidth();
                bottom = top + child.getMeasuredHeight();
                // Right and bottom are clipped to the content area minus the child's margin, so an
                // oversized child is cut off at the padding.
                child.layout(childLeft, top, Math.min(right, getWidth() - paddingRight - lp.rightMargin), Math.min(bottom, getHeight() - paddingBottom - lp.bottomMargin));

                // Advances by measured width plus both margins, matching the widths summed in
                // onMeasure.
                left += child.getMeasuredWidth() + lp.rightMargin + lp.leftMargin;
            }
            // Moves the row top down by this row's height for the next row.
            paddingTop += lineHeight;
        }


    }


    /**
     * 加载tabs
     */
    public void addChildTextView(List<String> data, final Activity activity) {
        // Replaces all children and resets selection, so child indices match positions in data.
        removeAllViews();
        checkViews.clear();
        lastCheckedItem = -1;
        // One params instance with fixed dp margins is shared by every tag.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(DensityUtils.dip2px(4), DensityUtils.dip2px(6), DensityUtils.dip2px(4), DensityUtils.dip2px(6));
        for (int i = 0; i < data.size(); i++) {
            final int index = i;
            // Seeds every index as unselected so getCheckedItem returns only items picked later.
            checkViews.put(index, false);
            final TextView textView = new TextView(activity);
            textView.setPadding(DensityUtils.dip2px(8), DensityUtils.dip2px(7), DensityUtils.dip2px(8), DensityUtils.dip2px(7));
            textView.setText(data.get(i));
            textView.setMaxEms(10);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setSingleLine();
            // A zero value means unset, and the TextView keeps its default background or colour.
            if (unCheckBackground != 0) {
                textView.setBackgroundResource(unCheckBackground);
            }
            if (unCheckTextColor != 0) {
                textView.setTextColor(unCheckTextColor); // 未点击文字颜色
            }
            textView.setLayoutParams(params);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    if (isEnable) { //不可点击
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    if (!isMultSelect) {
                        if (lastCheckedItem != -1) {
                            // Tapping the already selected item in single mode keeps it selected
                            // and does not call the listener.
                            if (lastCheckedItem == index) {
                                /**
                                 * 单选模式后次点击相同元素则不取消状态
                                 */
                                checkViews.put(index, true);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            // Relies on child index equalling data index, which holds because this
                            // method adds only these tags, in order.
                            TextView view = (TextView) getChildAt(lastCheckedItem);
                            view.setBackgroundResource(unCheckBackground);
                            view.setTextColor(unCheckTextColor);
                            checkViews.put(lastCheckedItem, false);
                        }
                    } else {
                        // In multi mode a second tap unselects the item; the listener is called
                        // only on selection, not here.
                        if (getCheckedItem().contains(index)) {
                            textView.setBackgroundResource(unCheckBackground);
                            textView.setTextColor(unCheckTextColor); // 未点击文字颜色
                            checkViews.put(index, false);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    }
                    // Shared selection path for both modes: mark, remember, restyle, then notify.
                    checkViews.put(index, true);
                    // Updated in multi mode too, though only single mode reads it.
                    lastCheckedItem = index;
                    textView.setBackgroundResource(checkBackground);
                    textView.setTextColor(checkTextColor); // 点击后文字颜色
                    if (onItemChildClickListener != null) {
                        onItemChildClickListener.onItemChild(index, v);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            addView(textView, params);
        }
    }

    /**
     * 选择元素
     *
     * @param needListener 这个参数代表是手动触发 还是代码触发 selectItem(position);
     *                     手动触发会通知调用方 代码出发什么都不做,需要开发者自己做处理
     */
    public void selectItem(int position, boolean needListener) {
        // Out-of-range positions are ignored without any change.
        if (getChildCount() <= position || position < 0) {
            return;
        }

        TextView textView;
        // A child that cannot be cast to TextView leaves the selection unchanged.
        try {
            textView = (TextView) getChildAt(position);
        } catch (Exception e) {
            return;
        }

        if (!isMultSelect) {
            //单选模式
            if (lastCheckedItem != -1) {
                // Reselecting the current single-mode item returns early, so the listener is not
                // called.
                if (lastCheckedItem == position) {
                    return;
                }
                TextView view = (TextView) getChildAt(lastCheckedItem);
                view.setBackgroundResource(unCheckBackground);
                view.setTextColor(unCheckTextColor);
                checkViews.put(lastCheckedItem, false);
            }
        } else {
            //多选模式
            if (getCheckedItem().contains(position)) {
                textView.setBackgroundResource(unCheckBackground);
                textView.setTextColor(unCheckTextColor);
                checkViews.put(position, false);
                return;
            }
        }
        checkViews.put(position, true);
        lastCheckedItem = position;
        textView.setBackgroundResource(checkBackground);
        textView.setTextColor(checkTextColor);

        // Only a selection notifies the listener, and only when needListener is true; unselecting
        // in multi mode never does.
        if (needListener && onItemChildClickListener != null) {
            onItemChildClickListener.onItemChild(position, textView);
        }

    }


    /**
     * 获取选中的位置
     */
    public List<Integer> getCheckedItem() {
        // Builds a new list on each call by scanning the whole map; the multi-mode click path
        // calls it on every tap.
        List<Integer> list = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> entry : checkViews.entrySet()) {
            if (entry.getValue()) list.add(entry.getKey());
        }

        return list;
    }

    /**
     * Clears the selection state only; the tags keep their current background and text colour.
     */
    public void clearData() {
        checkViews.clear();
        lastCheckedItem = -1;
    }


    public int getUnCheckBackgroundResource() {
        return unCheckBackground;
    }

    /**
     * 未选中状态下背景
     */
    public void setUnCheckBackgroundResource(int unCheckBackground) {
        // Setters only store the value; it applies to tags created by later addChildTextView calls
        // and to later selection changes.
        this.unCheckBackground = unCheckBackground;
    }

    public int getCheckBackgroundResource() {
        return checkBackground;
    }

    /**
     * 选中状态下背景
     */
    public void setCheckBackgroundResource(int checkBackground) {
        this.checkBackground = checkBackground;
    }

    public int getUnCheckTextColor() {
        return unCheckTextColor;
    }

    /**
     * 未选中状态下文字颜色
     */
    public void setUnCheckTextColor(int unCheckTextColor) {
        this.unCheckTextColor = unCheckTextColor;
    }

    public int getCheckTextColor() {
        return checkTextColor;
    }

    /**
     * 选中状态下文字颜色
     */
    public void setCheckTextColor(int checkTextColor) {
        this.checkTextColor = checkTextColor;
    }

    public boolean isMultSelect() {
        return isMultSelect;
    }

    /**
     * Switching mode keeps the existing selection flags.
     */
    public void setMultSelect(boolean multSelect) {
        isMultSelect = multSelect;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    /**
     * 选中情况监听
     */
    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    public boolean isEnable() {
        return isEnable;
    }

    /**
     * 是否不可点击
     */
    public void setEnable(boolean enable) {
        // True makes tag taps do nothing; programmatic selectItem still works.
        isEnable = enable;
    }

    /**
     * Called with the child index and its view each time an item becomes selected.
     */
    public interface OnItemChildClickListener {
        void onItemChild(int position, View view);
    }

    /**
     * onMeasure and onLayout cast every child's params to this type to read its margins.
     */
    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
