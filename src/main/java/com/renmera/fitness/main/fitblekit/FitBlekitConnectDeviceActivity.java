/*
 * Scans for nearby heart-rate Bluetooth LE devices, lists them, connects to the one the user taps
 * and, once the link reaches a ready state, binds it to the account on the server. onCreate starts
 * the BLE service and scanner, then asks for location permission and for Bluetooth to be switched
 * on before scanning. Each scan hit goes through findDevice into the paired bluetoothBeenList and
 * bluetoothDevAddrList that the adapter draws. A tap stops scanning, connects through
 * HeartRateManager and arms a 10-second timeout via ConnectHandler and a Timer. The timeout clears
 * the list and scans again, while any finished bind cancels it; onResume reloads the binding
 * history used to mark devices as already bound.
 */
package com.renmera.fitness.main.fitblekit;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.BaseActivity;
import com.common.business.button.StateButton;
import com.common.business.dialog.CommonDialog;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.TopLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.main.fitblekit.adapter.FitBlekitConnectAdapter;
import com.renmera.fitness.main.fitblekit.bean.BindableDevice;
import com.renmera.fitness.main.fitblekit.bean.FitBlekitHistoryBindingBean;
import com.renmera.fitness.main.fitblekit.constants.FitBlekitConstants;
import com.renmera.fitness.main.fitblekit.utils.DialogHelper;
import com.renmera.fitness.model.api.FitBlekitService;
import com.renmera.fitness.model.bean.running.SimpleResult;
import com.renmera.fitness.utils.UiHelper;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.StringUtils;
import com.belnolix.devicelib.base.facade.DeviceFacade;
import com.belnolix.devicelib.base.control.interfaces.DeviceFinder;
import com.belnolix.devicelib.base.control.interfaces.StateListener;
import com.belnolix.devicelib.base.control.entity.ScanResult;
import com.belnolix.devicelib.base.control.manage.BleScanner;
import com.belnolix.devicelib.base.control.manage.BluetoothLeService;
import com.belnolix.devicelib.base.entity.BaseDevice;
import com.belnolix.devicelib.base.entity.DeviceType;
import com.belnolix.devicelib.base.protocol.entity.HeartRateValue;
import com.belnolix.devicelib.heartrate.manager.HeartRateManager;
import com.belnolix.devicelib.heartrate.callback.HeartRateCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 功能描述   马甲条连接显示界面
 */
public class FitBlekitConnectDeviceActivity extends BaseActivity implements DeviceFinder {
    /**
     * Message codes for ConnectHandler: MSG_TIME_DOWN arms the connect timeout, and
     * MSG_UPDATE_ADAPTER (10002) empties the device list on the handler's thread.
     */
    private static final int MSG_TIME_DOWN = 10001;
    private static final int MSG_UPDATE_ADAPTER = MSG_TIME_DOWN + 1;
    private TopLayout mTopFitBlekitLayout;
    private RecyclerView mRvFitBlekitRecycleview;
    //设备管理器
    private DeviceFacade manager;
    //当前连接的设备
    private BaseDevice currentDevice;

    private FitBlekitConnectAdapter adapter;
    /**
     * Rows shown by the adapter, passed to it at creation; it is only ever cleared and appended in
     * place, never replaced, and each change is followed by notifyDataSetChanged.
     */
    private List<BindableDevice> bluetoothBeenList;
    /**
     * MAC addresses kept alongside bluetoothBeenList so findDevice can drop repeat scan hits; both
     * lists are always cleared together.
     */
    private List<String> bluetoothDevAddrList;
    private BleScanner scanner;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Set true only when updateConnectStatus reaches the binding step; reset to false on each tap
     * and again when the timeout fires.
     */
    private boolean isConnected;
    private CommonDialog customDialog;
    private Intent blueToothServiceIntent;

    private TopLayout topLayout;
    private CustomImageView imageView1;
    private CustomImageView imageView2;
    private StateButton num1;
    private StateButton num2;
    /**
     * Server-side binding history from getBlekitHistory; while it is null, findDevice skips
     * marking bound devices.
     */
    private FitBlekitHistoryBindingBean historyBindingBean;
    /**
     * Timer and task for the 10-second connect timeout; timeDown replaces both each time it runs
     * and cancleTask cancels them.
     */
    private Timer timer;
    private TimerTask task;


    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so its
     * messages run on the main looper; the timer thread posts here to change the list.
     */
    private ConnectHandler innerHandler = new ConnectHandler(this);

    /**
     * Static so queued messages hold the activity only through a weak reference; a message
     * arriving after the activity is gone or finishing is ignored.
     */
    private static class ConnectHandler extends Handler {
        private final WeakReference<FitBlekitConnectDeviceActivity> mWeakReference;

        ConnectHandler(FitBlekitConnectDeviceActivity activity) {
            this.mWeakReference = new WeakReference(activity);
        }

        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            final FitBlekitConnectDeviceActivity activity = this.mWeakReference.get();
            if (activity != null && !activity.isFinishing()) {
                switch (msg.what) {
                    case MSG_UPDATE_ADAPTER: {
                        // Clearing both lists together lets the duplicate check in findDevice
                        // accept devices again when the rescan finds them.
                        activity.bluetoothBeenList.clear();
                        activity.bluetoothDevAddrList.clear();
                        activity.adapter.notifyDataSetChanged();
                    }
                    break;
                    case MSG_TIME_DOWN:
                        // The activity is passed in because timeDown writes its timer and task
                        // fields through that reference.
                        activity.timeDown(activity);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void unFindDevice(){}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fit_blekit_connect_device);
        initView();
    }

    /**
     * Wires the views, creates the list and adapter, starts the scanner and sets the
     * tap-to-connect handler, then requests location permission before opening Bluetooth; scanning
     * starts only once openBle or onResume sees an enabled adapter.
     */
    private void initView() {
        mTopFitBlekitLayout = findViewById(R.id.top_fit_blekit_layout);
        mRvFitBlekitRecycleview = findViewById(R.id.rv_fit_blekit_recycleview);


        topLayout = findViewById(R.id.top_fit_blekit_layout);

        imageView1 = findViewById(R.id.img_fit_blekit_image1);
        imageView2 = findViewById(R.id.img_fit_blekit_image2);
        num1 = findViewById(R.id.btn_fit_blekit_num1);
        num2 = findViewById(R.id.btn_fit_blekit_num2);
        UiHelper.changeNumBold(num1);
        UiHelper.changeNumBold(num2);

        // Loads the two instruction images from remote addresses with a fade-in.
        ImageLoadFactory.getLoad().loadImageFadeAway(imageView1, "http://apk.fitness.example/bluetooth_blekit1.png");
        ImageLoadFactory.getLoad().loadImageFadeAway(imageView2, "http://apk.fitness.example/bluetooth_blekit2.png");

        bluetoothBeenList = new ArrayList<>();
        bluetoothDevAddrList = new ArrayList<>();
        adapter = new FitBlekitConnectAdapter(this, bluetoothBeenList);
        mRvFitBlekitRecycleview.setAdapter(adapter);
        mRvFitBlekitRecycleview.setItemAnimator(new DefaultItemAnimator());
        //创建默认的线性LayoutManager
        mRvFitBlekitRecycleview.setLayoutManager(new LinearLayoutManager(FitBlekitConnectDeviceActivity.this));

        // Must run before any scanEnableDevice call, since that method uses scanner; it also
        // starts BluetoothLeService, as a foreground service from Android O on.
        startScanner();
                adapter.setItemClickListner(new FitBlekitConnectAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(ScanResult result) {
                        // Scanning stops before connecting so no new rows arrive meanwhile; one
                        // currentDevice object is reused across taps and refilled with the tapped
                        // device's type, MAC address and name.
                        isConnected = false;
                        scanEnableDevice(false);
                        BluetoothDevice bleDevice = result.getBleDevice();
                        if (currentDevice == null) {
                            currentDevice = new BaseDevice();
                        }
                        currentDevice.setDeviceType(result.getDeviceType());
                        currentDevice.setMacAddress(bleDevice.getAddress());
                        currentDevice.setName(bleDevice.getName());

                        // HeartRateManager is a singleton kept as the DeviceFacade; the heart-rate
                        // listener set on it has empty callbacks on this screen.
                        manager = HeartRateManager.getInstance();
                        ((HeartRateManager)manager).setHeartRateListener(heartRateListener);

                        if (manager != null) {
                            // The state callback is registered before connecting so
                            // updateConnectStatus sees each state change of this connection.
                            manager.registerStateChangeCallback(stateChangeCallback);
                            manager.connectDevice(currentDevice);
                            FitBlekitConnectDeviceActivity.this.showLoadingDialog("");
                            // isConnected was set false at the top of this handler, so unless a
                            // state callback has already flipped it the timeout message is posted
                            // and ConnectHandler calls timeDown.
                            if (!isConnected) {//10s未连接，重连的处理
                                innerHandler.sendEmptyMessage(MSG_TIME_DOWN);
                            }

                        }

                    }
                });



        // From Android M, scanning needs fine location granted at runtime; request 103 carries one
        // Runnable that opens Bluetooth and one that shows the permission dialog.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            requestPermission(103, Manifest.permission.ACCESS_FINE_LOCATION, new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        openBle();
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    DialogHelper.showPermissionDialog(FitBlekitConnectDeviceActivity.this);
                }
            });
        } else {
            //检测蓝牙适配器是否开启
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                openBle();
            }
        }
    }

    /*设备状态监听器*/
    private StateListener stateChangeCallback = new StateListener() {
        @Override
        public void onStateChange(String macAddress, int state) {
            // Each state the device layer reports is mapped by updateConnectStatus, which starts
            // the bind when the link is ready.
            updateConnectStatus(state);
        }

        @Override
        public void onEnableWriteToDevice(String macAddress, boolean canWrite) {

        }
    };

    /**
     * @Description:初始化蓝牙
     */
    public void openBle() {
        //蓝牙初始化之前先做判断是否满足要求
        final BluetoothManager blManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // A null adapter means no Bluetooth hardware; the field stays null and scanEnableDevice
        // then never scans.
        mBluetoothAdapter = blManager.getAdapter();
        if (mBluetoothAdapter == null) {
            return;
        }
        // Both API branches act the same: scan at once if Bluetooth is on, otherwise ask the user
        // to enable it and carry on in onActivityResult.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (mBluetoothAdapter.isEnabled()) {
                scanEnableDevice(true);
            } else {
                if (!mBluetoothAdapter.isEnabled()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, FitBlekitConstants.BLUETOOTH_REQUESTCODE);
                }
            }

        } else {
            if (mBluetoothAdapter.isEnabled()) {
                scanEnableDevice(true);
            } else {
                if (!mBluetoothAdapter.isEnabled()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, FitBlekitConstants.BLUETOOTH_REQUESTCODE);
                }
            }
        }
    }

    /**
     * @Description:实例化搜索器
     */
    public void startScanner() {

        // The Intent is kept in a field so onDestroy can stop the same service.
        blueToothServiceIntent = new Intent(this, BluetoothLeService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(blueToothServiceIntent);
        } else {
            startService(blueToothServiceIntent);
        }

        // The scanner reports matches back through this activity's findDevice and unFindDevice; a
        // name filter for heart-rate monitors keyed by PRODUCT_TYPE is registered on it.
        scanner = new BleScanner();
        //添加心率设备过滤
        scanner.addNameFilter(DeviceType.HRMonitor, FitBlekitConstants.PRODUCT_TYPE);
    }

    /**
     * @param isEnable:true开始扫描，false停止扫描
     * @Description:开始或停止扫描设备
     */
    private void scanEnableDevice(boolean isEnable) {
        // Does nothing while the adapter is missing or off, so callers need no checks of their
        // own; startScan and stopScan run only with Bluetooth enabled.
        if (mBluetoothAdapter == null || mBluetoothAdapter.isEnabled() == false) {
            return;
        }
        if (isEnable) {
            scanner.startScan(this);
        } else {
            scanner.stopScan();
        }
    }

    @Override
    public void findDevice(ScanResult scanResult) {
        // Drops a hit whose MAC address is already listed, so repeated advertisements from one
        // device give a single row.
        if (scanResult != null &&
                bluetoothDevAddrList != null && bluetoothDevAddrList.contains(scanResult.getBleDevice().getAddress())) {
            return;
        }
        // Only strong signals are listed; RSSI is a negative dBm value, so for example -45 gives
        // 45 and is kept, while -70 gives 70 and is skipped.
        if (Math.abs(scanResult.getRssi()) < 50) {
            bluetoothBeenList.add(insertBean(scanResult));
            bluetoothDevAddrList.add(scanResult.getBleDevice().getAddress());
            // After each addition every row is marked again from history, using the full-device
            // name when present and otherwise the heart-device name.
            if (historyBindingBean != null && historyBindingBean.getData() != null) {
                String fullDevice = historyBindingBean.getData().getFullDevice();
                String singleDevice;
                if (StringUtils.isEmpty(fullDevice)) {
                    singleDevice = historyBindingBean.getData().getHeartDevice();
                    dealData(singleDevice);
                } else {
                    dealData(fullDevice);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /*
     * 根据历史绑定记录，标记已绑定的设备
     * */
    public void dealData(String fullDevice) {
        // Marks each row whose Bluetooth name equals the given name as bound and every other row
        // as unbound; an empty name leaves all marks as they were.
        if (StringUtils.isEmpty(fullDevice)) return;
        for (BindableDevice temp : bluetoothBeenList) {
            if (fullDevice.equals(temp.getBleDevice().getName())) {
                temp.setBinding(true);
            } else {
                temp.setBinding(false);
            }
        }
    }

    /**
     * Copies the scan fields into a new row that starts unbound; dealData sets the real mark
     * afterwards.
     */
    public BindableDevice insertBean(ScanResult scanResult) {
        BindableDevice bindableDevice = new BindableDevice();
        bindableDevice.setBinding(false);
        bindableDevice.setBleDevice(scanResult.getBleDevice());
        bindableDevice.setDeviceType(scanResult.getDeviceType());
        bindableDevice.setNickName(scanResult.getNickName());
        bindableDevice.setRssi(scanResult.getRssi());
        bindableDevice.setScanRecord(scanResult.getScanRecord());
        return bindableDevice;
    }


    /**
     * @Description:连接状态更新内容
     */
    public void updateConnectStatus(int state) {
        // States 0, 2 and any unlisted state map to string resource IDs, state 3 maps to 2, and
        // states 4 and 5 map to 0.
        int resuId;
        switch (state) {
            case 0:// 断开
                resuId = R.string.acitivity_string_disconnect;
                break;
            case 2:
                resuId = R.string.activity_device_connecting;
                break;
            case 3:
                resuId = 2;
                break;
            case 4:
            case 5:
                resuId = 0;
                break;
            default:
                resuId = R.string.activity_un_stpes_walk;
                break;
        }

        // Only a result of 0, from states 4 or 5, acts here: the connection is flagged, the state
        // callback removed and the link closed, then the device is bound by its name.
        if (resuId == 0) {
            if (resuId == 2) {
                cancleTask();
            } else {//连接就绪后绑定设备
                isConnected = true;
                if (manager != null) {
                    manager.unregistStateChangeCallback(stateChangeCallback);
                    manager.disconnect(false);
                }
                bindData(currentDevice.getName());
            }
        }
    }


    /*
     *连接成功之后做绑定操作
     * */
    public void bindData(final String hearDevice) {
        // Sends the connected device's name to the server; on success the rows with that name are
        // marked bound and redrawn. Every outcome hides the loading dialog and cancels the
        // timeout, so a finished bind does not clear the list.
        Call hasHistoryCall = FitBlekitService.bindHeart(hearDevice, null, new ApiCallback<SimpleResult>() {
            @Override
            public void onSuccess(SimpleResult simpleResult) {
                dealData(hearDevice);
                adapter.notifyDataSetChanged();
                hideLoadingDialog();
                cancleTask();
            }


            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                hideLoadingDialog();
                showToast(response.getResultmessage() + "");
                cancleTask();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request httpResponse) {
                super.onFailure(request, callback, httpResponse);
                hideLoadingDialog();
                cancleTask();
            }
        });
        pend(hasHistoryCall);
    }

    /**
     * Called from each onResume; a response without data leaves historyBindingBean as it was, so
     * earlier history stays in use.
     */
    public void getBlekitHistory() {
        Call hasHistoryCall = FitBlekitService.hasBlekit(new ApiCallback<FitBlekitHistoryBindingBean>() {
            @Override
            public void onSuccess(FitBlekitHistoryBindingBean fitBlekitHistoryBindingBean) {
                if (fitBlekitHistoryBindingBean == null || fitBlekitHistoryBindingBean.getData() == null) {
                    return;
                }
                historyBindingBean = fitBlekitHistoryBindingBean;
            }


            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                hideLoadingDialog();
                showToast(response.getResultmessage() + "");
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request httpResponse) {
                super.onFailure(request, callback, httpResponse);
                hideLoadingDialog();
            }
        });
        pend(hasHistoryCall);
    }

    /*
     * 结束定时器
     *
     * */
    public void cancleTask() {

        // Cancels only when both exist; the cancelled Timer stays in the field until timeDown
        // drops it before scheduling again.
        if (timer != null && task != null) {
            task.cancel();
            timer.cancel();
        }
    }

    public void timeDown(final FitBlekitConnectDeviceActivity activity) {
        // A cancelled Timer cannot schedule again, so the previous one is cancelled and dropped
        // here and a new one is created below for each timeout.
        if (activity.timer != null) {
            activity.timer.cancel();
        }
        activity.timer = null;
        // Runs on the Timer's own thread: clears isConnected, cancels the executed calls in
        // callSet, shows a retry toast, posts MSG_UPDATE_ADAPTER so the list is emptied on the
        // handler's thread, hides the dialog and scans again.
        activity.task = new TimerTask() {
            @Override
            public void run() {
                activity.isConnected = false;
                if (activity.callSet.size() > 0) {
                    for (Call call : activity.callSet) {
                        if (call.isExecuted()) {
                            call.cancel();
                        }
                    }
                }
                activity.showToast(FitBlekitConnectDeviceActivity.this.getString(R.string.activity_string_fitblekit_connetagain));
                innerHandler.sendEmptyMessage(MSG_UPDATE_ADAPTER);
                activity.hideLoadingDialog();
                activity.scanEnableDevice(true);
            }
        };
        if (timer == null) {
            timer = new Timer();
        }
        // Fires once, 10000 ms (10 seconds) after the tap that armed it, unless cancleTask runs
        // first.
        timer.schedule(task, 10000);

    }

    @Override
    public void showLoadingDialog(String msg) {
        // Creates the dialog on first use and reuses it afterwards; the msg argument is not read.
        if (customDialog == null) {
            customDialog = new CommonDialog(this, 7);
            customDialog.show();
        } else {
            customDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        // Skips dismissal if no dialog has been shown yet or the activity is finishing.
        if (customDialog == null || isFinishing()) {
            return;
        }
        customDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scanning resumes on each return to the screen, and history is fetched again so the bound
        // marks follow the server.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            scanEnableDevice(true);
        }
        getBlekitHistory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the enable-Bluetooth prompt: if Bluetooth is still off the screen closes,
        // otherwise scanning starts.
        if (requestCode == FitBlekitConstants.BLUETOOTH_REQUESTCODE) {
            if (!mBluetoothAdapter.isEnabled()) {
                finish();
            } else {
                showToast(getString(R.string.activity_blekit_string_bluetoothopened));
                scanEnableDevice(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the scan before tearing down the device link, then turns off the Bluetooth
        // adapter, drops queued timeouts and stops the BLE service.
        scanEnableDevice(false);
        if (manager != null) {
            manager.unregistStateChangeCallback(stateChangeCallback);
            manager.disconnect(false);
            manager.closeDevice();
        }
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.disable();
        }
        // Removing queued timeout messages keeps timeDown from running after destruction.
        innerHandler.removeMessages(MSG_TIME_DOWN);
        cancleTask();
        stopService(blueToothServiceIntent);
        blueToothServiceIntent = null;
    }

    /*实时心率回调*/
    private HeartRateCallback heartRateListener = new HeartRateCallback() {

        @Override
        public void onRealTimeHeartRateValue(final HeartRateValue heartRateValue) {
        }

        @Override
        public void onHeartRateValueChange(List<HeartRateValue> response) {
        }
    };

}
