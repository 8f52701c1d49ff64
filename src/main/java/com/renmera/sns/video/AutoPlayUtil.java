/*
 * Activates at most one video in a RecyclerView: among the visible rows it finds the first whose
 * view with the given id is a VideoActivatable with a fully visible owner, and calls onActive on
 * it. getViewVisiblePercent gives the visible-height ratio behind that test. Nothing plays unless
 * the list uses a LinearLayoutManager and Wi-Fi is connected.
 */
package com.renmera.sns.video;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.business.utils.NetworkUtils2;
import com.renmera.sns.view.video.VideoActivatable;

/**
 * 视频自动播放工具类
 */

public class AutoPlayUtil {
    public static final String TAG = "AutoPlayUtil";
    public static int positionInList = -1;

    public static void autoPlay(RecyclerView mRecyclerView, int targetId) {
        if (mRecyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        if (!NetworkUtils2.isWifiConnected(mRecyclerView.getContext())){
            return;
        }
        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        // The loop runs once per visible position, so positions 3 to 6 check children 0 to 3;
        // getChildAt counts attached children, not adapter positions.
        for (int i = 0; i <= linearLayoutManager.findLastVisibleItemPosition() - firstPosition; i++) {
            View child = mRecyclerView.getChildAt(i);
            View target = child == null ? null : child.findViewById(targetId);
            if (target == null||!(target instanceof VideoActivatable)) {
                continue;
            }
            VideoActivatable playerView = (VideoActivatable) target;
            // Only a ratio of exactly 1 qualifies, and the return right after means later fully
            // visible rows are left alone.
            if (getViewVisiblePercent(playerView.getOwner()) == 1) {
                playerView.onActive();
                return;
            }

        }
    }


    //Get the percentage of the View that is visible
    public static float getViewVisiblePercent(View targetView) {
        if (targetView == null)
            return 0f;
        // The result is visible height over full height, so 300 of 400 pixels on screen gives
        // 0.75; a null view or one with no visible part gives 0.
        final int targetHeight = targetView.getHeight();
        Rect rect = new Rect();
        // getLocalVisibleRect fills rect with the on-screen part in the view's own coordinates and
        // returns false when none of it is visible.
        final boolean isVisible = targetView.getLocalVisibleRect(rect);
        if (!isVisible)
            return 0f;
        final int visibleHeight = rect.bottom-rect.top;
        return visibleHeight / (float) targetHeight;
    }

}
