/*
 * Swaps a reflection-installed OverScroller into the base header behavior so that non-touch
 * (fling) nested pre-scrolls can be cut short. The two-argument constructor creates the scroller
 * and writes it into the inherited `mScroller` field. Each non-touch `onNestedPreScroll` then
 * aborts any animation still running on it, and stops the nested scroll at zero offset, before
 * delegating to the base logic.
 */
package com.renmera.exerciseplan.feature.sporttab.fix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class FixBounceV26Behavior extends AppBarLayout.Behavior {

    /**
     * Stays null when the no-argument constructor is used, which is why `onNestedPreScroll` checks
     * it before use.
     */
    private OverScroller mScroller1;

    public FixBounceV26Behavior() {
        super();
    }

    public FixBounceV26Behavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindScrollerValue(context);
    }

    private void bindScrollerValue(Context context) {
        if (mScroller1 != null) {
            return;
        }
        mScroller1 = new OverScroller(context);
        // 通过反射把自己的 OverScroller 设置到父类的 mScroller 字段
        try {
            // Looks up `mScroller` two levels above this class; if that lookup or the write fails,
            // the exception is swallowed and this scroller is not the one the base class flings
            // with.
            Class<?> headerBehaviorClazz = this.getClass().getSuperclass().getSuperclass();
            Field f = headerBehaviorClazz.getDeclaredField("mScroller");
            f.setAccessible(true);
            f.set(this, mScroller1);
        } catch (Exception e) {
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {  // 处理NestedFling滚动
            if (mScroller1 != null && mScroller1.computeScrollOffset()) {  // fling还没结束
                mScroller1.abortAnimation();
            }
            // Ending the non-touch scroll here keeps a fling from continuing to drive the app bar
            // once its offset has reached zero.
            if (getTopAndBottomOffset() == 0) {  // 偏移为0时手动停止非触摸的嵌套滚动
                ViewCompat.stopNestedScroll(target, type);
            }
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }
}
