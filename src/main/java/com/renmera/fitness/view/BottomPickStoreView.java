/*
 * A bottom bar with two buttons that pass taps to one listener: tv_repick_store calls
 * leftButtonClick and tv_just_this_store calls rightButtonClick, with both taps also sent to the
 * click trackers.
 */
package com.renmera.fitness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.fitness.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * @desc 通用的门店选择底部选择框
 */
public class BottomPickStoreView extends LinearLayout {
    /**
     * Read when a click happens, so it can be set or replaced at any time after construction;
     * while null, taps are only tracked.
     */
    ButtonClickListener buttonClickListener;

    public BottomPickStoreView(Context context) {
        super(context);
        init(context);
    }

    public BottomPickStoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomPickStoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this to inflate bottom_pick_myshop into this layout and attach the
     * two click handlers; the views are looked up once here and not kept in fields.
     */
    private void init(Context context) {
        inflate(context, R.layout.bottom_pick_myshop, this);

        TextView tv_repick_store = (TextView) findViewById(R.id.tv_repick_store);
        TextView tv_just_this_store = (TextView) findViewById(R.id.tv_just_this_store);

        tv_repick_store.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (buttonClickListener != null) {
                    buttonClickListener.leftButtonClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_just_this_store.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (buttonClickListener != null) {
                    buttonClickListener.rightButtonClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setButtonClickListener(ButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public interface ButtonClickListener {
        void leftButtonClick();

        void rightButtonClick();
    }
}
