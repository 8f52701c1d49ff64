/*
 * Shows the final step of binding: the device name passed in the deviceid extra becomes the title,
 * and the picture is sized to the screen width. The next button opens the introduction screen. The
 * back icon or the system back key closes every binding screen listed in finishAllPage, then this
 * one.
 */
package com.renmera.fitness.main.fitblekit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.common.business.base.BaseActivity;
import com.common.business.button.StateButton;
import com.renmera.fitness.R;
import com.renmera.fitness.main.fitblekit.PhysiqueUserInfoChildrenActivity;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class FitBlekitConnectDeviceStep3Activity extends BaseActivity implements View.OnClickListener {



    private ImageView mIvFitBlekitStep3BackImg;
    private TextView mTvFitBlekitStep3Desc;
    private TextView mTvFitBlekitStep3Title;
    private TextView mTvFitBlekitStep3Connected;
    private StateButton mSbFitBlekitStep3Nextbtn;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fit_blekit_connect_step3);
        initView();

    }

    private void initView() {
        mIvFitBlekitStep3BackImg = findViewById(R.id.iv_fit_blekit_step3_back_img);
        mTvFitBlekitStep3Desc = findViewById(R.id.tv_fit_blekit_step3_desc);
        mTvFitBlekitStep3Title = findViewById(R.id.tv_fit_blekit_step3_title);
        mTvFitBlekitStep3Connected = findViewById(R.id.tv_fit_blekit_step3_connected);
        mSbFitBlekitStep3Nextbtn = findViewById(R.id.sb_fit_blekit_step3_nextbtn);
        imageView = findViewById(R.id.main_img_fit_blekit_step3);
        mSbFitBlekitStep3Nextbtn.setOnClickListener(this);
        mIvFitBlekitStep3BackImg.setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("deviceid")){
            // Joining with an empty string shows the text null if the extra holds no string.
            mTvFitBlekitStep3Title.setText(bundle.getString("deviceid")+"");
        }

        int displayWidth = DensityUtils.getDisplayWidth();
        // The cast expects the image to sit in a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();

        layoutParams.width =  displayWidth;
        // Dividing in float keeps the fraction until the cast truncates: a width of 1080 gives
        // 1080/75 = 14.4, times 64 = 921.6, so the height is set to 921.
        layoutParams.height = (int) ((float) displayWidth/(float)75*(float)64);
        imageView.setLayoutParams(layoutParams);

    }

    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        switch (v.getId()){
            case R.id.iv_fit_blekit_step3_back_img:
                finishAllPage();
                break;
            case R.id.sb_fit_blekit_step3_nextbtn:
                Intent intent = new Intent();
                // This screen stays open behind the introduction screen.
                intent.setClass(FitBlekitConnectDeviceStep3Activity.this, FitBlekitIntroduceMainAllActivity.class);
                startActivity(intent);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this screen; finishAllPage then closes the earlier
        // steps too.
        super.onBackPressed();
        finishAllPage();
    }

    /**
     * Asks AppManager to finish each screen of the binding flow, including step 2, whose onDestroy
     * stops its scan and Bluetooth service once it closes. Then this screen finishes itself.
     */
    public void finishAllPage(){
        AppManager.getAppManager().finishActivity(FitBlekitBindingByHandActivity.class);
        AppManager.getAppManager().finishActivity(FitBlekitConnectDeviceStep1Activity.class);
        AppManager.getAppManager().finishActivity(FitBlekitConnectDeviceStep2Activity.class);
        AppManager.getAppManager().finishActivity(FitBlekitConnectDeviceStep3Activity.class);
        AppManager.getAppManager().finishActivity(PhysiqueUserInfoChildrenActivity.class);
        AppManager.getAppManager().finishActivity(FitBlekitSelectEquipmentActivity.class);
        finish();
    }
}
