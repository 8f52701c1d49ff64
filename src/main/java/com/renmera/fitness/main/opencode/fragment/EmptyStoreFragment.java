/*
 * Shows the screen used when no store is available for opening the door, with three actions: scan
 * a QR code, pick a store, or turn on Bluetooth to find the store from a nearby beacon. The
 * Bluetooth path runs in a fixed order. First the fine location permission is checked, then the
 * Bluetooth adapter; if needed the user is sent to the system enable screen, and only then does
 * the beacon scan start. The first beacon found supplies a minor value that the host
 * OpenCodeActivity uses as a store id. The fragment also listens on the event bus and shows a
 * no-beacon dialog whenever an EmptyPlaceholder event arrives.
 */
package com.renmera.fitness.main.opencode.fragment;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.common.business.base.BaseFragment;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.renmera.business.event.EmptyPlaceholder;
import com.renmera.business.main.beacon.BeaconParser;
import com.renmera.business.main.beacon.BeaconScanner;
import com.renmera.fitness.R;
import com.renmera.fitness.main.fitblekit.constants.FitBlekitConstants;
import com.renmera.fitness.main.opencode.OpenCodeActivity;
import com.renmera.fitness.main.opencode.ui.OpenDoorViewUtils;
import com.renmera.log.linktrace.LKLinkTrace;
import com.renmera.qrscanner.QRCodeScannerActivity;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class EmptyStoreFragment extends BaseFragment {
    private View rootView;
    private View tv_gotoscan;
    /**
     * Set in onAttach; the cast there throws ClassCastException if the host is not an Activity.
     */
    private Activity mContext;
    private View selectStoreView;
    /**
     * Only assigned inside openBle, so onActivityResult depends on openBle having run first.
     */
    private BluetoothAdapter mBluetoothAdapter;
    private TextView errorTxt;
    private View errorLayout;
    /**
     * Request code matched in onRequestPermissionsResult to continue the Bluetooth flow after the
     * user answers.
     */
    private  static final  int PERMISSION_CODE=100001;

    public static Fragment getInstance() {
        return new EmptyStoreFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext =(Activity)context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView, so event delivery stops when the fragment
        // is destroyed.
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBusManager.getInstance().register(this);
        // The inflated view is cached, so the click listeners are wired only once; later calls
        // return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_empty_store_new, container, false);

            tv_gotoscan = rootView.findViewById(R.id.tv_gotoscan);
            selectStoreView = rootView.findViewById(R.id.tv_select_store);
            errorTxt=rootView.findViewById(R.id.txt_location_error);
            errorLayout=rootView.findViewById(R.id.txt_location_error_layout);
            tv_gotoscan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    LKLinkTrace.INSTANCE.traceMethod("OpenDoorPassive", null);

                    QRCodeScannerActivity.goToQrCodeScanner(getActivity(), false, -1);
                    // After the scanner is launched, the host activity is closed; the null check
                    // covers a click arriving before onAttach.
                    if (mContext != null) {
                        mContext.finish();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


            selectStoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    LKLinkTrace.INSTANCE.traceMethod("OpenDoorPassive", null);

                    OpenDoorViewUtils.gotoSelectStore(mContext);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The error layout's label is set in code, not in the layout file.
            errorTxt.setText("打开蓝牙辅助定位");
            errorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    LKLinkTrace.INSTANCE.traceMethod("OpenDoorPassive", null);

                    openBlePermission();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }



        return rootView;
    }

    public void openBlePermission(){
        // If the permission is missing, the request is made here and the flow resumes in
        // onRequestPermissionsResult; if it is already granted, the flow goes straight to openBle.
        if (ActivityCompat.checkSelfPermission(mContext,Manifest.permission.ACCESS_FINE_LOCATION) !=  PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},PERMISSION_CODE);
        }else{
            openBle();
        }
    }

    public  void openBle(){
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // If Bluetooth is already on, scanning starts at once. Otherwise a non-cancellable dialog
        // with only a confirm button opens, and confirming launches the system enable request,
        // whose result arrives in onActivityResult.
        if(mBluetoothAdapter.isEnabled()){
            startBluetooth();
        }else if (!mBluetoothAdapter.isEnabled()) {//判断是否打开蓝牙
            CommonDialog commonDialog=new CommonDialog(getContext(), 0);
            commonDialog.show();
            commonDialog.setTitle("我们需要获取您的蓝牙权限");
            commonDialog.getTv_title().setMaxLines(3);
            commonDialog.setContent("允许此权限才能更好为您推荐门店");
            commonDialog.showCancelButton(false);
            commonDialog.setConfirmText("好的");
            commonDialog.setCancelable(false);
            commonDialog.setConfirmListener(new DialogConfirmListener() {
                @Override
                public void onDialogConfirmClick(View confirmView, CommonDialog dialog) {
                    // Stops the enable request from being started once the fragment is no longer
                    // attached to an activity.
                    if(getActivity() ==null){
                        return;
                    }
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, FitBlekitConstants.BLUETOOTH_REQUESTCODE);
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode==PERMISSION_CODE){
            // The flow continues only if there is exactly one result and it is a grant; a denial
            // or an empty result, such as from an interrupted request, shows a toast.
            if(grantResults.length==1&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
                openBle();
            }else{
                ToastUtils.showLong("未同意权限");
            }
        }
    }

    public void startBluetooth() {
        LKLinkTrace.INSTANCE.traceMethod("OpenDoorPassive", null);

        // The scanner is a shared instance, and each call replaces its data callback with this
        // fragment's.
        BeaconScanner manager = BeaconScanner.getInstance();
        manager.setDataCallback(new BeaconScanner.DataCallback() {
            @Override
            public void dataCallback(ArrayList<BeaconParser.BeaconInfo> beaconInfos) {
                // A non-empty result stops the scanner, and the first beacon's minor is used as
                // the store id; for example, minor 1203 calls getQrcodeByStorid("1203").
                if (beaconInfos != null && beaconInfos.size() > 0) {
                    manager.stopService();
                    int minor = beaconInfos.get(0).minor;
                    LogUtils.e("leke-bluetooth",minor+"");
                    if (minor != 0) {
                        // If the host is not an OpenCodeActivity, a valid minor is ignored and
                        // nothing is shown.
                        if (mContext instanceof OpenCodeActivity) {
                            ((OpenCodeActivity)mContext).getQrcodeByStorid(minor + "");
                        }
                    } else {
                        // A minor of 0 is treated as having no usable store and gives the same
                        // dialog as finding no beacon.
                        showNoBluetoothEquiDialog(mContext);
                    }
                } else {
                    LKLinkTrace.INSTANCE.traceMethod("OpenDoorPassive", null);

                    showNoBluetoothEquiDialog(mContext);
                }
            }
        });
        // The scanner is handed to its own timeDownWith1s before the scan starts.
        manager.timeDownWith1s(manager);
        manager.scanEnableDevice(true);
    }


    @Subscribe
    public void onEvent(EmptyPlaceholder emptyPlaceholder) {
        // Every non-null EmptyPlaceholder posted on the bus shows the dialog, and each post opens
        // a new one.
        if (emptyPlaceholder != null) {
            showNoBluetoothEquiDialog(mContext);
        }
    }

    /**
     * The parameter hides the mContext field. The dialog has bold 14-unit text and only a confirm
     * button, and it cannot be cancelled, so confirming is the only way to dismiss it.
     */
    private void showNoBluetoothEquiDialog(Context mContext) {

        CommonDialog dialog = new CommonDialog(mContext, 0);
        dialog.show();
        dialog.setContent(getString(R.string.str_opencode_empty_nobluetoothequi));
        TextView msg_tv = dialog.getMsgTextView();
        msg_tv.setTypeface(null, Typeface.BOLD);
        msg_tv.setTextSize(14);
        dialog.showCancelButton(false);
        dialog.setConfirmText(getString(R.string.str_beacon_iknow));
        dialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View confirmView, CommonDialog dialog) {
                dialog.dismiss();

            }
        });
        dialog.setCancelable(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Whatever the request code is, the result is decided from the adapter's current state:
        // still off shows a toast, on starts the beacon scan.
        if(!mBluetoothAdapter.isEnabled()){
            ToastUtils.showLong("拒绝权限了");
        }else{
            startBluetooth();
        }
    }
}
