/*
 * Collects nearby Bluetooth LE beacons into a list sorted by signal strength and acts on that list
 * after a fixed delay. Callers start a scan through gotoEngine or scanEnableDevice. One of the
 * timeDown variants then posts a delayed check on the calling thread's Looper, which reads the
 * list, stores or delivers a result and calls stopService. stopService ends the scan, logs every
 * beacon, clears the list, adapter and callback, and clears mIsRun, so the checks in
 * timeDown(BeaconScanner) and timeDownWith1s do nothing after shutdown. mHadFound stops gotoEngine
 * from rescanning once a beacon has been recorded, until reset is called.
 */
package com.renmera.business.main.beacon;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.renmera.business.event.EmptyPlaceholder;
import com.renmera.business.main.beacon.BeaconParser.BeaconInfo;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

public class BeaconScanner {

    private BluetoothAdapter mBluetoothAdapter;
    private ArrayList<BeaconParser.BeaconInfo> mLeDevices;
    /**
     * Set by scan() and cleared only by stopService; the delayed checks read it to tell whether
     * this scan session is still open.
     */
    private boolean mIsRun = true;
    private DataCallback dataCallBack;

    private BluetoothAdapter.LeScanCallback mLeScanCallback = null;

    /**
     * Created lazily with double-checked locking; volatile makes the fully constructed instance
     * visible to other threads.
     */
    private static volatile BeaconScanner sInstance;
    public static BeaconScanner getInstance() {
        if(sInstance == null){
            synchronized (BeaconScanner.class) {
                if(sInstance == null){
                    sInstance = new BeaconScanner();
                }
            }
        }
        return sInstance;
    }

    private BeaconScanner() {
        // nothing
    }

    /**
     * Set when timeDown(BeaconScanner) records a beacon; cleared only by reset().
     */
    private boolean mHadFound;

    public void reset() {
        mHadFound = false;
    }

    public void gotoEngine() {
        // Skips scanning only when a beacon was found earlier in this session and
        // BeaconUtils.judgeBeaconUseful still returns a non-empty string.
        if (mHadFound && !TextUtils.isEmpty(BeaconUtils.judgeBeaconUseful())) {
            // 发现找到过 ibeacon
            LogUtils.e("leke gotoEngine", "ibeacon found");
            return ;
        }

        // Starts from an empty list so results from an earlier scan cannot win this round.
        mLeDevices = new ArrayList<>();
        if (this.isBluetoothOpened()) {
            this.scanEnableDevice(true);
            // Passes itself so the two-second check ends this same scan.
            this.timeDown(this);
        }
    }

    public static boolean isBLESupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBluetoothOpened() {
        // Refreshes the adapter on every call, so later code in this class uses the current
        // default adapter.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    public void scanEnableDevice(boolean enable) {
        if (!isBluetoothOpened()) {
            return;
        }
        if (enable) {
            this.scan();
        } else {
            this.stop();
        }
    }

    /**
     * Reached only with Bluetooth on, through scanEnableDevice; the adapter check covers direct
     * use.
     */
    private void scan() {
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // end any scan still running with the previous listener
            stop();
            // init listener
            mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

                @Override
                public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
                    BeaconInfo bean = BeaconParser.fromScanData(device, rssi, scanRecord);
                    if (null != bean) {
                        addDeviceList(bean);
                    }
                }
            };

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // Set before starting so the delayed checks and stopService treat the session as
                // open even if startLeScan throws.
                mIsRun = true;
                // start scan
                try {
                    mBluetoothAdapter.startLeScan(mLeScanCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Unlike scan(), this has no mIsRun guard, so it can be called repeatedly; it only acts on API
     * 18+ when a listener exists and Bluetooth is on.
     */
    private void stop() {
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && mLeScanCallback != null
                && isBluetoothOpened()) {
            try {
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 回调方法接口，将数据回传出去
     */
    public interface DataCallback {
        void dataCallback(ArrayList<BeaconParser.BeaconInfo> result);
    }

    //将DataCallback的实例化对象传递进来
    public void setDataCallback(DataCallback dataCallBack) {
        this.dataCallBack = dataCallBack;
    }

    /**
     * Unsynchronized here; the list is shared between the scan callback and the handler checks
     * below. The replace, filter and sort steps match BeaconPoller: one fixed proximity UUID,
     * sorted strongest rssi first.
     */
    private void addDeviceList(BeaconParser.BeaconInfo bean) {

        if (mLeDevices == null) {
            mLeDevices = new ArrayList<>();
        }

        final String address = bean.bluetoothAddress;
        int n = 0;
        boolean isNewDevice = true;
        for (; n < mLeDevices.size(); n++) {
            BeaconInfo d = mLeDevices.get(n);
            if (d.bluetoothAddress.equals(address)) {
                isNewDevice = false;
                break;
            }
        }
        if (!isNewDevice) {
            // Adding after index n and then removing index n puts the new result where the old
            // entry for the same address was.
            mLeDevices.add(n + 1,bean);
            mLeDevices.remove(n);
        }

        // Only beacons carrying this proximity UUID are added; a result with another UUID can only
        // replace an entry already present.
        if ("7d695b8c-4796-11e8-842f-0ed5f89f718b".equals(bean.proximityUuid)) {
            int w = -1;
            if (null != mLeDevices && mLeDevices.size() == 0) {
                mLeDevices.add(bean);
            }
            for (int i = 0; i < mLeDevices.size(); i++) {
                BeaconInfo d = mLeDevices.get(i);
                if (bean.bluetoothAddress.equals(d.bluetoothAddress)) {
                    w = 0;
                }
            }
            if (w == -1 ) {
                mLeDevices.add(bean);
                LogUtils.e("leke add device", "major:" + bean.major + " | " +
                        "minor:" + bean.minor + " | name:" + bean.name + " | rssi:" + bean.rssi);
            }
            // Descending rssi order. For rssi -75 and -55, compare gives -55 - (-75) = 20, so -55
            // sorts first and index 0 is always the strongest.
            Collections.sort(mLeDevices, new Comparator<BeaconInfo>() {
                @Override
                public int compare(BeaconInfo o1, BeaconInfo o2) {
                    return o2.rssi - o1.rssi;
                }
            });
        }
    }

    public void timeDown(final BeaconScanner scanner) {

        //2秒后执行run()方法
        Handler handler = new Handler();
        // The Thread is used only as a Runnable and is never started; super.run() does nothing
        // because it has no target.
        handler.postDelayed(new Thread() {
            @Override
            public void run() {
                super.run();
                if (mIsRun) {
                    if (mLeDevices != null && mLeDevices.size() != 0) {
                        BeaconInfo item = mLeDevices.get(0);

                        LogUtils.e("leke timedown ", "major:" + item.major + " | " +
                                "minor:" + item.minor + " | name:" + item.name + " | rssi:" + item.rssi);
                        mHadFound = true;
                        // Stores the strongest beacon's minor value and the time it was found
                        // under the same keys that BeaconPoller uses.
                        SharedPreferencesManager.getInstance().setString("ibeacon_pre", "" + item.minor);
                        SharedPreferencesManager.getInstance().setLong("ibeacon_time_pre", Calendar.getInstance().getTimeInMillis());
                    }
                    scanner.stopService();
                }
            }
        }, 2000);
    }

    public void timeDown(final long timeMills) {

        //timeMills 毫秒后执行run()方法
        Handler handler = new Handler();
        handler.postDelayed(new Thread() {
            @Override
            public void run() {
                super.run();
                LogUtils.e("leke-timeDown", "timeDown mills:" + timeMills);
                // Runs even when the session has already stopped; by then setNull has cleared
                // dataCallBack, so nothing is delivered.
                if (dataCallBack != null) {
                    // Passes the live list, which may be null if nothing was ever collected.
                    dataCallBack.dataCallback(mLeDevices);
                }
                if( mIsRun ){
                    stopService();
                }
            }
        }, timeMills);
    }

    public void timeDownWith1s(final BeaconScanner scanner) {

        //500毫秒后执行run()方法
        Handler handler = new Handler();
        handler.postDelayed(new Thread() {
            @Override
            public void run() {
                super.run();
                if (mIsRun) {
                    if (mLeDevices != null && mLeDevices.size() != 0) {
                        BeaconInfo item = mLeDevices.get(0);

                        if (dataCallBack != null) {
                            // The callback gets the list itself, sorted strongest first, before
                            // stopService drops this class's reference to it.
                            dataCallBack.dataCallback(mLeDevices);
                            stopService();
                        }

                    } else {
                        // With no beacons, an event is posted on the bus instead of calling the
                        // callback.
                        EventBusManager.getInstance().post(new EmptyPlaceholder());

                    }
                    // Also runs after the stopService call above; the second call finds no
                    // listener state to change, because the list and callback are already cleared.
                    scanner.stopService();
                }

            }
        }, 500);
    }

    /**
     * Clears per-session state. mLeScanCallback is kept, so a later stop() can still address the
     * last listener.
     */
    private void setNull() {
        mLeDevices = null;
        mBluetoothAdapter = null;
        dataCallBack = null;
    }

    public void stopService() {
        stop();
        logDeviceInfo();
        setNull();
        // Cleared last, after logging, so the pending delayed checks skip their work once they
        // fire.
        mIsRun = false;
    }

    private void logDeviceInfo() {
        // Does nothing when the list is null, so a second stopService logs nothing.
        if (null != mLeDevices) {
            StringBuilder builder = new StringBuilder();
            for (BeaconInfo bean : mLeDevices) {
                LeoLog.business().element("IbeaconInfo")
                    .appendArgs("store_id", String.valueOf(bean.minor))
                    .appendArgs("ibeacon_id", bean.bluetoothAddress)
                    .appendArgs("signal_strength", String.valueOf(bean.rssi))
                    .log();
                builder.append("result = ").append("major:").append(bean.major)
                        .append(" | ").append("minor:").append(bean.minor)
                        .append(" | ").append("name:").append(bean.name)
                        .append(" | ").append("rssi:").append(bean.rssi)
                        .append("\n");
            }
            LogUtils.e("leke logDeviceInfo", builder.toString());


        }
    }
}
