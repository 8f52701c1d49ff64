/*
 * Helpers for ListView: estimating the vertical scroll offset, placing an empty-state view, and
 * setting a slide-in layout animation. On every call getScroll records the first visible row's
 * height in a table kept per list, so gradual scrolling builds up heights for every row that has
 * been first visible. Rows never seen in that spot add nothing to the sum. setEmptyView creates a
 * FrameLayout wrapper on first use; later calls reuse it and swap its content.
 */
package com.renmera.business.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Map;
import java.util.WeakHashMap;

public class ListViewUtils {

    /**
     * Row heights cached separately for each list view, keyed by row position.
     */
    private static final Map<AbsListView, Dictionary<Integer, Integer>> listViewItemHeightsByList = new WeakHashMap<AbsListView, Dictionary<Integer, Integer>>();

    /**
     * @Description 获取listview当前位置距离顶部的像素
     * @param listView
     * @return ScrollY
     */
    public static int getScroll(AbsListView listView) {
        View childAt = listView.getChildAt(0);
        if (childAt != null) {
            // Starts from how far the first child has scrolled above the list's top; a top of -40
            // adds 40.
            int locationInView = -childAt.getTop();
            Dictionary<Integer, Integer> itemHeights = listViewItemHeightsByList.get(listView);
            if (itemHeights == null) {
                itemHeights = new Hashtable<Integer, Integer>();
                listViewItemHeightsByList.put(listView, itemHeights);
            }
            itemHeights.put(listView.getFirstVisiblePosition(), childAt.getHeight());
            int position = 0;
            // Adds the cached heights of all earlier positions. With first visible position 2,
            // cached heights 100 and 120, and a top of -40, the result is 260.
            for (position = 0; position < listView.getFirstVisiblePosition(); ++position) {
                if (itemHeights.get(position) != null) {
                    locationInView += itemHeights.get(position);
                }
            }
            return locationInView;
        } else {
            return 0;
        }
    }

    /**
     * @Description 设置listview emptyview 显示
     * @param listView
     * @param contentView
     *            需要显示的view
     */
    public static void setEmptyView(ListView listView, View contentView) {
        // 如果没有自定义emptyview，需customEmptyView
        if (listView.getEmptyView() == null) {
            // The wrapper goes into an ancestor rather than the list, because an AdapterView does
            // not accept addView.
            FrameLayout frameLayout = new FrameLayout(listView.getContext());
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frameLayout.addView(contentView);
            contentView.setVisibility(View.VISIBLE);
            // The wrapper is attached to the parent of the list's parent when that is a ViewGroup,
            // and otherwise to the list's parent.
            ViewGroup parent = getParentView((ViewGroup) listView.getParent());
            parent.addView(frameLayout);
            listView.setEmptyView(frameLayout);
        } else {
            // Assumes any existing empty view is a FrameLayout, like the one created above; any
            // other type throws ClassCastException.
            FrameLayout layout = (FrameLayout) listView.getEmptyView();
            // Clearing first makes contentView replace earlier content instead of stacking on it.
            // contentView must not already have a parent, or addView throws.
            layout.removeAllViews();
            layout.setVisibility(View.VISIBLE);
            layout.addView(contentView);
        }
    }

    /**
     * @Description 获取listview父布局的上一级布局
     * @param listParent
     * @return 上一级父布局
     */
    private static ViewGroup getParentView(ViewGroup listParent) {
        if (listParent.getParent() != null && (listParent.getParent()) instanceof ViewGroup) {
            listParent = (ViewGroup) listParent.getParent();
            getParentView(listParent);
        }
        return listParent;
    }

    /**
     * listview item 方向动画
     *
     * @param listView
     */
    public static void setItemAnim(ListView listView) {
        // Each row starts two of its own widths to the right and slides into place. The 0.12 delay
        // starts each row 0.12 of 550 ms, about 66 ms, after the row before it.
        TranslateAnimation localTranslateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 2.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
                0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        localTranslateAnimation.setInterpolator(new DecelerateInterpolator());
        // 设置动画的显示的时间
        localTranslateAnimation.setDuration(550L);
        // 设置每个条目移动的时间差
        LayoutAnimationController localLayoutAnimationController = new LayoutAnimationController(localTranslateAnimation, 0.12F);
        localLayoutAnimationController.setInterpolator(new DecelerateInterpolator());
        listView.setLayoutAnimation(localLayoutAnimationController);
    }
}
