/*
 * Runs a crash-loop guard and a file-based message channel for safe mode. At startup isFastCrash
 * reads two launch counters. Below three, it bumps one and schedules SafeModeExitTask on a private
 * HandlerThread, which clears the per-version count after eight seconds. Otherwise it records
 * which counter tripped and calls toSafeMode, which starts the safe-mode activity and a polling
 * PushMessageReader. The reader and PushMessageWriter share that worker thread and exchange
 * '###'-separated strings through two files, each guarded by a FileLock. The stored callback is
 * shared by parseCommand and SafeModeExitTask.
 */
package com.common.business.safemode;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

import org.json.JSONObject;

import com.renmera.sdk.common.patch.PatchCrashGuard;
import com.renmera.sdk.common.storage.PreferenceHelper;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.AppUtil;

public class SafeModeManager2 {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built object.
     */
    private static volatile SafeModeManager2 instance; //volatile，多线程间读取最新版本
    /**
     * Worker thread whose looper runs every task posted through safeModeHandler (reader polls,
     * writer tasks and the exit task), so these tasks never run at the same time.
     */
    HandlerThread safeModeWorker;
    SafeModeHandler safeModeHandler;
    PushMessageReader readMsgFromFileTask;

    /**
     * Set only by initSafeMode and null until then; before that, the File constructor in either
     * task throws, and the task only logs the exception.
     */
    String safeModeReadForMainProcessPath;
    String safeModeWriteForMainProcessPath;

    /**
     * Lazily creates the single instance; the constructor starts the worker thread, so the first
     * call from any entry point spins it up.
     */
    public static SafeModeManager2 getInstance() {
        if (instance == null) { //第一次检查，没有再加锁
            synchronized (SafeModeManager2.class) {
                if (instance == null) { //第二次检查，防止此处被阻塞的线程，锁释放后，instance 依然等于null
                    instance = new SafeModeManager2();
                }
            }
        }
        return instance;
    }

    /**
     * The thread is started before the handler is built because getLooper waits until the started
     * thread has prepared its looper; any exception is only logged, leaving safeModeHandler null.
     */
    private SafeModeManager2() {
        try {
            safeModeWorker = new HandlerThread("safeModeWorker");
            safeModeWorker.start();
            safeModeHandler = new SafeModeHandler(safeModeWorker.getLooper());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SafeModeHandler getSafeModeHandler() {
        return safeModeHandler;
    }

    /**
     * 进程间通信约定
     * string  to  SafemodeProcess   patchCallback status code err
     * string  toMainProcess queryPatch
     */
    public void initSafeMode(Context context, SafeModeCallback sophixCallBack) {
        // Both paths sit in the app's private files directory; PushMessageReader polls the first
        // and PushMessageWriter overwrites the second.
        safeModeReadForMainProcessPath = context.getFilesDir() + File.separator + "safeModeReadForMainProcess.txt";
        safeModeWriteForMainProcessPath = context.getFilesDir() + File.separator + "safeModeWriteForMainProcess.txt";
        // The callback stored here is the one parseCommand and SafeModeExitTask later invoke; the
        // stub hook runs once, before polling begins.
        mSophixCallBack = sophixCallBack;
        if (sophixCallBack != null) {
            sophixCallBack.setPatchLoadStatusStub();
        }
        // Each call to initSafeMode posts another reader, and each reader keeps reposting itself
        // every half second.
        readMsgFromFileTask = new PushMessageReader();
        safeModeHandler.post(readMsgFromFileTask);
    }

    /**
     * 检测快速崩溃
     */
    public static void isFastCrash(Context context, SafeModeCallback sophixCallBack) {
        // Uses the elapsed-realtime clock, which keeps counting through deep sleep and ignores
        // wall-clock changes.
        PatchCrashGuard.applicationStartElapsedTime = SystemClock.elapsedRealtime();
        // All three stores need a context before any getInstance call; the crash-count key below
        // includes the version code, so counts for one build do not carry into the next.
        SharedPreferencesManager.appContext(context);
        PreferenceHelper.appContext(context);
        SafeModePrefs.appContext(context);
        String currentVersionName = Integer.toString(AppUtil.getVersionCode(context));
        int beforeRegisterCount = PreferenceHelper.getInstance().getInteger0("watch_before_register_crash_handler");
        int crashHandlerCount = PreferenceHelper.getInstance().getInteger0("watch_crash_handler_count_" + currentVersionName);
        // Either counter reaching three switches to safe mode. Example: counts 0 and 2 take this
        // branch, schedule the eight-second exit task and store 3; if nothing lowers that value
        // before the next launch, that launch reads 3 and goes to safe mode.
        if (crashHandlerCount < 3 && beforeRegisterCount < 3) {
            SafeModeManager2.getInstance().delayCheckNoFastCrashClearFlag(context, sophixCallBack);
            PreferenceHelper.getInstance().setInteger("watch_before_register_crash_handler", beforeRegisterCount + 1);
        } else { //到达最大进入次数，进入安全模式
            String tagNode = "";
            // When both counters are at three or more, the crash-handler node wins because it is
            // tested first.
            if (crashHandlerCount >= 3) {
                tagNode = "NODE_CRASH_HANDLER";
            } else if (beforeRegisterCount >= 3) {
                tagNode = "NODE_BEFORE_REGISTER_CRASH";
            }
            PreferenceHelper.getInstance().setString("enter_safe_mode_tag_node", tagNode);
            // The entry count accumulates across safe-mode launches until SafeModeExitTask reports
            // it and sets it to zero.
            int enterCount = PreferenceHelper.getInstance().getInteger0("enter_safe_mode_tag_count");
            PreferenceHelper.getInstance().setInteger("enter_safe_mode_tag_count", enterCount + 1);
            SafeModeManager2.toSafeMode(context, sophixCallBack);
            // Blocks the calling thread forever once the activity has been started, so code after
            // isFastCrash never resumes in this process; interrupts are logged and the loop
            // continues.
            while (true) {
                try {
                    Thread.sleep(10 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void toSafeMode(Context context, SafeModeCallback sophixCallBack) {
        // initSafeMode runs first so the paths and callback are set before the activity appears;
        // NEW_TASK is required when an activity is started from a non-activity context.
        SafeModeManager2.getInstance().initSafeMode(context, sophixCallBack);
        Intent intent = new Intent(context, SafeModeMainActivty.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Builds 'patchCallback###code###data' and hands it to the worker thread, so the file write
     * happens off the caller's thread and after any writes queued earlier.
     */
    public void sendSophixOnLoad(int code, String data) {
        /*To mainProcess*/
        String pushMsg = "patchCallback" + "###" + code + "###" + data;
        SafeModeManager2.getInstance().getSafeModeHandler().post(new PushMessageWriter(pushMsg));
    }

    SafeModeCallback mSophixCallBack;

    /**
     * Replaces any earlier callback; after eight seconds on the worker thread, the exit task
     * treats survival that long as a clean start.
     */
    public void delayCheckNoFastCrashClearFlag(Context bbContext, SafeModeCallback sophixCallBack) {
        mSophixCallBack = sophixCallBack;
        safeModeHandler.postDelayed(new SafeModeExitTask(bbContext), 8000L);
    }

    /**
     * Only the first '###' field selects the command, and any further fields are dropped;
     * 'queryPatch' asks the stored callback to fetch and load a patch, and anything else, or an
     * unset callback, is ignored.
     */
    private void parseCommand(String pushMsg) {
        if (TextUtils.isEmpty(pushMsg)) {
            return;
        }
        String[] array = pushMsg.split("###");
        String cmd = array[0];
        switch (cmd) {
            case "queryPatch":
                if (mSophixCallBack != null) {
                    mSophixCallBack.queryAndLoadNewPatch();
                }
                break;
            default:
                break;
        }
    }


    class SafeModeHandler extends Handler {
        SafeModeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            }
        }
    }

    /**
     * Runs on the worker thread and reposts itself every 500 ms, even after errors or a missing
     * file, until the looper quits.
     */
    class PushMessageReader implements Runnable {
        @Override
        public void run() {
            FileLock lock = null;
            FileChannel channel = null;
            RandomAccessFile rf = null;
            try {
                File mTargetFile = new File(safeModeReadForMainProcessPath);
                // 文件不存在时跳过读取，继续轮询
                if (mTargetFile.exists()) {
                    rf = new RandomAccessFile(mTargetFile, "rw");
                    channel = rf.getChannel();
                    // Blocks until another holder releases its lock, so a message is not read
                    // while it is being written.
                    lock = channel.lock();
                    // Lines are joined without separators, so a multi-line message arrives as one
                    // string.
                    BufferedReader bufreader = new BufferedReader(Channels.newReader(channel, "UTF-8"));
                    StringBuilder content = new StringBuilder();
                    String line = null;
                    while ((line = bufreader.readLine()) != null) {
                        content.append(line);
                    }

                    String pushMsg = content.toString();
                    if (!TextUtils.isEmpty(pushMsg)) {
                        Log.e("+++++++++++++Main", pushMsg);
                        // Truncates while still holding the lock so the same message is not parsed
                        // again on the next poll; empty content is left as it is.
                        rf.setLength(0);
                        parseCommand(pushMsg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (lock != null) {
                        lock.release();
                    }
                    // Closing the RandomAccessFile also closes its channel and thereby any lock
                    // still held on it.
                    if (rf != null) {
                        rf.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The repost sits outside the try, so a failed read still schedules the next poll.
            safeModeHandler.postDelayed(this, 500);
        }
    }

    /**
     * One-shot task carrying a single message; queued writers run in the order they were posted.
     */
    class PushMessageWriter implements Runnable {
        String pushMsg;

        PushMessageWriter(String msg) {
            pushMsg = msg;
        }

        @Override
        public void run() {
            if (TextUtils.isEmpty(pushMsg)) {
                return;
            }
            FileLock lock = null;
            FileChannel channel = null;
            try {
                File mTargetFile = new File(safeModeWriteForMainProcessPath);
                // createNewFile returns false if the file appeared in the meantime, which does not
                // matter here because the rw open below also creates it.
                if (!mTargetFile.exists()) {
                    mTargetFile.createNewFile();
                }
                // The file is truncated once the lock is held, so each message replaces the
                // previous one instead of appending.
                channel = new RandomAccessFile(mTargetFile, "rw").getChannel();
                lock = channel.lock();
                channel.truncate(0);
                // getBytes uses the platform default charset, which on Android is UTF-8, matching
                // the reader's decoding.
                channel.write(ByteBuffer.wrap(pushMsg.getBytes()));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (lock != null) {
                        lock.release();
                    }
                    if (channel != null) {
                        // Closing the channel also closes the RandomAccessFile it came from.
                        channel.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 程序正常存活的时间，正常清除标位
     */
    class SafeModeExitTask implements Runnable {
        /**
         * Held only to read the version code, so the cleared key matches the one isFastCrash
         * counted.
         */
        Context context;

        SafeModeExitTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            try {
                String currentVersionName = Integer.toString(AppUtil.getVersionCode(context));
                // Resets only the per-version crash counter; watch_before_register_crash_handler
                // keeps its stored value.
                PreferenceHelper.getInstance().setInteger("watch_crash_handler_count_" + currentVersionName, 0);
                int enterCount = PreferenceHelper.getInstance().getInteger0("enter_safe_mode_tag_count");
                // The count is zeroed before the callback fires, so an exception thrown from the
                // callback does not lead to a second report. Example: two safe-mode entries give
                // enterCount 2 along with the stored node.
                if (enterCount > 0) { //避免反复上报
                    PreferenceHelper.getInstance().setInteger("enter_safe_mode_tag_count", 0);
                    if (mSophixCallBack != null) {
                        String node = PreferenceHelper.getInstance().getString("enter_safe_mode_tag_node");
                        JSONObject data = new JSONObject();
                        data.put("enterCount", enterCount);
                        data.put("catch_node", node);
                        mSophixCallBack.onStatisticEnterSafeMode(data);
                    }
                }

                // Quitting the worker looper ends the reader's polling and discards pending tasks,
                // so writer tasks posted afterwards never run.
                Looper mainWorkLoop = safeModeHandler.getLooper();
                if (mainWorkLoop != null) {
                    mainWorkLoop.quit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * queryAndLoadNewPatch answers 'queryPatch', setPatchLoadStatusStub is called from
     * initSafeMode, and onStatisticEnterSafeMode receives enterCount and catch_node.
     */
    public interface SafeModeCallback {
        void queryAndLoadNewPatch();

        void setPatchLoadStatusStub();

        void onStatisticEnterSafeMode(JSONObject data);
    }
}
