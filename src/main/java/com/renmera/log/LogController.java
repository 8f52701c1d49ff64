/*
 * Moves stored log records to the upload service in batches. A single-thread scheduler runs
 * syncFetchAndPost at a fixed delay and on demand. Each pass checks connectivity, pulls up to 500
 * records from LogStorage and splits them into groups of up to 100. It uploads each group through
 * UploadManager and blocks until every callback reports, deleting a group's records only on
 * success. LeoLogSdk's start and stop drive the scheduler field through startUploadSchedule and
 * stopUploadSchedule, and the periodic and immediate tasks shut the schedule down themselves once
 * LeoLogSdk.available() is false.
 */
package com.renmera.log;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.aliyun.sls.android.sdk.model.LogGroup;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.renmera.log.storage.LogStorage;
import com.renmera.log.upload.UploadManager;
import com.renmera.log.utils.DebugLogger;
import com.renmera.log.utils.LogGroupAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class LogController {

    private static final String TAG = "LogController";

    /**
     * 每次上传线程自动上传的日志数量
     */
    private static final int UPLOAD_LOG_COUNT = 100;


    /**
     * 每次从存储拉取的日志数量
     */
    private static final int PULL_LOG_COUNT = 500;

    /**
     * 日志上传间隔
     */
    private int uploadIntervalMillis;

    /**
     * 最小日志上传间隔
     */
    private static final int UPLOAD_INTERVAL_MILLIS_MIN = 3 * 1000;

    /**
     * Null while stopped. It is volatile because uploadOneImmediately and triggerUpload are not
     * synchronized; they copy it to a local once, so a concurrent stop cannot null it between the
     * check and the call.
     */
    private volatile ScheduledExecutorService uploadScheduler;

    /**
     * 应用 context
     */
    private Context appContext;

    /**
     * Clamps the interval to at least 3000 ms: 0 or 1500 become 3000, while 10000 stays.
     */
    public LogController(Context appContext, int uploadIntervalMillis) {
        this.appContext = appContext.getApplicationContext();
        this.uploadIntervalMillis = Math.max(uploadIntervalMillis, UPLOAD_INTERVAL_MILLIS_MIN);
    }

    /**
     * Creates the scheduler only when none exists, so repeated calls keep a single schedule. An
     * initial delay of 0 runs the first pass at once. With a fixed delay, the interval counts from
     * the end of a pass, including the wait for all uploads.
     */
    synchronized void startUploadSchedule() {
        DebugLogger.i(TAG, "startUploadSchedule--- is running:" + (uploadScheduler != null));
        if (uploadScheduler == null) {
            ThreadFactory threadFactory = new ThreadFactoryBuilder()
                    .setDaemon(false)
                    .setNameFormat("log-scheduler-%d").build();
            uploadScheduler = new ScheduledThreadPoolExecutor(1, threadFactory);
            uploadScheduler.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    // Shuts the schedule down from inside its own task; shutdown lets this run
                    // return and drops later periodic runs.
                    if (!LeoLogSdk.available()) {
                        DebugLogger.i(TAG, "CacheTimerTask---run---SDK is stopped");
                        stopUploadSchedule();
                        return;
                    }
                    syncFetchAndPost();
                }
            }, 0, uploadIntervalMillis, TimeUnit.MILLISECONDS);
        }
    }


    /**
     * Stop timer task
     */
    synchronized void stopUploadSchedule() {
        DebugLogger.i(TAG, "stopUploadSchedule--- is running:" + (uploadScheduler != null));
        if (uploadScheduler != null) {
            // shutdown lets a running task finish, and submits to the old executor then throw
            // RejectedExecutionException, which the submitters catch. Clearing the field lets
            // startUploadSchedule build a new one. This shares the instance monitor with
            // syncFetchAndPost, so a stop from another thread waits for a pass in progress.
            uploadScheduler.shutdown();
            uploadScheduler = null;
        }
    }

    /**
     * The record is written to LogStorage first, so it stays stored for a later pass even when no
     * scheduler runs or the submit is rejected. The queued task uploads the whole stored backlog,
     * not just this record.
     */
    void uploadOneImmediately(final Record record) {
        LogStorage.putLog(record.getLog_id(), record);
        ScheduledExecutorService scheduler = uploadScheduler;
        if (null != scheduler) {
            try {
                scheduler.submit(new Runnable() {
                    @Override
                    public void run() {
                        if (!LeoLogSdk.available()) {
                            DebugLogger.i(TAG, "CacheTimerTask---run---SDK is stopped");
                            stopUploadSchedule();
                            return;
                        }
                        syncFetchAndPost();
                    }
                });
            } catch (RejectedExecutionException e) {
                DebugLogger.i(TAG, "uploadOneImmediately---scheduler is stopped");
            }
        }
    }

    /**
     * Queues one pass with no delay; unlike uploadOneImmediately, this task does not check
     * LeoLogSdk.available() itself.
     */
    public void triggerUpload() {
        ScheduledExecutorService scheduler = uploadScheduler;
        if (null != scheduler) {
            try {
                scheduler.schedule(new Runnable() {
                    @Override
                    public void run() {
                        syncFetchAndPost();
                    }
                }, 0, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                DebugLogger.i(TAG, "triggerUpload---scheduler is stopped");
            }
        }
    }


    /**
     * Synchronized on the controller, so passes never overlap even when extra tasks are queued.
     */
    private synchronized void syncFetchAndPost() {
        DebugLogger.d(TAG, "syncFetchAndPost");
        long timestamp = System.currentTimeMillis();
        if (!isNetworkRight()) {
            DebugLogger.i(TAG, "syncFetchAndPost--SKIP: no network connected");
            return;
        }

        // Pulls at most 500 records; a null or empty result ends the pass.
        Map<String, Record> objMap = LogStorage.pullLog(PULL_LOG_COUNT);
        if (objMap == null || objMap.isEmpty()) {
            DebugLogger.i(TAG, "syncFetchAndPost--SKIP: no fresh logs");
            return;
        }

        // Example: 250 records give groups of 100, 100 and 50, so three uploads run and the latch
        // starts at 3.
        ArrayList<Map<String, Record>> dataObjsList = splitToSubMaps(objMap);
        final int threadCount = dataObjsList.size();

        DebugLogger.d(TAG, "syncFetchAndPost---upload START, total log count="
                + objMap.size() + ", thread count=" + threadCount);

        // 异步上传
        final CountDownLatch latch = new CountDownLatch(threadCount);
        for (int i = 0; i < threadCount; i++) {
            final Map<String, Record> mLog = dataObjsList.get(i);
            DebugLogger.d(TAG, "piece count:" + mLog.size());
            LogGroup logGroup = LogGroupAdapter.convert(mLog.values());
            UploadManager.getInstance(appContext).asyncUpload(logGroup, new UploadManager.UploadCallback() {
                @Override
                public void onSuccess() {
                    // Only a successful group is removed from storage, by its keys; onFailure
                    // counts down without removing anything.
                    LogStorage.removeLogs(mLog.keySet().toArray(new String[0]));
                    latch.countDown();
                }

                @Override
                public void onFailure(int code, String errMsg) {
                    latch.countDown();
                    DebugLogger.e(TAG, "handleRecord syncUploadLog onFailure--code=" + code + ", errMsg=" + errMsg);
                }
            });
        }

        try {
            // Blocks the scheduler thread until every group has reported; an interrupt ends the
            // wait early and the pass only logs it.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            DebugLogger.e(TAG, "syncFetchAndPost---upload interrupted");
        }

        DebugLogger.i(TAG, "syncFetchAndPost---upload STOP"
                + ", total log count=" + objMap.size()
                + ", thread count=" + threadCount
                + ", duration(ms)=" + (System.currentTimeMillis() - timestamp));
    }

    /**
     * 将日志map 拆分成子map
     */
    private ArrayList<Map<String, Record>> splitToSubMaps(Map<String, Record> logMap) {
        ArrayList<Map<String, Record>> groupedMaps = new ArrayList<>();

        Set<Map.Entry<String, Record>> entries = logMap.entrySet();
        Iterator<Map.Entry<String, Record>> iterator = entries.iterator();
        Map<String, Record> subMap = new HashMap<>(UPLOAD_LOG_COUNT);
        int count = 0;

        while (iterator.hasNext()) {
            Map.Entry<String, Record> entry = iterator.next();
            subMap.put(entry.getKey(), entry.getValue());
            count++;

            // Closes a group at 100 entries or at the last entry. On the 200th of 200 entries both
            // conditions hold but the group is added once, giving exactly two groups with no empty
            // tail; an empty map gives an empty list.
            if (count >= UPLOAD_LOG_COUNT || !iterator.hasNext()) {
                groupedMaps.add(subMap);
                subMap = new HashMap<>(UPLOAD_LOG_COUNT);
                count = 0;
            }
        }

        return groupedMaps;
    }

    /**
     * check network state and upload policy
     */
    private boolean isNetworkRight() {
        // Any connected or connecting network counts, whatever its type; with no active network
        // the result is false and the pass is skipped.
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

}
