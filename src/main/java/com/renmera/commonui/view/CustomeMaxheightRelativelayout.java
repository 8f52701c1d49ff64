package com.renmera.commonui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.renmera.commonui.R;
import com.renmera.sdk.common.utils.DensityUtils;

/**
 * Caps this layout's height at mMaxHeight in every measure mode. The cap keeps the parent's mode,
 * except that an unspecified mode becomes at-most, and only shrinks the size passed on.
 */
public class CustomeMaxheightRelativelayout extends RelativeLayout {
    /**
     * 标记一个最大高度
     */
    private float mMaxHeight = DensityUtils.dip2px(100);

    public CustomeMaxheightRelativelayout(Context context) {
        super(context);
    }

    public CustomeMaxheightRelativelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public CustomeMaxheightRelativelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    /**
     * 读取自定义属性值
     *
     * @param context
     * @param attrs
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomeMaxheightRelativelayout);

        int attrCount = typedArray.getIndexCount();
        // getIndexCount only visits attributes actually written in XML, so this loop skips a
        // missing max_height.
        for (int i = 0; i < attrCount; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.CustomeMaxheightRelativelayout_max_height){

                mMaxHeight = typedArray.getDimension(attr, DensityUtils.dip2px(100));
            }
        }

        typedArray.recycle();

    }

    public void setMaxHeight(int maxHeight) {
        // Takes effect on the next measure pass. No layout is requested here.
        this.mMaxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        // 模式为精确值的时候 （200dp、match_parent）
        if (modeHeight == MeasureSpec.EXACTLY) {

            // Example: EXACTLY 500px with a 300px cap gives EXACTLY 300px.
            sizeHeight = (sizeHeight <= mMaxHeight) ? sizeHeight : (int) mMaxHeight; // 取最小值
        }
        // 模式为0的时候，例如在LinearLayout里面的wrap_content
        if (modeHeight == MeasureSpec.UNSPECIFIED) {

            sizeHeight = (int) mMaxHeight;
            modeHeight = MeasureSpec.AT_MOST;
        }
        // 模式被设置成了最大值的时候，wrap_content
        if (modeHeight == MeasureSpec.AT_MOST) {

            // 取最小值
            sizeHeight = (sizeHeight <= mMaxHeight) ? sizeHeight : (int) mMaxHeight;
        }
        // EXACTLY and AT_MOST modes are kept, so an EXACTLY parent still forces the clamped size.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(sizeHeight, modeHeight);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
