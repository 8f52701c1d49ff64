/*
 * Top bar for a coach detail page, with a back button, a right-side button and three tabs titled
 * coach, course and appraisal. When the user selects a tab, its position is mapped to one of the
 * three TitleClickListener methods. setCurrentTitlePosition moves the selection without calling
 * them. Both image buttons first notify an optional TopLayoutClickCallBack, and the back button
 * then finishes the host activity unless setneedFinish(false) was called.
 */
package com.renmera.privateCoach.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renmera.commonui.view.xtablayout.XTabLayout;
import com.renmera.privateCoach.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CoachDetailTopLayout extends RelativeLayout implements View.OnClickListener {
    Activity activity;
    ImageView iv_back;
    public TitleClickListener titleClickListener;
    private XTabLayout toolbar_tab;
    private boolean needFinishActivity = true;
    private String[] titles = new String[]{"教练", "课程", "评价"};
    ImageView iv_right;
    TopLayoutClickCallBack callBack;


    public CoachDetailTopLayout(Context context) {
        super(context);
    }

    public CoachDetailTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.coach_simpleTopLayout);
        inflate(getContext(), R.layout.coach_detailtop_layout, this);
        typedArray.recycle();
        initView();
        initData(context);
        initListener();
    }

    public void setTopLayoutClickCallBack(TopLayoutClickCallBack callBack){
        this.callBack=callBack;
    }
    public void setneedFinish(boolean needFinishActivity){
        this.needFinishActivity=needFinishActivity;
    }

    private void initData(Context context) {
        // The context is cast to Activity, so this view must be created with an Activity context
        // or the cast throws ClassCastException.
        this.activity = (Activity) context;
    }

    private void initListener() {
        iv_back.setOnClickListener(this);
        iv_right.setOnClickListener(this);
    }


    private void initView() {

        toolbar_tab = findViewById(R.id.toolbar_tab);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_right = (ImageView) findViewById(R.id.iv_right);

        // The listener is registered before the tabs are added. titleClickListener is still null
        // during construction, so adding the tabs and selecting tab 0 calls no title method.
        toolbar_tab.setOnTabSelectedListener(new XTabLayout.TabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                if (onlyChangeTitle) return;
                if (titleClickListener != null) {
                    // Positions 0, 1 and 2 follow the order of titles, so tab 0 calls title1Click
                    // and so on; no other position triggers a call.
                    if (toolbar_tab.getSelectedTabPosition() == 0) {
                        titleClickListener.title1Click();
                    } else if (toolbar_tab.getSelectedTabPosition() == 1) {
                        titleClickListener.title2Click();
                    } else if (toolbar_tab.getSelectedTabPosition() == 2) {
                        titleClickListener.title3Click();
                    }
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        for (String string : titles) {
            XTabLayout.Tab tabLayout = toolbar_tab.newTab();
            tabLayout.setText(string);
            toolbar_tab.addTab(tabLayout);
        }
        toolbar_tab.selectTab(toolbar_tab.getTabAt(0));
    }

    /**
     * True only while setCurrentTitlePosition is selecting a tab, so onTabSelected returns early
     * for that one selection.
     */
    boolean onlyChangeTitle=false;
    public void setCurrentTitlePosition(int index){
        onlyChangeTitle=true;
        // index must be an existing tab position, 0 to 2 with the three titles added here.
        toolbar_tab.getTabAt(index).select();
        onlyChangeTitle=false;
    }

    public void setTitleClickListener(TitleClickListener listener) {
        this.titleClickListener = listener;
    }

    public interface TitleClickListener {
        void title1Click();

        void title2Click();

        void title3Click();
    }


    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        // The callback runs for every click before the back handling, so it is notified even when
        // the activity is then finished.
        if(callBack!=null){
            callBack.onClick(v);
        }
        if (v.getId() == R.id.iv_back) {
            // With needFinishActivity false, the back button only reports the click and the
            // activity stays open. The early return needs its own tracking call because the one at
            // the end is skipped.
            if (!needFinishActivity) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            activity.finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public interface TopLayoutClickCallBack {
        void onClick(View v);
    }

}
