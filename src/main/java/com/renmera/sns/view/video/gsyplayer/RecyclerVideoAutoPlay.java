/*
 * Picks one video player to start automatically in a RecyclerView once scrolling stops.
 * onScrollStateChanged calls playVideo on idle. playVideo scans the attached children of a
 * LinearLayoutManager list for the view with id playId and takes the first one that is fully
 * visible. If that player's state qualifies, or a refresh was flagged, it posts a delayed
 * PlayVideoRunnable on a shared Handler. Both the scan and the delayed start need a Wi-Fi
 * connection and do nothing without one.
 */
package com.renmera.sns.view.video.gsyplayer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.business.utils.NetworkUtils2;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.R;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * RecyclerView播放视频, 自动播放
 */

public class RecyclerVideoAutoPlay {

    private int playId;
    private int rangeTop = 0;
    private int rangeBottom = 0;

    private int firstVisible = 0;
    private int lastVisible = 0;
    private int visibleCount = 0;

    private PlayVideoRunnable runnable;
    /**
     * Every scheduled start goes through this one Handler, so pending starts can all be cancelled
     * together.
     */
    private Handler playHandler = new Handler();
    /**
     * One-shot flag: when true, the next fully visible player found is scheduled whatever its
     * state, and playVideo then clears it.
     */
    private boolean isRefresh;
    /**
     * Delay in milliseconds before a scheduled start runs; it is static and mutable, so a change
     * applies to every instance's next post.
     */
    public static long DELAY_TIME = 300;

    /**
     * @param playId         播放视频的 view id
     * @param rangeTop       播放视频 view 的 可播放区 top
     * @param rangeBottom    播放视频 view 的 可播放区 bottom
     */
    public RecyclerVideoAutoPlay(int playId, int rangeTop, int rangeBottom) {
        this.playId = playId;
        this.rangeTop = rangeTop;
        this.rangeBottom = rangeBottom;
    }

    /**
     * 滚动状态回调
     */
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the idle state starts a scan, so a scroll or fling in progress never schedules
        // playback.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            playVideo(recyclerView);
        }
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int lastVisibleItem, int visibleItemCount) {
        firstVisible = firstVisibleItem;
        lastVisible = lastVisibleItem;
        visibleCount = visibleItemCount;
    }

    /**
     * 播放 RecyclerView 中匹配可播放的 view
     */
    void playVideo(RecyclerView glRecyclerView) {
        if (glRecyclerView == null) return;
        RecyclerView.LayoutManager layoutManager = glRecyclerView.getLayoutManager();
        GSYBaseVideoPlayer gsyBaseVideoPlayer = null;
        boolean isPlayView = false;

        // Layout managers other than LinearLayoutManager skip the scan and leave
        // gsyBaseVideoPlayer null, so nothing is scheduled.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) layoutManager);
            boolean wifi = NetworkUtils2.isWifiConnected(glRecyclerView.getContext());
            if (!wifi) {
                return;
            }
            // size is the last visible position minus the first: with positions 3 to 5 it is 2, so
            // the loop reads children 0, 1 and 2, indexed by attached child order.
            int first = linearLayoutManager.findFirstVisibleItemPosition();
            int size = linearLayoutManager.findLastVisibleItemPosition() - first;

            for (int i = 0; i <= size; i++) {
                // 获取到Item
                View item = glRecyclerView.getChildAt(i);
                if (item == null) continue;
                // 可见性 100%
                gsyBaseVideoPlayer = item.findViewById(playId);

                if (gsyBaseVideoPlayer == null) continue;

                // The exact comparison with 1 means only a player whose whole height lies inside
                // its local visible rect qualifies; one cut off by a pixel is skipped.
                float percent = getViewVisiblePercent(gsyBaseVideoPlayer);
                if (percent != 1) continue;

                // 状态不是 0 或 7 时认为视频已经播放
                isPlayView = gsyBaseVideoPlayer.getCurrentPlayer().getCurrentState() == 0
                        || gsyBaseVideoPlayer.getCurrentPlayer().getCurrentState() == 7 || isRefresh;
                // The flag is consumed by the first fully visible player, and the break keeps that
                // player; players further down are not considered.
                isRefresh = false;
                break;
            }
        }

        // A player that failed the visibility check leaves isPlayView false, so only the player
        // that ended the loop can be scheduled.
        if (gsyBaseVideoPlayer != null && isPlayView) {
            // Clearing pending callbacks first keeps only the latest start when idle events come
            // quickly, so at most one start is pending.
            playHandler.removeCallbacksAndMessages(null);
            runnable = new PlayVideoRunnable(gsyBaseVideoPlayer);
            playHandler.postDelayed(runnable, DELAY_TIME);
        }
    }

    private class PlayVideoRunnable implements Runnable {
        GSYBaseVideoPlayer gsyBaseVideoPlayer;

        public PlayVideoRunnable(GSYBaseVideoPlayer gsyBaseVideoPlayer) {
            this.gsyBaseVideoPlayer = gsyBaseVideoPlayer;
        }

        @Override
        public void run() {
            if (gsyBaseVideoPlayer == null) return;
            startPlayLogic(gsyBaseVideoPlayer, gsyBaseVideoPlayer.getContext());
        }
    }

    private void startPlayLogic(GSYBaseVideoPlayer gsyBaseVideoPlayer, Context context) {
        // Wi-Fi is checked again when the delay ends, because the connection may have dropped
        // since playVideo checked it.
        boolean wifi = CommonUtil.isWifiConnected(context);
        if (!wifi) {
            return;
        }
        gsyBaseVideoPlayer.startPlayLogic();
    }

    private void showWifiDialog(final GSYBaseVideoPlayer gsyBaseVideoPlayer, Context context) {
        if (!NetworkUtils.isAvailable(context)) {
            ToastUtils.makeText(context, context.getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.tips_not_wifi));
        builder.setPositiveButton(context.getResources().getString(R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                com.bytedance.applog.tracker.Tracker.onClick(dialog, i);
                dialog.dismiss();
                gsyBaseVideoPlayer.startPlayLogic();
                SensorsDataAutoTrackHelper.trackDialog(dialog, i);
            }
        });
        builder.setNegativeButton(context.getResources().getString(R.string.tips_not_wifi_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                com.bytedance.applog.tracker.Tracker.onClick(dialog, which);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.create().show();
    }

    public static float getViewVisiblePercent(View view) {
        // Returns the visible share of the view's height: a 400 px view whose local visible rect
        // runs from 100 to 400 gives 300/400 = 0.75, and a view with no visible part gives 0.
        if (view == null) return 0;

        float totalHeight = view.getHeight();
        Rect rect = new Rect();
        boolean isVisible = view.getLocalVisibleRect(rect);
        if (isVisible) {
            float visibleHeight = rect.bottom - rect.top;
            return visibleHeight / totalHeight;
        }
        return 0;
    }

}
