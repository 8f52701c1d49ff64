/*
 * Walks the user through measuring body composition on a Bluetooth scale and uploading the result.
 * onCreate loads the user's birthday, height, sex and id from the stored profile and obtains the
 * scale API. It then simulates a tap on the Bluetooth card, which checks that Bluetooth exists and
 * is on, and asks the system to turn it on if needed. Once Bluetooth is on, doStartScan restyles
 * both step cards, starts a 30-second timeout and scans; the first scale found is connected with
 * the profile values. A usable reading goes to saveData, which posts it to the server and moves on
 * to the health record screen, while failures along the way are reported in a CommonDialog.
 */
package com.renmera.fitness.main.physique3.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.BaseActivity;
import com.common.business.bean.UserInfoBean;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.UrlRouter;
import com.kitnew.ble.QNApiManager;
import com.kitnew.ble.QNBleApi;
import com.kitnew.ble.QNBleCallback;
import com.kitnew.ble.QNBleDevice;
import com.kitnew.ble.QNBleScanCallback;
import com.kitnew.ble.QNData;
import com.kitnew.ble.QNItemData;
import com.renmera.exerciseplan.model.CloseEvent;
import com.renmera.fitness.R;
import com.renmera.fitness.model.api.BodyDataApi;
import com.renmera.fitness.model.bean.BodyDataResult;
import com.renmera.map.location.MapLocator;
import com.renmera.map.model.Address;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.syd.oden.circleprogressdialog.view.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

/**
 * Registered under this route path so ARouter can open it by path; onCreate injects any routed
 * arguments.
 */
@Route(path = "/platform/connectdevice")
public class ConnectElectronicActivity3 extends BaseActivity {

    // 蓝牙
    TextView tvTooth;
    RelativeLayout rlOpenTooth;
    // 脚
    TextView tvFoot;
    ImageView ivFoot;
    RelativeLayout rlFoot;
    RelativeLayout rlChecking;
    RotateLoading running;
    RelativeLayout rlToothBg;
    RelativeLayout rlFootBg;

    RelativeLayout rlTooth;
    /**
     * Re-read on each tap of the Bluetooth card; null means the device has no Bluetooth hardware.
     */
    BluetoothAdapter adapter;
    /**
     * Profile values passed to connectDevice. They keep these defaults when no profile is stored,
     * and height and sex also keep them when the stored text is not an integer. An empty birthday
     * makes the date parse in doConnect fail.
     */
    String user_birthday = "";
    int user_sex = 0;
    int user_height = 0;
    String user_id = "";
    /**
     * Set to the first scale reported by the scan; doConnect connects to it and doDisconnect uses
     * its MAC address.
     */
    QNBleDevice device;
    /**
     * Reassigned by most dialog helpers; the Bluetooth-off prompt in the click listener uses a
     * local variable of the same name instead.
     */
    CommonDialog customDialog;
    /**
     * Stays null if QNApiManager.getApi throws in onCreate.
     */
    QNBleApi qnBleApi;
    //标记是否搜索成功
    boolean isSuccess = false;
    /**
     * Posts the 30-second scan timeout on the looper of the thread that constructs the activity;
     * onDestroy clears it so the check cannot fire after the screen is gone.
     */
    Handler timeoutHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connection_device3);
        ARouter.getInstance().inject(this);

        initView();

        // With no profile, all four user values stay at their defaults.
        UserInfoBean.UserInfoDetail userDetail = UserInfoManager.getInstance().getUserDetail();
        if (userDetail != null) {
            user_birthday = userDetail.getBirthday();
            try {
                // parseInt throws NumberFormatException for null or non-integer text such as
                // "170.5", which leaves the height at 0.
                user_height = Integer.parseInt(userDetail.getHeight());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            user_id = userDetail.getId();

            try {
                user_sex = Integer.parseInt(userDetail.getSex());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }

        // Must be created before the simulated click below, because doStartScan uses it as soon as
        // Bluetooth is found to be enabled.
        try {
            qnBleApi = QNApiManager.getApi(this);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Starts the Bluetooth check automatically by running the same listener a user tap would;
        // initView must already have attached that listener.
        rlTooth.performClick();
    }

    private void initView() {
        tvTooth = (TextView) findViewById(R.id.tv_tooth);
        rlOpenTooth = (RelativeLayout) findViewById(R.id.rl_open_tooth);
        tvFoot = (TextView) findViewById(R.id.tv_foot);
        ivFoot = (ImageView) findViewById(R.id.iv_foot);
        rlFoot = (RelativeLayout) findViewById(R.id.rl_foot);
        rlChecking = (RelativeLayout) findViewById(R.id.rl_checking);
        running = (RotateLoading) findViewById(R.id.running);
        rlToothBg = (RelativeLayout) findViewById(R.id.rl_tooth_bg);
        rlFootBg = (RelativeLayout) findViewById(R.id.rl_foot_bg);
        rlTooth = (RelativeLayout) findViewById(R.id.rl_tooth);

        // Chooses among three cases: no adapter, Bluetooth off, or Bluetooth on. Only the last
        // case scans immediately.
        rlTooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                try {
                    adapter = BluetoothAdapter.getDefaultAdapter();
                    if (adapter == null) {
                        customDialog = new CommonDialog(ConnectElectronicActivity3.this, 0);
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

                    } else {
                        // The prompt cannot be cancelled. Its confirm button launches the system
                        // enable request with request code 1, which onActivityResult answers.
                        if (!adapter.isEnabled()) {
                            CommonDialog customDialog = new CommonDialog(ConnectElectronicActivity3.this, 0);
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
                                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                    startActivityForResult(enableBtIntent, 1);
                                }
                            });

                        } else {
                            //已经开启蓝牙，直接搜索设备
                            doStartScan();
                        }
                    }
                } catch (Exception e) {
                }
                // Analytics click tracking still runs when the Bluetooth checks above throw,
                // because that catch block swallows the exception.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only answers the enable request sent with code 1. RESULT_OK means the user turned
        // Bluetooth on, so scanning starts; RESULT_CANCELED explains that the scale cannot be
        // reached.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {  //蓝牙已经开启
                //开始搜索
                doStartScan();
            } else if (resultCode == RESULT_CANCELED) {
                customDialog = new CommonDialog(ConnectElectronicActivity3.this, 0);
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


    /**
     * 開始掃描
     */
    public void doStartScan() {
        // Marks the Bluetooth step as done and switches the foot step card to its highlighted
        // orange style.
        tvTooth.setText("蓝牙已开启");
        tvTooth.setTextColor(ContextCompat.getColor(this, R.color.color_main));
        rlToothBg.setBackgroundResource(R.mipmap.ph_shadow_white);
        rlTooth.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_white_corners6));
        rlOpenTooth.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_circle_orange));

        tvFoot.setTextColor(ContextCompat.getColor(this, R.color.white));
        rlFootBg.setBackgroundResource(R.mipmap.shadow_orange);
        rlFoot.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_orange_corners6));
        ivFoot.setImageResource(R.mipmap.icon_foot);
        try {
            // Returning here avoids scheduling a second timeout and starting a second scan while
            // one is already running.
            if (qnBleApi.isScanning()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //设置30秒的超时时间
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isSuccess) {
                    showDialog();
                }
            }
        }, 30 * 1000);

        try {
            qnBleApi.startLeScan(null, null, new QNBleScanCallback() {
                @Override
                public void onCompete(int code) {
                    // A failed scan is logged with its code and reported as "device not found".
                    Log.i("hdr-ble", "扫描失败" + code);
                    showDialog();
                }

                @Override
                public void onScan(QNBleDevice qnBleDevice) {
                    // Scanning stops at the first device reported, so only that device is
                    // connected. Setting isSuccess keeps the pending timeout from showing its
                    // dialog.
                    qnBleApi.stopScan();
                    Log.i("hdr-ble", "name:" + qnBleDevice.getDeviceName() + " mac:" + qnBleDevice.getMac());
                    isSuccess = true;
                    device = qnBleDevice;
                    // The checking overlay stays up while the reading is taken; doConnect hides it
                    // only when connecting throws.
                    rlChecking.setVisibility(View.VISIBLE);
                    doConnect();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Reports that no scale was found. Confirming only dismisses the dialog and leaves the user on
     * this screen.
     */
    public void showDialog() {
        customDialog = new CommonDialog(ConnectElectronicActivity3.this, 0);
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
        // Parses birthdays such as "1990-5-3"; when parsing, SimpleDateFormat also accepts
        // "1990-05-03". An empty or differently shaped birthday throws ParseException, which lands
        // in the catch below.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
        try {
            // Of all the callbacks, only onReceivedData acts; the rest are left empty.
            qnBleApi.connectDevice(device, user_id, user_height, user_sex, format.parse(user_birthday), new QNBleCallback() {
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
                public void onReceivedData(QNBleDevice qnBleDevice, QNData qnData) {
                    Log.i("ConnectActivity", "检测完啦");
                    // A null or empty reading counts as a failed measurement.
                    if (qnData != null && qnData.size() > 0) {

                        // Positions 2 and 3 hold body fat and water, the same positions saveData
                        // stores as bodyfat and water. Either value being exactly 0 counts as a
                        // failed measurement; for example, a bodyFat of 0.0 leads to showError
                        // instead of an upload.
                        float bodyFat = qnData.getAll().get(2).value;
                        float water = qnData.getAll().get(3).value;
                        if (bodyFat == 0 || water == 0) {
                            showError();
                        } else {
                            saveData(qnData);
                        }
                    } else {
                        showError();
                    }
                }

                @Override
                public void onCompete(int i) {

                }

                @Override
                public void onReceivedStoreData(QNBleDevice qnBleDevice, List<QNData> list) {

                }

                @Override
                public void onDeviceModelUpdate(QNBleDevice qnBleDevice) {

                }

                @Override
                public void onUnsteadyWeight(QNBleDevice qnBleDevice, float v) {

                }

                @Override
                public void onLowPower() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Hides the checking overlay first, so it does not stay visible behind the failure
            // dialog.
            rlChecking.setVisibility(View.GONE);
            showError();
        }

    }


    /**
     * Does nothing until a device has been found; exceptions from the scale API are only logged.
     */
    void doDisconnect() {
        try {
            if (device != null) {
                qnBleApi.disconnectDevice(device.getMac());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other dialogs, confirming here also finishes the activity, so the user has to
     * reopen the screen to measure again.
     */
    public void showError() {
        customDialog = new CommonDialog(ConnectElectronicActivity3.this, 0);

        customDialog.show();
        customDialog.setTitle("检测失败");
        customDialog.setContent("请双脚离称,重新检测！");
        customDialog.showCancelButton(false);
        customDialog.setConfirmText("知道了");
        customDialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View view, final CommonDialog dialog) {
                dialog.dismiss();
                finish();
            }
        });
    }


    /**
     * Maps list positions 0 to 9 onto the server's field names, so the reading must hold at least
     * ten items. Each float becomes text by concatenation; for example, 65.5f becomes "65.5".
     */
    public void saveData(QNData qnData) {
        HashMap<String, String> hashMap = new HashMap<>();

        if (qnData != null && qnData.size() > 0) {
            List<QNItemData> list = qnData.getAll();
            hashMap.put("weight", list.get(0).value + "");
            hashMap.put("bmi", list.get(1).value + "");
            hashMap.put("bodyfat", list.get(2).value + "");//脂肪率
            hashMap.put("water", list.get(3).value + "");//水分率
            hashMap.put("bmr", list.get(4).value + "");   //	基础代谢率
            hashMap.put("subfat", list.get(5).value + "");   //	皮下脂肪
            hashMap.put("visfat", list.get(6).value + "");   //	内脏脂肪等级
            hashMap.put("muscle", list.get(7).value + "");   //	肌肉率
            hashMap.put("bone", list.get(8).value + "");   //	骨量
            hashMap.put("protein", list.get(9).value + "");   //	蛋白质率
            // Location is attached only when the locator already has an address; otherwise the
            // upload carries no lat or lng.
            Address address = MapLocator.getInstance().getAddress();
            if (address != null) {
                hashMap.put("lat", String.valueOf(address.lat));
                hashMap.put("lng", String.valueOf(address.lng));
            }

        }

        // On success, posts CloseEvent on the event bus, closes this screen and routes to the
        // health record entry page; only onSuccess is overridden here.
        pend(BodyDataApi.addBodySide(hashMap, new ApiCallback<BodyDataResult>() {
            @Override
            public void onSuccess(BodyDataResult bodyDataResult) {
                EventBusManager.getInstance().post(new CloseEvent());
                finish();
                new UrlRouter(ConnectElectronicActivity3.this).router("exampleapp://app.example/healthRecord/healthRecordEnter");
            }
        }));
    }

    /**
     * Tears down in this order: disconnect the scale, drop the pending 30-second check so no
     * dialog is built for a destroyed screen, stop any scan still running, and stop the loading
     * animation.
     */
    @Override
    protected void onDestroy() {
        doDisconnect();
        timeoutHandler.removeCallbacksAndMessages(null);
        if (qnBleApi != null && qnBleApi.isScanning()) {
            qnBleApi.stopScan();
        }
        running.stop();
        super.onDestroy();
    }
}
