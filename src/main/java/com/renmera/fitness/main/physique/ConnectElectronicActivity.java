/*
 * Walks the user through turning on Bluetooth, finding a scale through the QN BLE SDK and
 * connecting with the signed-in user's profile. onCreate loads height, sex, id and birthday, then
 * clicks the Bluetooth row in code. That click checks that an adapter exists and is enabled, and
 * asks the system to enable it with request code 1; a RESULT_OK reply re-enters doStartScan.
 * doStartScan arms a 30-second timeout and scans, and the first device found is passed to
 * doConnect. The measurement then goes to the server through saveData, or showError reports a
 * failed check. onDestroy cancels the timeout, stops any scan and disconnects.
 */
package com.renmera.fitness.main.physique;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.business.base.BaseActivity;
import com.common.business.bean.UserInfoBean;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.manager.UserInfoManager;
import com.kitnew.ble.QNApiManager;
import com.kitnew.ble.QNBleApi;
import com.kitnew.ble.QNBleCallback;
import com.kitnew.ble.QNBleDevice;
import com.kitnew.ble.QNBleScanCallback;
import com.kitnew.ble.QNData;
import com.kitnew.ble.QNItemData;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.model.api.BodyDataApi;
import com.renmera.fitness.model.bean.BodyDataResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.syd.oden.circleprogressdialog.view.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConnectElectronicActivity extends BaseActivity {
    TextView tvTooth, tvFoot;
    ImageView ivFoot;
    RelativeLayout rlOpenTooth, rlFoot, rlChecking, rlTooth, rlToothBg, rlFootBg;
    RotateLoading running;
    CommonDialog customDialog;
    QNBleDevice device;
    /**
     * Profile values passed to connectDevice. They keep these defaults when no user detail is
     * available.
     */
    String user_birthday = "";
    int user_sex = 0, user_height = 0;
    String user_id = "";
    BluetoothAdapter adapter;
    QNBleApi qnBleApi;
    /**
     * Set true only when a scan finds a device. The 30-second timeout reads it to decide whether
     * to show the not-found dialog.
     */
    boolean isSuccess = false;
    /**
     * Its only queued task is the scan timeout, which onDestroy removes.
     */
    private final Handler timeoutHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connection_device);

        initView();

        UserInfoBean.UserInfoDetail info = UserInfoManager.getInstance().getUserDetail();
        if (info != null) {
            user_birthday = info.getBirthday();
            // Height and sex must be numeric strings here, because Integer.parseInt throws on
            // anything else, including an empty string.
            user_height = Integer.parseInt(info.getHeight());
            user_id = info.getId();
            user_sex = Integer.parseInt(info.getSex());
        }
        qnBleApi = QNApiManager.getApi(this);
        // Starts the Bluetooth check at once, so the user does not need to tap the row.
        rlTooth.performClick();
    }


    private void initView() {
        tvTooth = findViewById(R.id.tv_tooth);
        rlOpenTooth = findViewById(R.id.rl_open_tooth);
        tvFoot = findViewById(R.id.tv_foot);
        ivFoot = findViewById(R.id.iv_foot);
        rlFoot = findViewById(R.id.rl_foot);

        rlChecking = findViewById(R.id.rl_checking);
        running = findViewById(R.id.running);

        rlToothBg = findViewById(R.id.rl_tooth_bg);
        rlFootBg = findViewById(R.id.rl_foot_bg);


        rlTooth = (RelativeLayout) findViewById(R.id.rl_tooth);
        rlTooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // getDefaultAdapter returns null when the device has no Bluetooth hardware. In
                // that case only an informational dialog is shown.
                adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter == null) {
                    customDialog = new CommonDialog(ConnectElectronicActivity.this, 0);
                    customDialog.show();
                    customDialog.setTitle("蓝牙未找到");
                    customDialog.setContent("本机没有找到蓝牙硬件或驱动！");
                    customDialog.showCancelButton(false);
                    customDialog.setConfirmText("知道了");
                    customDialog.setConfirmListener(new DialogConfirmListener() {
                        @Override
                        public void onDialogConfirmClick(View view, CommonDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!adapter.isEnabled()) {
                    // This local dialog hides the field of the same name, so the field is not
                    // updated. The dialog cannot be cancelled, and its confirm button does not
                    // dismiss it; it only launches the system enable request.
                    CommonDialog customDialog = new CommonDialog(ConnectElectronicActivity.this, 0);
                    customDialog.show();
                    customDialog.setTitle("我们需要获取您的蓝牙权限");
                    customDialog.getTv_title().setMaxLines(3);
                    customDialog.setContent("允许此权限才能使用智能秤功能");
                    customDialog.showCancelButton(false);
                    customDialog.setConfirmText("好的");
                    customDialog.setCancelable(false);
                    customDialog.setConfirmListener(new DialogConfirmListener() {
                        @Override
                        public void onDialogConfirmClick(View view, CommonDialog dialog) {
                            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            // Request code 1 is the value onActivityResult matches to resume the
                            // flow.
                            startActivityForResult(intent, 1);
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Reached only when Bluetooth is already on. Each early return above reports the
                // click to the tracker first.
                doStartScan();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK continues straight to scanning, and RESULT_CANCELED explains that the test
        // device cannot be reached.
        if (requestCode == 1) {
            // Other result codes show nothing.
            if (resultCode == RESULT_OK) {
                doStartScan();
            } else if (resultCode == RESULT_CANCELED) {
                customDialog = new CommonDialog(ConnectElectronicActivity.this, 0);
                customDialog.show();
                customDialog.setTitle("蓝牙未开启");
                customDialog.setContent("蓝牙没有开启，无法连接到体质测试设备");
                customDialog.showCancelButton(false);
                customDialog.setConfirmText("知道了");
                customDialog.setConfirmListener(new DialogConfirmListener() {
                    @Override
                    public void onDialogConfirmClick(View view, CommonDialog dialog) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    public void doStartScan() {
        // Restyles the first step as done and highlights the second step before scanning begins.
        tvTooth.setText("蓝牙已开启");
        tvTooth.setTextColor(ContextCompat.getColor(ConnectElectronicActivity.this, R.color.color_main));
        rlToothBg.setBackgroundResource(R.mipmap.ph_shadow_white);
        rlTooth.setBackground(ContextCompat.getDrawable(ConnectElectronicActivity.this, R.drawable.bg_white_corners6));
        rlOpenTooth.setBackground(ContextCompat.getDrawable(ConnectElectronicActivity.this, R.drawable.bg_circle_orange));

        tvFoot.setTextColor(ContextCompat.getColor(ConnectElectronicActivity.this, R.color.white));
        rlFootBg.setBackgroundResource(R.mipmap.shadow_orange);
        rlFoot.setBackground(ContextCompat.getDrawable(ConnectElectronicActivity.this, R.drawable.bg_orange_corners6));
        ivFoot.setImageResource(R.mipmap.icon_foot);

        // Returning here keeps a repeated call from arming a second timeout or starting a second
        // scan.
        if (qnBleApi.isScanning()) {
            return;
        }
        // Report that no device was found if none turned up within 30 seconds
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isSuccess) {
                    showDialog();
                }
            }
        }, 30 * 1000);
        // A scan failure shows the same "device not found" dialog as the timeout. The first scanned
        // device stops the scan, becomes `device` and starts a connection.
        qnBleApi.startLeScan(null, null, new QNBleScanCallback() {
            @Override
            public void onCompete(int errorCode) {

                Log.i("hdr-ble", "扫描失败" + errorCode);
                showDialog();
            }

            @Override
            public void onScan(QNBleDevice qnBleDevice) {
                // Stopping before connecting means the first device reported is the one used.
                qnBleApi.stopScan();
                Log.i("hdr-ble", "name:" + qnBleDevice.getDeviceName() + " mac:" + qnBleDevice.getMac());
                isSuccess = true;
                device = qnBleDevice;
                rlChecking.setVisibility(View.VISIBLE);
                doConnect();
            }
        });
    }

    /**
     * Only dismisses on confirm, so the user stays on this screen.
     */
    public void showDialog() {
        customDialog = new CommonDialog(ConnectElectronicActivity.this, 0);
        customDialog.show();
        customDialog.setTitle("无法找到设备");
        customDialog.setContent("搜索不到附近设备，请重新上称或咨询店长");
        customDialog.showCancelButton(false);
        customDialog.setConfirmText("知道了");
        customDialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View view, CommonDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    void doConnect() {

        // The birthday must match year-month-day with hyphens, e.g. "1990-3-7". An empty or
        // unparsable birthday throws ParseException, which the catch below absorbs, so no
        // connection is made and the failure dialog is shown.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-d");

        try {
            // Of all these callbacks, only onReceivedData acts. The other events are ignored.
            qnBleApi.connectDevice(device, user_id, user_height, user_sex, simpleDateFormat.parse(user_birthday), new QNBleCallback() {
                @Override
                public void onConnectStart(QNBleDevice qnBleDevice) {

                }

                @Override
                public void onConnected(QNBleDevice qnBleDevice) {

                }

                @Override
                public void onDisconnected(QNBleDevice qnBleDevice, int i) {

                }

                @Override
                public void onReceivedStoreData(QNBleDevice qnBleDevice, List<QNData> list) {

                }

                @Override
                public void onReceivedData(QNBleDevice device, QNData data) {

                    Log.i("ConnectActivity", "检测完啦");
                    // getAll is read by position: index 2 is body fat and index 3 is water, the
                    // same order saveData uses. That means at least four items are needed. A zero
                    // in either value counts as an incomplete measurement and goes to showError.
                    if (data != null && data.size() > 0) {
                        float bodyFat = data.getAll().get(2).value;// bodyfat
                        float water = data.getAll().get(3).value;// water
                        if (bodyFat != 0 && water != 0) {//已检测
                            saveData(data);
                        } else {
                            showError();
                        }
                    } else {
                        showError();
                    }
                }

                @Override
                public void onDeviceModelUpdate(QNBleDevice qnBleDevice) {

                }

                @Override
                public void onUnsteadyWeight(QNBleDevice qnBleDevice, float v) {

                }

                @Override
                public void onCompete(int i) {


                }

                @Override
                public void onLowPower() {

                }
            });
        } catch (Exception e) {
            // Catches the birthday ParseException and anything connectDevice throws synchronously.
            // The checking overlay is hidden before the failure dialog is shown.
            e.printStackTrace();
            rlChecking.setVisibility(View.GONE);
            showError();
        }
    }


    /**
     * Disconnects by MAC only if a device was found. If the adapter is enabled, it also switches
     * the phone's Bluetooth off.
     */
    void doDisconnect() {
        if (device != null) qnBleApi.disconnectDevice(device.getMac());
        if (adapter != null && adapter.isEnabled()) {
            adapter.disable();
        }
    }

    /**
     * Unlike the other dialogs, confirming closes the activity as well, so the user has to reopen
     * the screen to measure again.
     */
    public void showError() {
        customDialog = new CommonDialog(ConnectElectronicActivity.this, 0);
        customDialog.show();
        customDialog.setTitle("检测失败");
        customDialog.setContent("请双脚离称,重新检测！");
        customDialog.showCancelButton(false);
        customDialog.setConfirmText("知道了");
        customDialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View view, CommonDialog dialog) {
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Maps the first ten items by position to the upload keys, so a non-empty QNData needs at
     * least ten items. Each float becomes a string through concatenation, so 65.5f is sent as
     * "65.5". Null or empty data still posts an empty map.
     */
    public void saveData(QNData data) {
        HashMap<String, String> map = new HashMap<>();
        if (data != null && data.size() > 0) {
            List<QNItemData> list = data.getAll();
            map.put("weight", "" + list.get(0).value);
            map.put("bmi", "" + list.get(1).value);
            map.put("bodyfat", "" + list.get(2).value);
            map.put("water", "" + list.get(3).value);
            map.put("bmr", "" + list.get(4).value);
            map.put("subfat", "" + list.get(5).value);
            map.put("visfat", "" + list.get(6).value);
            map.put("muscle", "" + list.get(7).value);
            map.put("bone", "" + list.get(8).value);
            map.put("protein", "" + list.get(9).value);
        }
        pend(BodyDataApi.addBodySide(map, new com.renmera.net.ApiCallback<BodyDataResult>() {
            @Override
            public void onSuccess(BodyDataResult o) {
                // On success, the returned bodyside info opens the result screen and this activity
                // closes.
                MainNavigator.goToElectronicResultActivity(ConnectElectronicActivity.this, o.getData().getBodyside_info());
                finish();
            }
        }));
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every queued task. That drops a pending timeout so showDialog
        // cannot run after the activity is gone.
        timeoutHandler.removeCallbacksAndMessages(null);
        if (qnBleApi != null && qnBleApi.isScanning()) {
            qnBleApi.stopScan();
        }
        // Runs after the scan is stopped. It also turns off the phone's Bluetooth if it is still
        // on.
        doDisconnect();
        running.stop();
        super.onDestroy();
    }
}
