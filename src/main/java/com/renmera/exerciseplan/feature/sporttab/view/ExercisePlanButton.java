/*
 * A row of three buttons whose clicks go to one ButtonClickListener. setOnGoingState and
 * setAppointState show the two-button layout and change the right button's label. setEndState
 * shows only the single full-width action. Before any state method runs, visibility comes from the
 * inflated layout. A click with no listener set is only tracked.
 */
package com.renmera.exerciseplan.feature.sporttab.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmera.exerciseplan.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ExercisePlanButton extends LinearLayout {

    TextView tv_see_detail;
    TextView tv_feed_back;
    TextView tv_match_see_detail;
    /**
     * May stay null. Every click handler checks it before calling.
     */
    ButtonClickListener buttonClickListener;

    public ExercisePlanButton(Context context) {
        this(context, null);
    }

    public ExercisePlanButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExercisePlanButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        inflate(context, R.layout.exerciseplan_button, this);
        tv_see_detail = findViewById(R.id.tv_see_detail);
        tv_feed_back = findViewById(R.id.tv_feed_back);
        tv_match_see_detail = findViewById(R.id.tv_match_see_detail);

        tv_see_detail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if(buttonClickListener !=null){
                    buttonClickListener.leftButtonClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_feed_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if(buttonClickListener !=null){
                    // Passes the right button's current label so the listener can tell which state
                    // set it: setOnGoingState and setAppointState each write a different label.
                    buttonClickListener.rightButtonClick(tv_feed_back.getText().toString());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_match_see_detail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if(buttonClickListener !=null){
                    buttonClickListener.allButtonClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setButtonClickListener(ButtonClickListener buttonClickListener){
        this.buttonClickListener = buttonClickListener;
    }


    /**
     * Shows the left and right buttons, hides the single action, and sets the right button's label
     * for this state.
     */
    public void setOnGoingState(){
        tv_see_detail.setVisibility(VISIBLE);
        tv_feed_back.setVisibility(VISIBLE);
        tv_match_see_detail.setVisibility(GONE);
        tv_feed_back.setText("去预约");
    }

    public void setAppointState() {
        tv_see_detail.setVisibility(VISIBLE);
        tv_feed_back.setVisibility(VISIBLE);
        tv_match_see_detail.setVisibility(GONE);
        tv_feed_back.setText("去反馈");
    }

    /**
     * The right button's label is left as it was and only hidden, so a later setOnGoingState or
     * setAppointState sets it again.
     */
    public void setEndState() {
        tv_see_detail.setVisibility(GONE);
        tv_feed_back.setVisibility(GONE);
        tv_match_see_detail.setVisibility(VISIBLE);

    }

    /**
     * leftButtonClick comes from tv_see_detail, rightButtonClick from tv_feed_back with its label
     * text, and allButtonClick from tv_match_see_detail.
     */
    public interface ButtonClickListener {
        void leftButtonClick();
        void rightButtonClick(String text);
        void allButtonClick();

    }

}
