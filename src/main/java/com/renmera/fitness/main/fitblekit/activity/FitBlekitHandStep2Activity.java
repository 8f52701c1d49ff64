/*
 * Scans for Bluetooth LE advertisements whose record contains the text "LanviVia_H1s-", lists
 * nearby matches, and binds the one the user confirms through a server call before moving to the
 * next step. Startup runs initView, then openBlePermission, then openBle, then
 * scanEnableDevice(true), which starts the scan. mLeScanCallback passes each match to findDevice,
 * which fills the list that the adapter shares. scanEnableDevice also queues MSG_TIME_DOWN on
 * innerHandler; timeDown turns that into a repeating ten-second cycle that shows a help dialog and
 * rescans until a device is found or the timeouts are cancelled. Each resume restarts the scan and
 * fetches the stored binding, which marks the matching listed device as bound.
 */
package com.renmera.fitness.main.fitblekit.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.renmera.fitness.main.fitblekit.adapter.FitBlekitConnectHandAdapter;
import com.renmera.fitness.main.fitblekit.utils.DialogHelper;
import com.renmera.fitness.main.fitblekit.bean.BindableDevice;
import com.renmera.fitness.main.fitblekit.bean.FitBlekitHistoryBindingBean;
import com.renmera.fitness.main.fitblekit.constants.FitBlekitConstants;
import com.renmera.fitness.model.api.FitBlekitService;
import com.renmera.fitness.model.bean.running.SimpleResult;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.belnolix.devicelib.log.BluetoothUtil;
import com.belnolix.devicelib.base.control.entity.ScanResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import okhttp3.Request;

public class FitBlekitHandStep2Activity extends BaseActivity implements View.OnClickListener{
    private ImageView mIvFitBlekitStep2BackImg;
    private TextView mTvFitBlekitStep2QuestionTextview;
    private RelativeLayout mLinFitBlekitStep2Recycleviewtop;
    private RecyclerView mRvFitBlekitStep2Recycleview;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * The same list object is handed to the adapter, so adding to or clearing it and then calling
     * notifyDataSetChanged changes the rows shown.
     */
    private List<BindableDevice> bluetoothBeenList;
    /**
     * Starts false and is only ever set to true: by findDevice when a close device appears, by the
     * confirm button, and by a successful bind. Once true, scanEnableDevice stops queuing timeouts
     * and timeDown no longer shows the help dialog.
     */
    private boolean isConnected;
    private ImageView imageView;
    private CustomImageView imageView1;
    private CustomImageView imageView2;
    /**
     * Holds the nicknames of listed devices, not their addresses; findDevice checks it to drop
     * repeats.
     */
    private List<String > bluetoothDevAddrList;
    /**
     * Sent to bindHeart and passed on to the step 3 screen.
     */
    private String currentKind = "1";
    private CommonDialog confirmDialog;
    private FitBlekitConnectHandAdapter adapter;
    private CommonDialog connectDialog;
    private FitBlekitHistoryBindingBean historyBindingBean;
    private String currentDevice;
    private LottieAnimationView loaddingView;
    private static final int MSG_TIME_DOWN = 10001;
    private static final int MSG_UPDATE_ADAPTER = 10002;
    private TimerTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fit_blekit_hand_step2);
        initView();
    }

    private void initView() {

        mIvFitBlekitStep2BackImg = (ImageView)findViewById(R.id.iv_fit_hand_step2_back_img);
        mTvFitBlekitStep2QuestionTextview = (TextView)findViewById(R.id.tv_fit_hand_step2_question_textview);
        mLinFitBlekitStep2Recycleviewtop = (RelativeLayout) findViewById(R.id.lin_fit_hand_step2_recycleviewtop);
        mRvFitBlekitStep2Recycleview = (RecyclerView)findViewById(R.id.rv_fit_hand_step2_recycleview);
        loaddingView = (LottieAnimationView) findViewById(R.id.lav_fit_hand_step2_animation);
        imageView = (ImageView) findViewById(R.id.main_img_fit_hand_step2);
        mRvFitBlekitStep2Recycleview.setOnClickListener(this);
        mLinFitBlekitStep2Recycleviewtop.setOnClickListener(this);
        mTvFitBlekitStep2QuestionTextview.setOnClickListener(this);
        mIvFitBlekitStep2BackImg.setOnClickListener(this);
        bluetoothBeenList = new ArrayList<>();
        bluetoothDevAddrList = new ArrayList<>();
        // Multiplying first keeps the 75:64 ratio before the division rounds down: a 1080 px
        // width gives 1080*64 = 69120, then 69120/75 = 921.
        int height = DensityUtils.getDisplayWidth()*64/75;
        LinearLayout.LayoutParams linearParams  = (LinearLayout.LayoutParams) imageView.getLayoutParams(); //取控件当前的布局参数
        linearParams.width = DensityUtils.getDisplayWidth();
        linearParams.height = height;
        imageView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件中

        initRecycleView();
        openBlePermission();
    }


    /**
     * Fetches the adapter from BluetoothUtil when openBle has not set it yet. startLeScan exists
     * from API 18 (JELLY_BEAN_MR2); on older versions only a log line is written.
     */
    private void scan() {
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothUtil.getBluetoothAdapter();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mBluetoothAdapter.startLeScan(mLeScanCallback);
            LogUtils.e("leke scanstr","scan() 开始扫描蓝牙");
        } else {
            LogUtils.e("leke scanstr","scan() 版本问题");
        }
    }

    private void stop() {
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothUtil.getBluetoothAdapter();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Stopping needs the same callback object that scan passed to startLeScan.
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
            LogUtils.e("leke scanstr","开始扫描蓝牙");
        }else{
            LogUtils.e("leke scanstr","版本问题");
        }
    }

    /**
     * 判断是否有蓝牙特性
     *
     * @param context 上下文
     * @return true支持，false不支持
     */
    public static boolean isBLESupported(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public void openBlePermission() {
        // Without the BLE feature the user sees a toast and nothing else runs, so no scan and no
        // timeout ever start.
        if (!isBLESupported(this)) {
            showToast(getString(R.string.blekit_hand_bluetooth_notsuport));
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermission(103, Manifest.permission.ACCESS_FINE_LOCATION,
                    new Runnable() {
                                public void run() {
                                    openBle();
                                }
                            },
                    new Runnable() {
                                public void run() {
                                    DialogHelper.showPermissionDialog(FitBlekitHandStep2Activity.this);
                                }
                            }
                    );
        } else{
            openBle();
        }
    }


    public void initRecycleView(){
        // The adapter receives the shared list here, so this must run before findDevice adds
        // entries.
        adapter = new FitBlekitConnectHandAdapter(this, bluetoothBeenList);
        mRvFitBlekitStep2Recycleview.setAdapter(adapter);
        mRvFitBlekitStep2Recycleview.setItemAnimator(new DefaultItemAnimator());
        mRvFitBlekitStep2Recycleview.setLayoutManager(new LinearLayoutManager(this));
        adapter.setItemClickListner(new FitBlekitConnectHandAdapter.HandItemClickListener() {
            @Override
            public void onItemClick(final ScanResult fitBleBean) {
                // The nickname is saved before the dialog opens, because bindData and the step 3
                // navigation read currentDevice later.
                currentDevice = fitBleBean.getNickName();
                showConnectDialog(currentDevice, getString(R.string.activity_blekit_descforconnect), new DialogConfirmListener() {
                    @Override
                    public void onDialogConfirmClick(View confirmTv, CommonDialog dialog) {
                        // Stopping the scan and setting isConnected before the request stops
                        // further list changes and timeout dialogs while the bind is in progress.
                        scanEnableDevice(false);
                        isConnected = true;

                        bindData(currentDevice);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.iv_fit_hand_step2_back_img:
                finish();
                break;
            case R.id.tv_fit_hand_step2_question_textview:
                showShowDialog();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void showConnectDialog(String content, String descClick, DialogConfirmListener listener){
        // The dialog is rebuilt on each call, so it shows the text and listener of the latest call.
        if (connectDialog != null) {
            connectDialog.dismiss();
        }
        // A dialog left from an earlier call was dismissed above, so only one connect dialog is on
        // screen at a time.
        connectDialog = DialogHelper.showConnectDialog(this, content, descClick, getString(R.string.fitblekit_hand_step3_wrongclick), getString(R.string.fitblekit_hand_step3_sure), listener);
    }

    public void showShowDialog() {
        // Posted to the UI thread so callers on any thread can trigger the dialog; it is created
        // only once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (confirmDialog == null) {
                    confirmDialog = DialogHelper.showConfirmDialog(FitBlekitHandStep2Activity.this, "", getString(R.string.blekit_hand_bind_str), getString(R.string.blekit_hand_handinput_str), getString(R.string.fitblekit_cancle), new DialogConfirmListener() {
                        @Override
                        public void onDialogConfirmClick(View confirmTv, CommonDialog dialog) {
                            dialog.dismiss();
                            MainNavigator.gotoHandBindActivity(FitBlekitHandStep2Activity.this);
                        }
                    }, new DialogCancelListener() {
                        @Override
                        public void onDialogCancleClick(View cancleTv, CommonDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    confirmDialog.show();
                }
            }
        });
    }

    public void openBle(){
        // If Bluetooth is already on, scanning starts now; otherwise the system prompt is shown
        // and onActivityResult starts the scan once the user agrees.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter.isEnabled()) {  // 开启蓝牙
            scanEnableDevice(true);
            LogUtils.e("leke scanstr","开始扫描设备");
        }else if (!mBluetoothAdapter.isEnabled()) {
            Intent intent1 = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intent1, FitBlekitConstants.BLUETOOTH_REQUESTCODE);
        }
    }
    /**
     * Does nothing while the adapter is missing or off. true shows the Lottie loading view and
     * starts the scan, false stops it. Either way a timeout is queued unless isConnected, so even
     * a stop queues MSG_TIME_DOWN, and cancleTask has to clear it afterwards.
     */
    private void scanEnableDevice(boolean b) {
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            LogUtils.e("leke scanstr","蓝牙不可用啊？？？");
            return;
        }
        if (b) {
            showLoadingDialog();
            scan();
        } else {
            stop();
        }
        if (!isConnected) {
            innerHandler.sendEmptyMessage(MSG_TIME_DOWN);
        }
    }


    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // The raw record is turned into a string with the platform default charset. Requiring
            // a length above 26 keeps substring(10, 26) inside the string; that call takes the 16
            // characters at indices 10 through 25 as the nickname.
            String resultStr = new String(scanRecord);
            if (!TextUtils.isEmpty(resultStr) && resultStr.length() > 26 && resultStr.contains("LanviVia_H1s-")) {
                String nickName = resultStr.substring(10, 26);
                ScanResult scanResult = new ScanResult();
                scanResult.setNickName(nickName);
                scanResult.setScanRecord(scanRecord);
                scanResult.setRssi(rssi);
                findDevice(scanResult);
            }

        }
    };


    /**
     * Drops a result whose nickname is already listed, or that contains or is contained in a
     * listed nickname: with "ABC123" listed, "ABC12" is ignored.
     */
    public void findDevice(ScanResult result){
        if (result != null && bluetoothDevAddrList != null && bluetoothDevAddrList.contains(result.getNickName())){
            return;
        }
        if (!StringUtils.isEmpty(result.getNickName())){
            for (String bluetoothDev:bluetoothDevAddrList) {
                if (!StringUtils.isEmpty(bluetoothDev) && (bluetoothDev.contains(result.getNickName()) || result.getNickName().contains(bluetoothDev))){
                    return;
                }
            }
        }

        // Only strong signals are added: an rssi of -55 gives 55 and is added, while -72 gives 72
        // and is ignored. The first added device cancels the timeouts and sets isConnected.
        if (java.lang.Math.abs(result.getRssi()) < 60) {
            cancleTask();
            isConnected = true;
            bluetoothBeenList.add(insertBean(result));
            bluetoothDevAddrList.add(result.getNickName());
            if (historyBindingBean != null && historyBindingBean.getData() != null){
                // New entries start unbound, so the stored binding is applied again to mark the
                // right row.
                dealData(historyDevice());
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The stored binding's device. The full device name is preferred; the heart device name is used
     * only when it is empty.
     */
    private String historyDevice() {
        // Called only after historyBindingBean and its data have been checked for null.
        String fullDevice = historyBindingBean.getData().getFullDevice();
        return StringUtils.isEmpty(fullDevice) ? historyBindingBean.getData().getHeartDevice() : fullDevice;
    }

    /**
     * Marks every listed entry whose nickname contains the given name as bound and all the others
     * as unbound; contains already covers equality. Entries with an empty nickname keep their
     * flag, and an empty argument changes nothing. Example: "ABCD" marks "xxABCDyy" as bound.
     */
    public void dealData(String curreunt){
        if (StringUtils.isEmpty(curreunt)) return;
        for (BindableDevice data:bluetoothBeenList) {
            if (!StringUtils.isEmpty(data.getNickName())){
                if (data.getNickName().contains(curreunt) || data.getNickName().equals(curreunt)){
                    data.setBinding(true);
                }else{
                    data.setBinding(false);
                }
            }
        }
    }

    public BindableDevice insertBean(ScanResult result){
        // A fresh scan result is never shown as bound; dealData sets the flag afterwards.
        BindableDevice bindableDevice = new BindableDevice();
        bindableDevice.setBinding(false);
        bindableDevice.setBleDevice(result.getBleDevice());
        bindableDevice.setDeviceType(result.getDeviceType());
        bindableDevice.setNickName(result.getNickName());
        bindableDevice.setRssi(result.getRssi());
        bindableDevice.setScanRecord(result.getScanRecord());
        return bindableDevice;
    }

    public void bindData(final String heartDevice){
        // pend (from BaseActivity) receives the request built by bindHeart. On success the device
        // is marked, the screen finishes and step 3 opens with currentDevice and currentKind. On
        // error or failure only the base callback runs, and this screen stays open with the scan
        // stopped.
        pend(FitBlekitService.bindHeart(heartDevice, null, currentKind, new ApiCallback<SimpleResult>() {
            @Override
            public void onSuccess(SimpleResult result) {
                dealData(heartDevice);
                adapter.notifyDataSetChanged();
                isConnected = true;
                finish();
                MainNavigator.goToHandStep3Activity(FitBlekitHandStep2Activity.this,currentDevice,currentKind);
            }

            @Override
            public void onError(ApiResponse error) {
                super.onError(error);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback callback, Request call) {
                super.onFailure(apiRequest, callback, call);
            }
        }));
    }

    public void getBlekitHistory() {
        // The stored binding is saved only when it carries data; it then updates the bound flags
        // of rows already listed and refreshes the list.
        pend(FitBlekitService.hasBlekit(new ApiCallback<FitBlekitHistoryBindingBean>() {
            @Override
            public void onSuccess(FitBlekitHistoryBindingBean historyBindingBean) {
                if (historyBindingBean != null && historyBindingBean.getData() != null){
                    FitBlekitHandStep2Activity.this.historyBindingBean = historyBindingBean;
                    if (FitBlekitHandStep2Activity.this.historyBindingBean != null && FitBlekitHandStep2Activity.this.historyBindingBean.getData() != null) {
                        dealData(historyDevice());
                    }
                    if (adapter != null){
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(ApiResponse error) {
                super.onError(error);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback callback, Request call) {
                super.onFailure(apiRequest, callback, call);
            }
        }));
    }


    @Override
    public void showLoadingDialog() {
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
        // Clearing the flag lets timeouts show the help dialog again after onPause cancelled them.
        cancleHandler = false;
        // The scan restarts only when openBle or scan has already stored an adapter that is
        // enabled.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {  // 开启蓝牙
            scanEnableDevice(true);
            LogUtils.e("leke scanstr","onresume 开始扫描设备");
        }
        // The binding history is fetched again on every resume.
        getBlekitHistory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FitBlekitConstants.BLUETOOTH_REQUESTCODE) {
            // Same rule as on the first screen: a declined prompt closes the screen. An accepted
            // prompt shows a toast and starts the scan that openBle could not start.
            if (!mBluetoothAdapter.isEnabled()) {
                finish();
            } else{
                showToast(getString(R.string.activity_blekit_string_bluetoothopened));
                scanEnableDevice(true);
            }
        }
    }

    /**
     * Holds the activity only through a WeakReference, so delayed messages do not keep a destroyed
     * screen reachable. Messages are ignored once the activity is gone or finishing.
     */
    private static class WeakActivityHandler extends Handler {
        private final WeakReference<FitBlekitHandStep2Activity> mWeakReference;

        WeakActivityHandler(FitBlekitHandStep2Activity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) return;
            final FitBlekitHandStep2Activity activity = mWeakReference.get();
            if (activity != null && !activity.isFinishing()) {
                switch (msg.what) {
                    case MSG_TIME_DOWN:
                        activity.timeDown(activity);
                        break;
                    case MSG_UPDATE_ADAPTER:
                        activity.bluetoothBeenList.clear();
                        activity.bluetoothDevAddrList.clear();
                        activity.adapter.notifyDataSetChanged();
                        break;
                }
            }
        }
    }

    /**
     * Created with the no-argument Handler constructor during construction of the activity, so it
     * uses that thread's Looper; messages and posted runnables run there.
     */
    private WeakActivityHandler innerHandler = new WeakActivityHandler(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the scan queues MSG_TIME_DOWN when isConnected is false, so cancleTimer has to
        // run after it to remove that message.
        stopAllService();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the queued timeouts are cancelled here; the scan is not stopped.
        cancleTimer();
    }

    public void stopAllService() {
        scanEnableDevice(false);
        cancleTimer();
    }
    public void cancleTimer() {
        cancleTask();
    }



    /**
     * Set by cancleTask, cleared in onResume; timeDown checks it before showing the help dialog.
     */
    private boolean cancleHandler = false;
    /**
     * The flag is reset on resume; while it is set no timeout shows the help dialog.
     */
    public void cancleTask(){
        cancleHandler = true;
        // This removes queued MSG_TIME_DOWN messages and any runnable already posted by timeDown.
        innerHandler.removeCallbacksAndMessages(null);
    }


    /**
     * The Thread object is used only as a Runnable, so no new thread starts; run executes on
     * innerHandler's thread after 10000 ms, which is 10 s.
     */
    public void timeDown(final FitBlekitHandStep2Activity activity) {
        activity.innerHandler.postDelayed(new Thread() {
            @Override
            public void run() {
                super.run();

                // The help dialog appears only when no device was found and the timeouts were not
                // cancelled in the meantime.
                if (!activity.isConnected && !cancleHandler) {
                    showShowDialog();
                }

                // Rescanning queues MSG_TIME_DOWN again unless isConnected is true, which keeps
                // the ten-second cycle going until a device is found or cancleTask clears the
                // handler.
                activity.scanEnableDevice(true);
            }
        }, 10000);
    }

}
