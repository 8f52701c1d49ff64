/*
 * Runs a bounded, repeated Bluetooth LE scan on a private worker thread and reports the strongest
 * matching beacon once, on the main thread. startPoll resets state, starts the worker thread and
 * posts the poll task. Each round scans for one second and then checks the collected list. A hit
 * delivers the first entry, stores its minor value and the time in shared preferences, and ends
 * scanning. A miss stops the scan and schedules the next round ten seconds later, for at most six
 * rounds; scan results reach a list guarded by the instance lock, and stopPoll tears down the
 * thread and the scan.
 */
package com.renmera.business.main.beacon;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.renmera.business.main.beacon.BeaconParser.BeaconInfo;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

public class BeaconPoller {

    /**
     * Created lazily with double-checked locking; volatile makes the fully constructed instance
     * visible to other threads.
     */
    private static volatile BeaconPoller sInstance;
    private DataCallback mCallBack;

    /**
     * Beacons seen in the current poll, strongest signal first; null until the first result
     * arrives and again after setNull.
     */
    private ArrayList<BeaconParser.BeaconInfo> mLeDevices;
    /**
     * Starts true so the first stop() still tries to stop a scan; scan() sets it and stop() clears
     * it, so a scan is stopped at most once.
     */
    private boolean mIsRun = true;
    private HandlerThread mHandlerThread;
    /**
     * Volatile because clean() may null it while the worker thread still reads it; timeDown copies
     * it into a local before use.
     */
    private volatile Handler mWorkHandler;

    /**
     * Round number of the current poll, starting at 1 and compared against COUNT_POLLING after
     * each empty round.
     */
    private int mCount = 1;
    private static final int COUNT_POLLING = 6;
    private static final long TIME_POLLING = 1000;
    private static final long TIME_POLLING_INTERVAL = 10000;

    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothAdapter.LeScanCallback mLeScanCallback = null;

    public static BeaconPoller getInstance() {
        if(sInstance == null){
            synchronized (BeaconPoller.class) {
                if(sInstance == null){
                    sInstance = new BeaconPoller();
                }
            }
        }
        return sInstance;
    }

    private BeaconPoller() {
        // nothing
    }

    /**
     * Any earlier poll is torn down first, so repeated calls never leave two worker threads or two
     * pending task chains.
     */
    public void startPoll(DataCallback callBack) {
        initHandler();

        mCallBack = callBack;
        mCount = 1;
        // Runs on the new worker thread; mWorkHandler is non-null here because initHandler has
        // just set it.
        mWorkHandler.post(mPollTask);
    }

    public void stopPoll() {
        clean();
    }

    /**
     * 回调方法接口，将数据回传出去
     */
    public interface DataCallback {
        void dataCallback(BeaconInfo result);
    }

    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Calls clean() first so the old thread, handler and scan are released before new ones replace
     * them.
     */
    private void initHandler(){
        clean();
        mHandlerThread = new HandlerThread("ibeacon-poll");
        mHandlerThread.start();
        mWorkHandler = new Handler(mHandlerThread.getLooper());
    }

    private void clean(){
        if(mWorkHandler != null){
            LogUtils.e("poll-leke-clean", "clean handler");
            mWorkHandler.removeCallbacksAndMessages(null);
            // Nulled so later calls find no handler and do not schedule more rounds.
            mWorkHandler = null;
        }

        if(mHandlerThread != null){
            LogUtils.e("poll-leke-clean", "clean thread");
            // quitSafely lets messages already due finish before the looper stops; quit drops them
            // all. Both are only offered from API 18 onwards.
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
                mHandlerThread.quitSafely();
            }else{
                mHandlerThread.quit();
            }
            mHandlerThread = null;
        }
        // Ends any running LE scan and drops the device list and callback, so a late scan result
        // cannot be reported.
        stop();
        setNull();
    }

    /**
     * Called from the scan callback while firstDevice runs on the worker thread; the instance lock
     * keeps the list consistent between them.
     */
    private synchronized void addDeviceList(BeaconParser.BeaconInfo bean) {

        if (mLeDevices == null) {
            mLeDevices = new ArrayList<>();
        }

        final String address = bean.bluetoothAddress;
        int n = 0;
        boolean isNewDevice = true;
        // n ends at the index of the first entry with the same Bluetooth address, or at size()
        // when there is none.
        for (; n < mLeDevices.size(); n++) {
            BeaconInfo d = mLeDevices.get(n);
            if (d.bluetoothAddress.equals(address)) {
                isNewDevice = false;
                break;
            }
        }
        if (!isNewDevice) {
            // Inserting after index n and then removing index n swaps the fresh result in at the
            // old position, so the entry's rssi is updated without changing the list size.
            mLeDevices.add(n + 1,bean);
            mLeDevices.remove(n);
        }

        // Only beacons carrying this one proximity UUID are ever added to the list; others can
        // only replace an entry already there.
        if ("7d695b8c-4796-11e8-842f-0ed5f89f718b".equals(bean.proximityUuid)) {
            int w = -1;
            // Seeds an empty list with the bean; the loop below then finds its address and does
            // not add it a second time.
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
                LogUtils.e("poll-leke add device", "major:" + bean.major + " | " +
                        "minor:" + bean.minor + " | name:" + bean.name + " | rssi:" + bean.rssi);
            }
            // Sorts by rssi in descending order, so index 0 holds the strongest beacon. For
            // example, with rssi -80 and -60, compare returns -60 - (-80) = 20, which puts -60
            // first.
            Collections.sort(mLeDevices, new Comparator<BeaconInfo>() {
                @Override
                public int compare(BeaconInfo o1, BeaconInfo o2) {
                    return o2.rssi - o1.rssi;
                }
            });
        }
    }

    /**
     * Returns the strongest beacon so far, or null when nothing has been collected or the list was
     * cleared.
     */
    private synchronized BeaconInfo firstDevice() {
        return (mLeDevices != null && mLeDevices.size() != 0) ? mLeDevices.get(0) : null;
    }

    /**
     * Schedules the end-of-round check timeMills after the round's scan started; it does nothing
     * once clean() has cleared the handler.
     */
    private void timeDown(final long timeMills) {
        final Handler handler = mWorkHandler;
        if(handler == null){
            return;
        }

        //timeMills 毫秒后执行
        handler.postDelayed(() -> {
            LogUtils.e("poll-leke-timeDown", "timeDown mills:" + timeMills);
            BeaconInfo item = firstDevice();
            if (item != null) {
                if(handler != null){
                    // Drops any queued poll rounds on this worker so no further scan starts after
                    // a result.
                    handler.removeCallbacksAndMessages(null);
                }
                LogUtils.e("poll-leke timedown ", "major:" + item.major + " | " +
                        "minor:" + item.minor + " | name:" + item.name + " | rssi:" + item.rssi);
                postResult(item);
                // Only the minor value and the time it was found are kept, under the same keys
                // BeaconScanner writes.
                SharedPreferencesManager.getInstance().setString("ibeacon_pre", "" + item.minor);
                SharedPreferencesManager.getInstance().setLong("ibeacon_time_pre", Calendar.getInstance().getTimeInMillis());

                stopService();
            } else {
                // Misses at counts 1 to 5 schedule rounds 2 to 6, and a miss at count 6 ends
                // polling. The last check therefore runs about 56 seconds after startPoll: five
                // 11-second cycles plus one 1-second scan.
                if(mCount < COUNT_POLLING){
                    stop();
                    mCount++;

                    if(handler != null){
                        // start polling delay
                        handler.postDelayed(mPollTask, TIME_POLLING_INTERVAL);
                    }
                }else{
                    LogUtils.e("poll-leke-timeDown", "count = " + mCount + ", over");
                    // Ends scanning and logs what was seen, but leaves the worker thread running
                    // until stopPoll or the next startPoll calls clean().
                    stopService();
                }
            }
        }, timeMills);
    }

    /**
     * One poll round: start scanning, which is skipped when Bluetooth is off, then schedule the
     * one-second check. The check runs either way, so a round with Bluetooth off still counts
     * toward the limit.
     */
    private Runnable mPollTask = new Runnable() {
        @Override
        public void run() {
            LogUtils.e("poll-leke-task", "count = " + mCount);
            scanEnableDevice(true);
            timeDown(TIME_POLLING);
        }
    };

    private void postResult(BeaconInfo item){
        // take the callback now, stopService() clears it right after this call
        final DataCallback callBack = mCallBack;
        // Delivery happens on the main looper, so the callback never runs on the worker thread.
        mMainHandler.post(() -> {
            if(callBack != null){
                LogUtils.e("poll-leke-result", "count = " + mCount);

                callBack.dataCallback(item);
            }
        });
    }

    private void stopService() {
        stop();
        logDeviceInfo();
        setNull();
    }

    /**
     * Stops the LE scan only if one was started since the last stop; it stays a no-op while
     * Bluetooth is disabled or before any listener exists.
     */
    private void stop() {
        LogUtils.e("poll-leke-stop", "count = " + mCount);
        if(!mIsRun){
            LogUtils.e("poll-leke-stop", "do not scan before, return");
            return;
        }
        mIsRun = false;
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        // startLeScan and stopLeScan exist only from API 18, and a missing listener means no scan
        // was ever started.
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
     * Synchronized with addDeviceList so the list is never cleared in the middle of an update.
     */
    private synchronized void setNull() {
        mLeDevices = null;
        mBluetoothAdapter = null;
        mCallBack = null;
    }

    /**
     * Fetches the default adapter lazily; this is false on devices without Bluetooth and while
     * Bluetooth is turned off.
     */
    private boolean isBluetoothOpened() {
        if(mBluetoothAdapter == null){
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    private void scanEnableDevice(boolean enable) {
        if (!isBluetoothOpened()) {
            LogUtils.e("poll-leke-scan", "BT disable");
            return;
        }
        if (enable) {
            scan();
        } else {
            stop();
        }
    }

    /**
     * A new listener is created for each round; stop() uses the latest one to end the scan.
     */
    private void scan() {
        LogUtils.e("poll-leke-scan", "count = " + mCount);
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // init listener
            mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

                @Override
                public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
                    // Scan records that the parser cannot turn into a beacon come back as null and
                    // are ignored.
                    BeaconInfo bean = BeaconParser.fromScanData(device, rssi, scanRecord);
                    if (null != bean) {
                        addDeviceList(bean);
                    }
                }
            };

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // Set before starting so stop() will end this scan even if startLeScan throws.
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
     * Each collected beacon goes to the business log as store_id (minor), ibeacon_id (address) and
     * signal strength, and a readable summary goes to the debug log.
     */
    private synchronized void logDeviceInfo() {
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
            LogUtils.e("poll-leke logDeviceInfo", builder.toString());


        }
    }
}
