/*
 * Drives the first screen of a device pairing flow. onCreate inflates the layout and binds the
 * views, then immediately starts the permission check. The check leads to openBle, which asks the
 * system to switch Bluetooth on when it is off. onActivityResult then either closes the screen
 * (Bluetooth still off) or confirms with a toast. The next button opens the second step screen,
 * and the back image closes this one.
 */
package com.renmera.fitness.main.fitblekit.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.business.base.BaseActivity;
import com.common.business.button.StateButton;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.main.fitblekit.utils.DialogHelper;
import com.renmera.fitness.main.fitblekit.constants.FitBlekitConstants;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class FitBlekitHandStep1Activity extends BaseActivity implements View.OnClickListener{
    private ImageView mIvFitBlekitHandStep1BackImg;
    private TextView mTvFitBlekitHandStep1Tv;
    private RelativeLayout mRlFitBlekitHandStep1Rl;
    private LinearLayout mLinFitBlekitHandStep1Lin;
    private ImageView mMainImgFitBlekitHandStep1;
    private TextView mTvFitBlekitHandStep1Desc;
    private StateButton mSbFitBlekitHandStep1Nextbtn;
    /**
     * Assigned only in openBle; onActivityResult reads it to see whether the user agreed to turn
     * Bluetooth on.
     */
    private BluetoothAdapter mBluetoothAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fit_blekit_hand_step1);
        initView();
    }

    private void initView() {
        mIvFitBlekitHandStep1BackImg = (ImageView)findViewById(R.id.iv_fit_blekit_hand_step1_back_img);
        mTvFitBlekitHandStep1Tv = (TextView)findViewById(R.id.tv_fit_blekit_hand_step1_tv);
        mRlFitBlekitHandStep1Rl = (RelativeLayout)findViewById(R.id.rl_fit_blekit_hand_step1_rl);
        mLinFitBlekitHandStep1Lin = (LinearLayout)findViewById(R.id.lin_fit_blekit_hand_step1_lin);
        mMainImgFitBlekitHandStep1 = (ImageView)findViewById(R.id.main_img_fit_blekit_hand_step1);
        mTvFitBlekitHandStep1Desc = (TextView)findViewById(R.id.tv_fit_blekit_hand_step1_desc);
        mSbFitBlekitHandStep1Nextbtn = (StateButton)findViewById(R.id.sb_fit_blekit_hand_step1_nextbtn);
        // All seven views share this listener, but onClick acts only on the back image and the
        // next button; clicks on the other views reach only the two trackers.
        mIvFitBlekitHandStep1BackImg.setOnClickListener(this);
        mTvFitBlekitHandStep1Tv.setOnClickListener(this);
        mRlFitBlekitHandStep1Rl.setOnClickListener(this);
        mLinFitBlekitHandStep1Lin.setOnClickListener(this);
        mMainImgFitBlekitHandStep1.setOnClickListener(this);
        mTvFitBlekitHandStep1Desc.setOnClickListener(this);
        mSbFitBlekitHandStep1Nextbtn.setOnClickListener(this);
        // Runs right after the views are bound, so the permission and Bluetooth prompts appear as
        // soon as the screen opens.
        openBlePermission();

    }


    /**
     * On API 23 and above it hands requestPermission (from BaseActivity) request code 103,
     * ACCESS_FINE_LOCATION, one runnable that calls openBle and one that shows the permission
     * dialog. Below API 23 there are no runtime permissions, so openBle runs directly.
     */
    public void openBlePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermission(103, Manifest.permission.ACCESS_FINE_LOCATION,
                    new Runnable() {
                                public void run() {
                                    openBle();
                                }
                            },
                      new Runnable() {
                                public void run() {
                                    DialogHelper.showPermissionDialog(FitBlekitHandStep1Activity.this);
                                }
                            }
                    );
        } else{
            openBle();
        }
    }

    public void openBle(){
        // getDefaultAdapter returns null on hardware without Bluetooth; the null check then makes
        // this method do nothing.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {  // 开启蓝牙
            if (!mBluetoothAdapter.isEnabled()) {
                Intent intent1 = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // The system's enable-Bluetooth prompt answers through onActivityResult with the
                // same BLUETOOTH_REQUESTCODE.
                startActivityForResult(intent1, FitBlekitConstants.BLUETOOTH_REQUESTCODE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FitBlekitConstants.BLUETOOTH_REQUESTCODE) {
            // After the prompt, a still-disabled adapter means the user declined, so the screen
            // closes; otherwise a toast confirms that Bluetooth is on.
            if (!mBluetoothAdapter.isEnabled()) {
                finish();
            } else{
                showToast(getString(R.string.activity_blekit_string_bluetoothopened));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The trackers run before and after the switch, so every click is logged, including clicks
        // on views that have no case.
        com.bytedance.applog.tracker.Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.iv_fit_blekit_hand_step1_back_img:
                finish();
                break;
            case R.id.sb_fit_blekit_hand_step1_nextbtn:
                MainNavigator.goToHandStep2Activity(FitBlekitHandStep1Activity.this);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
