/*
 * Inflates a four-button share panel and turns each button tap into a SHARE_MEDIA value passed to
 * one registered listener. Every constructor runs init, which inflates standard_share_view into
 * this frame and wires one click handler per button. Each handler records the click with both
 * tracking helpers. It forwards the media choice and logs it only when a listener has been set
 * through setOnShareItemClickListener. Until that setter is called, taps are tracked but otherwise
 * ignored.
 */
package com.renmera.fitness.main.course3.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renmera.fitness.R;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Description : 自定义分享界面
 */

public class LanviviaShareViewLayout extends FrameLayout {


    static final String TAG = "LanviviaShareViewLayout";
    private TextView btn_weixin;
    private TextView btn_weixin_circle;
    private TextView btn_qq;
    private TextView btn_qq_zoon;
    /**
     * Null until setOnShareItemClickListener runs; each click handler reads it at tap time, so
     * setting or replacing it after inflation takes effect on the next tap.
     */
    private ShareItemClickListener mOnShareItemClickListener;


    public LanviviaShareViewLayout(Context context) {
        super(context);
        init();
    }

    public LanviviaShareViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LanviviaShareViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Attaches the layout to this view, so the lookups below search its children; the four ids
        // must exist in standard_share_view as TextViews or the casts and setOnClickListener calls
        // fail.
        View mView = inflate(getContext(), R.layout.standard_share_view, this);
        btn_weixin = (TextView) mView.findViewById(R.id.btn_weixin);
        btn_weixin_circle = (TextView) mView.findViewById(R.id.btn_weixin_circle);
        btn_qq = (TextView) mView.findViewById(R.id.btn_qq);
        btn_qq_zoon = (TextView) mView.findViewById(R.id.btn_qq_zoon);

        btn_weixin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Forwarding and logging sit inside the null check while both trackers run
                // regardless, so every tap is counted even with no listener.
                if (mOnShareItemClickListener != null) {
                    mOnShareItemClickListener.onItemShareClick(SHARE_MEDIA.WEIXIN);
                    LogUtils.e(TAG, "WEIXIN");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btn_weixin_circle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (mOnShareItemClickListener != null) {
                    mOnShareItemClickListener.onItemShareClick(SHARE_MEDIA.WEIXIN_CIRCLE);
                    LogUtils.e(TAG, "WEIXIN_CIRCLE");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        btn_qq.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (mOnShareItemClickListener != null) {
                    mOnShareItemClickListener.onItemShareClick(SHARE_MEDIA.QQ);
                    LogUtils.e(TAG, "QQ");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btn_qq_zoon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (mOnShareItemClickListener != null) {
                    //注意微信分享 复制链接 至朋友圈是WEIXIN_CIRCLE ,QZONE 对应的是QQ空间
                    mOnShareItemClickListener.onItemShareClick(SHARE_MEDIA.QZONE);
                    LogUtils.e(TAG, "QZONE");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Passing null stops forwarding without removing the click handlers.
     */
    public void setOnShareItemClickListener(ShareItemClickListener onShareItemClickListener) {
        this.mOnShareItemClickListener = onShareItemClickListener;
    }

    /**
     * Implemented by the host to start the share for the platform chosen in this panel.
     */
    public interface ShareItemClickListener {
        void onItemShareClick(SHARE_MEDIA share_media);
    }
}
