/*
 * Runs one background worker that exchanges short text commands with another process through two
 * files in the app's files directory. init sets both paths and starts a task that, every 500 ms,
 * locks the incoming file, reads it whole, clears it and parses it as "###"-separated fields.
 * sendMsg queues a task that locks the outgoing file and replaces its contents. Both tasks run on
 * the one worker thread, so this process never reads and writes at once, and file locks guard each
 * step against the other process. init must run before sendMsg, because both tasks build their
 * File from paths set there.
 */
package com.common.business.safemode;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.List;

public class SafeModeManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile SafeModeManager instance;
    HandlerThread safeModeWorker;
    SafeModeHandler safeModeHandler;
    ReadMessageTask readMsgFromFileTask;
    String safeModeReadForMainProcessPath;
    String safeModeWriteForMainProcessPath;
    PatchLoadCallback mPatchLoadCallBack;

    public static SafeModeManager getInstance() {
        if (instance == null) {
            synchronized (SafeModeManager.class) {
                if (instance == null) {
                    instance = new SafeModeManager();
                }
            }
        }
        return instance;
    }

    private SafeModeManager() {
        try {
            // The worker starts here, so the singleton has a live looper from first use. If this
            // throws, safeModeHandler stays null and later posts fail.
            safeModeWorker = new HandlerThread("safeModeWorker");
            safeModeWorker.start();
            safeModeHandler = new SafeModeHandler(safeModeWorker.getLooper());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(Context context){
        // The read path points at safeModeWriteForMainProcess.txt and the write path at
        // safeModeReadForMainProcess.txt.
        safeModeReadForMainProcessPath = context.getFilesDir()+ File.separator+"safeModeWriteForMainProcess.txt";
        safeModeWriteForMainProcessPath = context.getFilesDir()+ File.separator+"safeModeReadForMainProcess.txt";
        // Each call posts another self-rescheduling reader, so calling init twice leaves two
        // polling loops on the same file.
        readMsgFromFileTask = new ReadMessageTask();
        safeModeHandler.post(readMsgFromFileTask);
    }

    public void sendMsg(String pushMsg) {
        // Only queues the write; an empty or null message is dropped when the task runs.
        safeModeHandler.post(new PushMessageTask(pushMsg));
    }

    /**
     * Finishes every app task on API 21 and up, then kills each other listed process whose name
     * contains the package name, such as "pkg:remote" for package "pkg". It kills its own process
     * last so the loop is not cut short.
     */
    public void KillApp(Activity activity){
        String packageName = activity.getPackageName();
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> appTaskList = manager.getAppTasks();
            for (int i = 0; i < appTaskList.size(); i++) {
                ActivityManager.AppTask appTask = appTaskList.get(i);
                appTask.finishAndRemoveTask();
            }
        }
        //获取进程列表，判断是分进程
        List<ActivityManager.RunningAppProcessInfo> processList = manager.getRunningAppProcesses();
        if (processList != null && !processList.isEmpty()) {
            for (final ActivityManager.RunningAppProcessInfo process : processList) {
                if (process.processName.contains(packageName) && process.pid != android.os.Process.myPid()) {
                    // 杀死该进程
                    android.os.Process.killProcess(process.pid);
                }
            }
        }
        // 杀死该应用进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void setPatchLoadCallBack(PatchLoadCallback patchLoadCallBack){
        this.mPatchLoadCallBack = patchLoadCallBack;
    }
    interface PatchLoadCallback{
        /**
         * Called on the worker thread, not the main thread.
         */
        public void onLoad(int errCode,String errMsg);
    }

    class PushMessageTask implements Runnable{
        String pushMsg;
        PushMessageTask(String pushMsg){
            this.pushMsg = pushMsg;
        }
        @Override
        public void run() {
            if (TextUtils.isEmpty(pushMsg)) return;
            FileLock vFileLock = null;
            FileChannel fc = null;
            try {
                File vTryFile = new File(safeModeWriteForMainProcessPath);
                if (!vTryFile.exists()) {
                    vTryFile.createNewFile();
                }
                // The file is truncated once locked, so a new message replaces any unread one.
                RandomAccessFile os = new RandomAccessFile(vTryFile, "rw");
                fc = os.getChannel();
                // Blocks the worker until the other process releases its lock on the file.
                vFileLock = fc.lock();
                fc.truncate(0);
                fc.write(ByteBuffer.wrap(pushMsg.getBytes()));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (vFileLock != null) {
                        vFileLock.release();
                    }
                    if (null != fc) {
                        fc.close();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
    class ReadMessageTask implements Runnable {

        @Override
        public void run() {
            FileLock vFileLock = null;
            RandomAccessFile raf = null;
            try {
                File vTryFile = new File(safeModeReadForMainProcessPath);
                if (!vTryFile.exists()) {
                    // A missing file means no message this round; the task still reschedules.
                    raf = null;
                } else{
                    raf = new RandomAccessFile(vTryFile, "rw");
                    FileChannel channel = raf.getChannel();
                    vFileLock = channel.lock();
                    BufferedReader vBufferedReader = new BufferedReader(Channels.newReader(channel, "UTF-8"));
                    StringBuilder msgStr = new StringBuilder();
                    String line = "";
                    // Lines are joined with no separator, so a message spanning lines "a" and "b"
                    // is parsed as "ab".
                    while ((line = vBufferedReader.readLine()) != null) {
                        msgStr.append(line);
                    }
                    String msg = msgStr.toString();
                    if (!TextUtils.isEmpty(msg)) {
                        Log.e("+++++++++++++Child",msg);
                        // Cleared before parsing, so a command that throws while parsing is not
                        // read again on the next poll.
                        raf.setLength(0);
                        parseCommand(msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (vFileLock != null) {
                        vFileLock.release();
                    }
                    if (null != raf) {
                        raf.close();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            // Runs after the try/finally whatever happened, keeping the 500 ms poll going for the
            // life of the worker.
            safeModeHandler.postDelayed(this,500);
        }
    }

    private void parseCommand(String command) {
            if (TextUtils.isEmpty(command))return;
            String[] commandArr = command.split("###");
            // Field 0 names the command, and only "patchCallback" is acted on:
            // "patchCallback###0###ok" calls onLoad(0, "ok"). A missing or non-numeric code makes
            // parseInt throw, and the reader's catch prints it. With no callback set, the command
            // is discarded.
            switch (commandArr[0]) {
                case "patchCallback":
                    if (mPatchLoadCallBack == null)return;
                    String code = commandArr.length > 1 ? commandArr[1] : null;
                    String msg = commandArr.length > 2 ? commandArr[2] : null;
                    mPatchLoadCallBack.onLoad(Integer.parseInt(code),msg);
                    break;
            }
    }



    /**
     * Used only to post runnables onto the worker looper; handleMessage acts on no message codes.
     */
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
}
