/*
 * Shows a note line and an optional action button, and forwards taps on the button to a listener
 * set from outside. setEmptyData sets the text and whether the button appears.
 */
package com.renmera.privateCoach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmera.privateCoach.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CoachBottomEmptyView extends LinearLayout {


    private TextView tv_action;
    private TextView tv_note;
    public LinearLayout ll_root;

    public CoachBottomEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.coach_bottom_empty, this);

        tv_note = (TextView) findViewById(R.id.tv_note);
        tv_action = (TextView) findViewById(R.id.tv_action);
        ll_root = (LinearLayout) findViewById(R.id.ll_root);

        tv_action.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The listener has to be set through setBtnClickListener before a visible button
                // is tapped.
                listener.btnClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 设置bottomempty
     * @param note 文字提示
     * @param actionVisiable 按钮是否展示
     */
    public void setEmptyData(String note, boolean actionVisiable) {
        tv_note.setText(note);
        if(actionVisiable)
            tv_action.setVisibility(View.VISIBLE);
        else tv_action.setVisibility(View.GONE);
    }


    public ButtonClickListener listener;
    public void setBtnClickListener(ButtonClickListener listener){
        this.listener = listener;
    }
    /**
     * Callback for the action button; CoachCommonEmptyView reuses this same interface for its own
     * button.
     */
    public interface ButtonClickListener{
        public void btnClick();
    }


}
