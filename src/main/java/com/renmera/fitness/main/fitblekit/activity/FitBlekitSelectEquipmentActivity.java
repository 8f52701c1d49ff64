/*
 * Lets the user choose which kind of device to bind. The hand option opens the hand-binding
 * step-one screen, the fitble option opens the fit-kit step-one screen, and the back image closes
 * the page. One click handler serves all five registered views and switches on the view id.
 */
package com.renmera.fitness.main.fitblekit.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.business.base.BaseActivity;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class FitBlekitSelectEquipmentActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mRelFitBlekitSelectHand;
    private RelativeLayout mRelFitBlekitSelectFitble;
    private ImageView mIvFitBlekitSelectBackImg;
    private TextView mTvFitBlekitSelectTv;
    private RelativeLayout mRlFitBlekitSelectRl;

    /*
         * 创建方法
         * */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fit_blekit_selectdevice);
        initView();
    }

    private void initView() {
        mIvFitBlekitSelectBackImg = findViewById(R.id.iv_fit_blekit_select_back_img);
        mTvFitBlekitSelectTv = findViewById(R.id.tv_fit_blekit_select_tv);
        mRlFitBlekitSelectRl = findViewById(R.id.rl_fit_blekit_select_rl);
        mRelFitBlekitSelectHand = findViewById(R.id.rel_fit_blekit_select_hand);
        mRelFitBlekitSelectFitble = findViewById(R.id.rel_fit_blekit_select_fitble);

        // All five views share the single onClick below; the title text and the rl container fall
        // to its default branch, so clicks on them are only tracked.
        mIvFitBlekitSelectBackImg.setOnClickListener(this);
        mTvFitBlekitSelectTv.setOnClickListener(this);
        mRlFitBlekitSelectRl.setOnClickListener(this);
        mRelFitBlekitSelectHand.setOnClickListener(this);
        mRelFitBlekitSelectFitble.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        com.bytedance.applog.tracker.Tracker.onClick(view);
        switch (view.getId()) {
            case R.id.iv_fit_blekit_select_back_img:
                // Back closes only this screen, which is also among the classes the introduce page
                // finishes when it exits.
                finish();
                break;
            case R.id.rel_fit_blekit_select_hand:
                MainNavigator.goToHandStep1Activity(FitBlekitSelectEquipmentActivity.this);
                break;
            case R.id.rel_fit_blekit_select_fitble:
                MainNavigator.goToFitKitStep1Activity(FitBlekitSelectEquipmentActivity.this);
                break;
            default:
                break;
        }
        // Tracking runs after the switch for every click, including the ones the default branch
        // ignores.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
