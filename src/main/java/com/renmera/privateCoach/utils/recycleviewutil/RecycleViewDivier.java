/*
 * Decorates RecyclerView items in one of two modes chosen by constructor: a plain gap above each
 * item after the first, or a divider bar. In divider mode, getItemOffsets reserves a strip and
 * onDraw paints into it. The bar is painted with a theme or resource drawable, a solid-color
 * Paint, or both, over bounds computed from each child's edge and margin. The draw helpers are
 * named for the bar's shape, so drawHorizontal serves vertical lists and drawVertical serves
 * horizontal ones.
 */
package com.renmera.privateCoach.utils.recycleviewutil;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewDivier extends RecyclerView.ItemDecoration{
    /**
     * Single theme attribute, so the styled TypedArray holds the divider drawable at index 0.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    /**
     * Only the orientation constructors set this. The space constructor leaves it 0, which equals
     * LinearLayoutManager.HORIZONTAL, so onDraw takes the drawVertical branch, which paints
     * nothing because mDivider and mPaint are both null.
     */
    private int mOrientation;
    private Drawable mDivider;
    /**
     * Bar thickness used both for the reserved offset and for the drawn bounds; the theme-drawable
     * constructor keeps this 2 rather than reading the drawable's size.
     */
    private int mDividerHeight = 2; // 分割线高度，默认为2px
    private Paint mPaint; // 画笔
    /**
     * A non-zero value switches getItemOffsets to gap mode, which ignores orientation and divider
     * height.
     */
    private int space = 0; // 上下item之间留space分隔

    /**
     * item之间留space分隔
     *
     * @param space 间距
     */
    public RecycleViewDivier(int space) {
        // Gap mode only: no drawable or paint is created, so nothing is drawn.
        this.space = space;
    }

    /**
     * 默认分割线：高度为2px
     *
     * @param context
     * @param orientation 列表方向
     */
    public RecycleViewDivier(Context context, int orientation) {
        // Rejects any value other than the two LinearLayoutManager constants before any state is
        // set.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        mOrientation = orientation;
        // The TypedArray must be recycled after reading so it returns to the framework's pool.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * 自定义分隔线
     *
     * @param context
     * @param orientation 列表方向
     * @param drawableId  分割线图片
     */
    public RecycleViewDivier(Context context, int orientation, int drawableId) {
        // Delegation runs first, validating orientation and loading the theme divider, which the
        // next line then replaces.
        this(context, orientation);
        mDivider = ContextCompat.getDrawable(context, drawableId);
        // Thickness follows the resource's intrinsic height instead of the default 2px.
        mDividerHeight = mDivider.getIntrinsicHeight();
    }

    /**
     * 自定义分隔线
     *
     * @param context
     * @param orientation   列表方向
     * @param dividerHeight 分割线高度
     * @param dividerColor  分割线颜色
     */
    public RecycleViewDivier(Context context, int orientation, int dividerHeight, int dividerColor) {
        // The theme drawable loaded by this delegation stays set, so onDraw draws it and then
        // fills the same bounds with this paint on top.
        this(context, orientation);
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Gap mode puts space above every item except position 0, so nothing appears before the
        // first item. Divider mode reserves mDividerHeight below each item of a vertical list and
        // right of each item of a horizontal one, where onDraw paints the bar.
        if (space != 0) {
            if (parent.getChildPosition(view) != 0)
                outRect.top = space;
        }else if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // VERTICAL paints bars below each child; any other orientation paints them to the right
        // of each child.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }
    /**
     * Paints one bar under every attached child, spanning the list between its left and right
     * padding. For example, a child with bottom 100 and bottomMargin 4, at height 2, gets a bar
     * from y 104 to 106.
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDividerHeight;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
    /**
     * Mirrors drawHorizontal: one bar right of each child, starting at its right edge plus
     * rightMargin and spanning mDividerHeight pixels, between the top and bottom padding.
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDividerHeight;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if (mPaint != null){
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
}
