/*
 * Scans for nearby Bluetooth LE heart-rate devices, lists the ones with a strong signal, and binds
 * the device the user confirms through the server before opening step 3. onCreate starts
 * BluetoothLeService and a name-filtered BleScanner, builds the list, then checks the location
 * permission and either scans or asks the user to turn Bluetooth on. Results arrive in findDevice,
 * which skips repeats by address and marks the device from the binding history fetched in
 * onResume. A 10-second loop run through innerHandler shows a manual-input prompt and rescans
 * until isConnected turns true. onPause and onDestroy clear its messages.
 */
package com.renmera.fitness.main.fitblekit.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.common.business.base.BaseActivity;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.main.fitblekit.adapter.FitBlekitConnectAdapter;
import com.renmera.fitness.main.fitblekit.bean.BindableDevice;
import com.renmera.fitness.main.fitblekit.bean.FitBlekitHistoryBindingBean;
import com.renmera.fitness.main.fitblekit.constants.FitBlekitConstants;
import com.renmera.fitness.main.fitblekit.utils.DialogHelper;
import com.renmera.fitness.model.api.FitBlekitService;
import com.renmera.fitness.model.bean.running.SimpleResult;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.belnolix.devicelib.base.control.interfaces.DeviceFinder;
import com.belnolix.devicelib.base.control.entity.ScanResult;
import com.belnolix.devicelib.base.control.manage.BluetoothLeService;
import com.belnolix.devicelib.base.control.manage.BleScanner;
import com.belnolix.devicelib.base.entity.DeviceType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import okhttp3.Request;

/**
 * APP蓝牙连接第二步
 */

public class FitBlekitConnectDeviceStep2Activity extends BaseActivity implements View.OnClickListener, DeviceFinder {



    private ImageView mIvFitBlekitStep2BackImg;
    private TextView mTvFitBlekitStep2QuestionTextview;
    private RelativeLayout mLinFitBlekitStep2Recycleviewtop;
    private RecyclerView mRvFitBlekitStep2Recycleview;
    private BluetoothAdapter mBluetoothAdapter;
    private FitBlekitConnectAdapter adapter;

    private TimerTask task;

    private LottieAnimationView loaddingView;

    /**
     * connectDialog is rebuilt only when its content changes, while confirmDialog is built once
     * and then reused.
     */
    private CommonDialog connectDialog,confirmDialog;
    private String connectDialogContent;
    /**
     * Set once a strong-signal device is found or a device is confirmed. While it is false, each
     * scanEnableDevice call arms the 10-second prompt again.
     */
    private boolean isConnected;

    /**
     * Devices shown in the list, in the order found. Each entry is added together with its address
     * in bluetoothDevAddrList, so the two lists grow in step.
     */
    private List<BindableDevice> bluetoothBeenList;

    private List<String> bluetoothDevAddrList;//保存蓝牙设备地址的list，用来扫描时判断相应设备是否已经存在

    private Intent blueToothServiceIntent;

    /**
     * Kind value sent with every bind request; nothing here changes it.
     */
    private String currentKind = "0";
    private String currentDevice;
    /**
     * Null until getBlekitHistory succeeds with data, and until then no list entry is marked as
     * bound.
     */
    private FitBlekitHistoryBindingBean historyBindingBean;


    /**
     * Holds the activity weakly so that delayed messages still in the queue do not keep a closed
     * screen in memory. Messages that arrive after the activity is gone or finishing are dropped.
     */
    private static class WeakActivityHandler extends Handler {
        private final WeakReference<FitBlekitConnectDeviceStep2Activity> mWeakReference;


        WeakActivityHandler(FitBlekitConnectDeviceStep2Activity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            FitBlekitConnectDeviceStep2Activity activity = mWeakReference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            int what = msg.what;
            switch (what) {
                // This message only schedules the delayed prompt; the 10-second wait itself
                // happens in timeDown.
                case MSG_TIME_DOWN:
                    activity.timeDown(activity);
                    break;
                // Empties both lists together so the address check in findDevice matches what the
                // list shows.
                case MSG_UPDATE_ADAPTER:
                    activity.bluetoothBeenList.clear();
                    activity.bluetoothDevAddrList.clear();
                    activity.adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Every timer message and delayed runnable of this screen goes through this handler, so
     * removing its callbacks stops the prompt loop.
     */
    private WeakActivityHandler innerHandler = new WeakActivityHandler(this);
    private ImageView imageView;
    private CustomImageView imageView1;
    private CustomImageView imageView2;
    private static final int MSG_TIME_DOWN = 10001;
    private static final int MSG_UPDATE_ADAPTER = 10002;
    private BleScanner scanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fit_blekit_connect_step2);
        initView();
    }

    private void initView() {
        mIvFitBlekitStep2BackImg = findViewById(R.id.iv_fit_blekit_step2_back_img);
        mTvFitBlekitStep2QuestionTextview = findViewById(R.id.tv_fit_blekit_step2_question_textview);
        mLinFitBlekitStep2Recycleviewtop = findViewById(R.id.lin_fit_blekit_step2_recycleviewtop);
        mRvFitBlekitStep2Recycleview = findViewById(R.id.rv_fit_blekit_step2_recycleview);
        loaddingView = findViewById(R.id.lav_fit_blekit_step2_animation);
        imageView = findViewById(R.id.main_img_fit_blekit_step2);

        mRvFitBlekitStep2Recycleview.setOnClickListener(this);
        mLinFitBlekitStep2Recycleviewtop.setOnClickListener(this);
        mTvFitBlekitStep2QuestionTextview.setOnClickListener(this);
        mIvFitBlekitStep2BackImg.setOnClickListener(this);

        bluetoothBeenList = new ArrayList<>();
        bluetoothDevAddrList = new ArrayList<>();

        int displayWidth = DensityUtils.getDisplayWidth();
        // Multiplying first keeps the ratio before the division rounds down. A width of 1080 gives
        // 1080*64 = 69120, then 69120/75 = 921.
        int  height = displayWidth*64/75;
        // The cast expects the image to sit in a LinearLayout. Its width becomes the full screen
        // width and its height the value derived above.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();


        //重新设置imageview的尺寸
        layoutParams.width =  displayWidth;
        layoutParams.height =  height;
        imageView.setLayoutParams(layoutParams);


        // Order matters here: the scanner and service must exist before openBle can start a scan,
        // and the adapter must exist before findDevice refreshes it.
        startScanner();
        initRecycleView();
        openBlePermission();

    }
    public void openBlePermission() {
        // From Android 6.0, fine location is requested at runtime before any scan. If it is
        // denied, a permission dialog is shown and openBle is not called, so mBluetoothAdapter
        // stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermission(103, Manifest.permission.ACCESS_FINE_LOCATION, new Runnable() {
                @Override
                public void run() {
                    openBle();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    DialogHelper.showPermissionDialog(FitBlekitConnectDeviceStep2Activity.this);
                }
            });
        }else{
            openBle();
        }
    }
    //发现蓝牙设备adapter的渲染
    public void initRecycleView() {
        adapter = new FitBlekitConnectAdapter(this, bluetoothBeenList);
        mRvFitBlekitStep2Recycleview.setAdapter(adapter);
        mRvFitBlekitStep2Recycleview.setItemAnimator(new DefaultItemAnimator());
        mRvFitBlekitStep2Recycleview.setLayoutManager(new LinearLayoutManager(FitBlekitConnectDeviceStep2Activity.this));
        adapter.setItemClickListner(new FitBlekitConnectAdapter.ItemClickListener() {
            @Override
            public void onItemClick(ScanResult result) {
                // The device name becomes currentDevice, which is used both for the bind request
                // and as the title passed to step 3.
                BluetoothDevice device = result.getBleDevice();
                currentDevice = device.getName();
                showConnectDialog(currentDevice,getString(R.string.activity_blekit_descforconnect),new DialogConfirmListener() {
                    @Override
                    public void onDialogConfirmClick(View v, CommonDialog mDialog) {
                        // isConnected must be true before the scan stops, otherwise
                        // scanEnableDevice would arm the 10-second prompt again.
                        isConnected = true;
                        scanEnableDevice(false);
                        bindData(currentDevice);


                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        // Only the back icon and the question text have actions; clicks on the list and its header
        // only reach the trackers.
        switch (v.getId()){
            case R.id.iv_fit_blekit_step2_back_img:
                finish();
                break;
            case R.id.tv_fit_blekit_step2_question_textview:
                showShowDialog();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void showConnectDialog(String content, String desc,DialogConfirmListener confirmListener) {
        // The dialog is built again when the content changes. Otherwise it is just shown again,
        // so a listener passed with the same content is ignored.
        if (connectDialog == null || !TextUtils.equals(content, connectDialogContent)){
            connectDialogContent = content;
            connectDialog = DialogHelper.showConnectDialog(this, content,desc,getString(R.string.fitblekit_hand_step3_wrongclick),
                    getString(R.string.fitblekit_hand_step3_sure),confirmListener);
        }else{
            connectDialog.show();
        }

    }


    public void showShowDialog() {
           // The dialog is built on the first call and shown again on later calls. Its confirm
           // button opens the manual binding screen.
           runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (confirmDialog == null){
                    confirmDialog = DialogHelper.showConfirmDialog(FitBlekitConnectDeviceStep2Activity.this,"",getString(R.string.activity_blekit_connect_orinput),"手动输入","取消",new DialogConfirmListener(){
                        @Override
                        public void onDialogConfirmClick(View v, CommonDialog mDialog) {
                            mDialog.dismiss();
                            MainNavigator.gotoFitblekitBindActivity(FitBlekitConnectDeviceStep2Activity.this);
                        }
                    },new DialogCancelListener() {
                        @Override
                        public void onDialogCancleClick(View v, CommonDialog mDialog) {
                            mDialog.dismiss();
                        }
                    });
                }else{
                    confirmDialog.show();
                }

            }
        });

    }
    /**
     * 查询蓝牙的方法，已经连接就去搜索蓝牙，没有连接就提示连接
     */
    public void openBle() {
        // Returns with nothing started when the device has no Bluetooth adapter. That also keeps
        // the scan in onResume from running.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            return;
        }

        //本机蓝牙功能没被打开,跳转到蓝牙打开的界面
        if (mBluetoothAdapter.isEnabled()) {
            scanEnableDevice(true);
        } else {
            if (!mBluetoothAdapter.isEnabled()) {
                // The user's answer comes back in onActivityResult under BLUETOOTH_REQUESTCODE.
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, FitBlekitConstants.BLUETOOTH_REQUESTCODE);
            }
        }
    }

    /**
     * 启动蓝牙服务，并创建按名称过滤心率设备的扫描器
     */
    public void startScanner(){
        // From Android 8.0 the service starts as a foreground service. onDestroy stops it with
        // this same intent.
        blueToothServiceIntent = new Intent(this, BluetoothLeService.class);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            startForegroundService(blueToothServiceIntent);
        }else{
            startService(blueToothServiceIntent);
        }
        scanner = new BleScanner();
        scanner.addNameFilter(DeviceType.HRMonitor,FitBlekitConstants.PRODUCT_TYPE );

    }
    /**
     * 调用扫描设备
     */
    private void scanEnableDevice(boolean enable) {

        //判断蓝牙连接是否是打开的状态
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            return;
        }

        if (enable) {
            showLoadingDialog("扫描中");
            scanner.startScan(this);
        }else{
            scanner.stopScan();
        }
        /**
         * 判断是否发现查找可连接的设备，10s后没有发现就提示跳转输入页面
         */
        cancleTask();
        if (!isConnected){//未连接
            innerHandler.sendEmptyMessage(MSG_TIME_DOWN);
        }
    }



    /**
     * 通过SDK回调接口把查找的结果通知到页面
     */
    @Override
    public void findDevice(final ScanResult result) {
        bluetoothBeenList.isEmpty();
        if (result != null && bluetoothDevAddrList != null && bluetoothDevAddrList.contains(result.getBleDevice().getAddress())){//去重，防止蓝牙设备重复添加的问题
            return;
        }
        // For an RSSI of -45 the absolute value 45 passes; -62 gives 62 and is ignored.
        if (Math.abs(result.getRssi()) < 50){//信号判断，过滤啊信号，超出50的忽略，这个根据实际情况去调整
            // The first device that is kept cancels the pending prompt and sets isConnected, so
            // later scans no longer arm the timer.
            cancleTask();
            isConnected = true;
            bluetoothBeenList.add(insertBean(result));
            // A device dropped for weak signal is not recorded here, so a later result with a
            // stronger signal can still add it.
            bluetoothDevAddrList.add(result.getBleDevice().getAddress());
            // Reapplies the stored binding to the whole list so the new entry gets its bound flag
            // too.
            if (historyBindingBean != null && historyBindingBean.getData() != null){
                dealData(historyDevice());
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The stored binding's device: its full device name, or its heart device name when that is empty.
     */
    private String historyDevice() {
        String fullDevice = historyBindingBean.getData().getFullDevice();
        /***********优先使用FullDevice**********************/
        return StringUtils.isEmpty(fullDevice) ? historyBindingBean.getData().getHeartDevice() : fullDevice;
    }

    /**
     * Marks each listed device whose name contains the given name as bound and clears the flag on
     * the rest. With "ABC", a device named "ABC-01" is marked. An empty name changes nothing, and
     * entries with an empty device name keep their flag.
     */
    public void dealData(String fullDevice){
        if (StringUtils.isEmpty(fullDevice)){

        }else{
            for (BindableDevice bindableDevice: bluetoothBeenList){
                if (StringUtils.isEmpty(bindableDevice.getBleDevice().getName())){
                    continue;
                }
                if (bindableDevice.getBleDevice().getName().contains(fullDevice) || bindableDevice.getBleDevice().getName().equals(fullDevice)){
                    bindableDevice.setBinding(true);
                }else{
                    bindableDevice.setBinding(false);
                }
            }
        }
    }


    /**
     * 查找到的蓝牙数据做包装，根据需要是否显示绑定或者是信号强弱与成员变量做绑定
     */
    public BindableDevice insertBean(ScanResult result) {
        // Each new entry starts unbound; dealData sets the flag afterwards.
        BindableDevice bld = new BindableDevice();
        bld.setBinding(false);
        bld.setBleDevice(result.getBleDevice());
        bld.setDeviceType(result.getDeviceType());
        bld.setNickName(result.getNickName());
        bld.setRssi(result.getRssi());
        bld.setScanRecord(result.getScanRecord());
        return bld;
    }
    /**
     * 绑定方法，走绑定接口
     */
    public void bindData(final String hearDevice) {
        pend(FitBlekitService.bindHeart(hearDevice, null,currentKind, new ApiCallback<SimpleResult>() {
            @Override
            public void onSuccess(SimpleResult result) {
                // On success the bound name is marked in the list and isConnected stays true, so
                // no prompt comes back. Step 3 then opens with the device name as its title.
                dealData(hearDevice);
                adapter.notifyDataSetChanged();
                isConnected = true;
                MainNavigator.goToFitKitStep3Activity(FitBlekitConnectDeviceStep2Activity.this,currentDevice);

            }

            @Override
            public void onError(ApiResponse resp) {
                super.onError(resp);
                // Joining with an empty string shows the text null instead of throwing when the
                // message is null.
                showToast("" + resp.getResultmessage());
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
            }
        }));
    }



    /**
     * 获取绑定有哪些设备的信息
     *
     */
    public void getBlekitHistory() {
        // Runs on each onResume, so the bound flags are refreshed whenever the screen returns.
        pend(FitBlekitService.hasBlekit(new ApiCallback<FitBlekitHistoryBindingBean>() {
            @Override
            public void onSuccess(FitBlekitHistoryBindingBean result) {
                if (result != null && result.getData() != null){
                    historyBindingBean = result;
                    // The stored binding drives the flags set in dealData. currentDevice keeps the
                    // device tapped last.
                    if (historyBindingBean != null && historyBindingBean.getData() != null){
                        dealData(historyDevice());
                    }
                    if (adapter != null){
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(ApiResponse resp) {
                super.onError(resp);
                showToast("" + resp.getResultmessage());
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
            }
        }));
    }


    /**
     *
     *取消handler的消息
     */
    public void cancleTask(){
        // Passing null removes every pending message and posted runnable of innerHandler,
        // including the delayed prompt from timeDown.
        innerHandler.removeCallbacksAndMessages(null);
    }

    /**
     *开启定时，10s后未连接则提示，并重新扫描
     */
    public void timeDown(final FitBlekitConnectDeviceStep2Activity that) {
        // Runs on the handler after 10 seconds. It shows the manual-input dialog if nothing has
        // been found or bound, then restarts the scan, which arms the next round.
        that.innerHandler.postDelayed(new Thread() {
            @Override
            public void run() {
                super.run();

                if (!that.isConnected){//未连接
                    showShowDialog();
                }
                // Runs whether or not a device was found; with isConnected true, the rescan arms
                // no new timer.
                that.scanEnableDevice(true);
            }
        }, 10 * 1000);
    }

    @Override
    public void showLoadingDialog(String string) {
        loaddingView.playAnimation();
        loaddingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingDialog() {
        loaddingView.cancelAnimation();
        loaddingView.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mBluetoothAdapter is set only by openBle, so the scan resumes here only after the
        // permission step and with Bluetooth on.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()){
            scanEnableDevice(true);
        }
        getBlekitHistory();
    }

    @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == FitBlekitConstants.BLUETOOTH_REQUESTCODE) {

            // Declining to turn Bluetooth on closes the screen. Turning it on starts the scan and
            // its 10-second prompt.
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
        // The scan and all handler messages stop before the BluetoothLeService started in
        // startScanner is stopped.
        stopAllService();
        stopService(blueToothServiceIntent);
        blueToothServiceIntent = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen cancels the prompt loop, and onResume arms it again through
        // scanEnableDevice.
        cancleTimer();
    }


    public void stopAllService() {
        scanEnableDevice(false);
        cancleTimer();
    }

    public void cancleTimer(){
        cancleTask();
    }

    @Override
    public void unFindDevice() {

    }
}
