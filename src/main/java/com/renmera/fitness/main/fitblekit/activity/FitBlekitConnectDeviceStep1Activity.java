/*
 * Runs step 1 of connecting the kit: it scales the guide image to screen width, then asks for fine
 * location permission and, once that is granted, for Bluetooth to be switched on. If the user
 * leaves Bluetooth off in the system prompt, the screen closes; if they turn it on, a toast
 * confirms it. The next button opens step 2, and the back button closes the screen.
 */
package com.renmera.fitness.main.fitblekit.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.common.business.base.BaseActivity;
import com.common.business.button.StateButton;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.main.fitblekit.constants.FitBlekitConstants;
import com.renmera.fitness.main.fitblekit.utils.DialogHelper;
import com.renmera.sdk.common.utils.DensityUtils;

public class FitBlekitConnectDeviceStep1Activity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvFitBlekitStep1BackImg;
    private StateButton mSbFitBlekitStep1Nextbtn;
    private ImageView imageView;
    /**
     * Set only by openBle. It stays null before that, and stays null afterwards on a device
     * without a Bluetooth adapter.
     */
    private BluetoothAdapter mBluetoothAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fit_blekit_connect_step1);
        initView();

    }


    private void initView() {
        mIvFitBlekitStep1BackImg = findViewById(R.id.iv_fit_blekit_step1_back_img);
        mSbFitBlekitStep1Nextbtn = findViewById(R.id.sb_fit_blekit_step1_nextbtn);
        imageView = findViewById(R.id.main_img_fit_blekit_step1);
        mIvFitBlekitStep1BackImg.setOnClickListener(this);
        mSbFitBlekitStep1Nextbtn.setOnClickListener(this);
        int displayWidth = DensityUtils.getDisplayWidth();
        // 图片按屏幕宽度铺满，高度按 75:64 的比例计算
        int height = displayWidth * 64 / 75;
        // The multiply runs before the integer division. For example, 1080 px gives 1080 * 64 = 69120,
        // then 69120 / 75 = 921 px.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        // Width is forced to the full screen width, whatever the layout declared.
        layoutParams.width = displayWidth;
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);

        // Called from initView, so the permission request starts as soon as the screen is created.
        openBlePermission();
    }

    public void openBlePermission() {
        // 在Android 6.0及以上系统，动态获取定位权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 103 is the request code. The first runnable runs on grant and opens Bluetooth. The
            // second runs on refusal and only shows a dialog, so Bluetooth is never requested.
            requestPermission(103, Manifest.permission.ACCESS_FINE_LOCATION, new Runnable() {
                @Override
                public void run() {
                    openBle();
                }
            }, new Runnable() {
                @Override public void run() {
                    DialogHelper.showPermissionDialog(FitBlekitConnectDeviceStep1Activity.this);
                }
            });
        } else {
            openBle();
        }
    }


    /**
     * 打开蓝牙
     */
    public void openBle() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A null adapter means the device has no Bluetooth, and an enabled one needs nothing, so
        // both cases skip the system prompt.
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            final Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, FitBlekitConstants.BLUETOOTH_REQUESTCODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FitBlekitConstants.BLUETOOTH_REQUESTCODE) {
            // This request code is only started by openBle after it found a non-null adapter. The
            // live adapter state is checked rather than resultCode.
            if (!mBluetoothAdapter.isEnabled()) {
                finish();
            } else {
                showToast(getString(R.string.activity_blekit_string_bluetoothopened));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fit_blekit_step1_back_img:
                finish();
                break;
            case R.id.sb_fit_blekit_step1_nextbtn:
                // Moves to step 2 whether or not the permission or Bluetooth was granted.
                MainNavigator.goToFitKitStep2Activity(FitBlekitConnectDeviceStep1Activity.this);
                break;
        }
    }
}
