package com.renmera.fitness.main.home3.view.printview.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The home page's pull-to-refresh spring. Its headers (printview.spring: LottieSpringHeader and
 * the height adapters) are written against {@link DragHeightProvider}; the pulling container itself
 * is in no file and nothing hosts a header, so only that contract is here.
 */
public class SpringView {

    /**
     * A header of the spring: its view, its heights, and the steps of a pull (the drag starts, the
     * header is dragged, the refresh limit is passed either way, the refresh runs, it ends).
     */
    public interface DragHeightProvider {

        View getView(LayoutInflater inflater, ViewGroup viewGroup);

        /** 拉伸到此高度时触发刷新 */
        int getDragSpringHeight(View rootView);

        /** 拉拽到刷新时arrow缩小的最小高度 */
        int getDragLimitHeight(View rootView);

        /** 拉伸的最大高度 */
        int getDragMaxHeight(View rootView);

        void onPreDrag(View rootView);

        void onDropAnim(View rootView, int dragHeight);

        void onLimitDes(View rootView, boolean upORdown);

        void onStartAnim();

        void onFinishAnim();
    }
}
