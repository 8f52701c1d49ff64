/*
 * Renders a title bar with a back icon, an optional right icon, a title and an optional right
 * text, all inflated from one layout into this RelativeLayout. The two-argument constructor reads
 * the title, right text and shadow flag from XML attributes. It then finds the child views, stores
 * the context as the Activity and wires both icons to onClick, in that order. A click on either
 * icon goes first to the registered callback; the back icon then finishes the Activity unless
 * setneedFinish(false) was called.
 */
package com.renmera.privateCoach.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmera.privateCoach.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CoachTopLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * Optional listener; while null, clicks get only the built-in back handling.
     */
    TopLayoutClickCallBack callBack;
    Activity            activity;
    /**
     * When true, which is the default, a back click finishes activity after the callback has run.
     */
    private boolean needFinishActivity                               = true;
    private String  title                                            = "";
    private String  rightText = "";
    private boolean needShadow = true;

    ImageView iv_back;
    ImageView iv_right;
    TextView  tv_title, tv_right;
    ImageView iv_shadow;



    public CoachTopLayout(Context context) {
        super(context);

    }



    public CoachTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.coach_simpleTopLayout);
        title = a.getString(R.styleable.coach_simpleTopLayout_coach_simpleToptitle);
        rightText = a.getString(R.styleable.coach_simpleTopLayout_coach_rightText);
        needShadow = a.getBoolean(R.styleable.coach_simpleTopLayout_coach_needShadow,true);
        // Inflating must come before initView, because findViewById only finds the children once
        // the layout is attached to this view.
        inflate(getContext(), R.layout.coach_simpletop_layout, this);
        a.recycle();

        initView();
        initData(context);
        initListener();
    }


    public void setTopLayoutClickCallBack(TopLayoutClickCallBack a) {
        callBack = a;
    }

    public void setneedFinish(boolean  fm) {
        needFinishActivity = fm ;
    }

    private void initData(Context content) {
        // The context must be an Activity, otherwise this cast throws ClassCastException during
        // construction.
        activity = (Activity) content;
    }



    private void initListener() {
        iv_back.setOnClickListener(this);
        iv_right.setOnClickListener(this);
    }





    private void initView() {
        iv_back = ((ImageView) findViewById(R.id.iv_back));
        iv_right = ((ImageView) findViewById(R.id.iv_right));
        iv_shadow = ((ImageView) findViewById(R.id.iv_shadow));
        tv_title = ((TextView) findViewById(R.id.tv_title));
        tv_right = ((TextView) findViewById(R.id.tv_right));
        tv_title.setText(title);
        // The right text is shown only when the attribute was set and is non-empty; GONE otherwise
        // removes it from the layout entirely.
        if(TextUtils.isEmpty(rightText)){
            tv_right.setVisibility(GONE);
        }else{
            tv_right.setVisibility(VISIBLE);
            tv_right.setText(rightText);
        }

    }


    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setLeftImgVisiable(boolean b) {
        if (b) {
            iv_back.setVisibility(View.VISIBLE);
        }
        else {
            iv_back.setVisibility(View.GONE);
        }
    }


    /**
     * type is a drawable resource id and is applied only when b is true, so hiding the icon leaves
     * its previous image in place.
     */
    public void setRightImgVisiable(boolean b, int type) {
        if (b) {
            iv_right.setVisibility(View.VISIBLE);
            iv_right.setImageResource(type);
        }
        else {
            iv_right.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {
        com.bytedance.applog.tracker.Tracker.onClick(view);
        // The callback sees every icon click, including back, before the Activity is finished.
        if ( callBack != null  )  callBack.onClick(view);

        if (view.getId() == R.id.iv_back) {
            // Both exits report the click to analytics exactly once, which is why the early return
            // repeats the tracking call.
            if (!needFinishActivity) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            activity.finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface TopLayoutClickCallBack{
        void onClick(View v);
    }



}
