/*
 * Writes a throwable's stack trace to a new cache file when it concerns the host app.
 * recordThrowable keeps it if the running app is the host, or else if the message or any stack
 * frame's text contains the host package name. writeLog then makes sure the cache folder exists,
 * creates a timestamped file named after the host package and prints the stack trace into it.
 */
package cn.zenbedex.captchalib.storage;

import android.content.Context;
import android.text.TextUtils;

import cn.zenbedex.captchalib.monitor.AppContextHolder;
import cn.zenbedex.captchalib.device.AppInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Crash logger.
 *
 */

public class CrashLogger {

    public void recordThrowable(Throwable throwable) {
        if (shouldRecord(throwable)) {
            writeLog(throwable);
        }
    }

    private boolean shouldRecord(Throwable throwable) {
        return isHostApp() || mentionsHostPackage(throwable);
    }

    private boolean isHostApp() {
        return AppInfo.isHostApp();
    }

    private boolean mentionsHostPackage(Throwable throwable) {
        String msg = throwable.getMessage();
        String hostApp = AppInfo.getHostPackage();
        // The message is checked first. Stack frames are only scanned when the message does not
        // contain the host package.
        if (!TextUtils.isEmpty(msg) && msg.contains(hostApp)) {
            return true;
        }

        StackTraceElement[] stackTraceElements = throwable.getStackTrace();
        for (int i = 0; i < stackTraceElements.length; i++) {
            StackTraceElement stack = stackTraceElements[i];
            if (stack != null) {
                if (stack.toString().contains(hostApp)) {
                    return true;
                }
            }
        }

        return false;
    }

    private void writeLog(Throwable throwable) {
        // AppContextHolder must already hold the application context, because the cache directory
        // is resolved from it.
        Context context = AppContextHolder.getAppContext();
        CacheFiles.ensureDir(context);
        File logFile = null;
        try {
            logFile = CacheFiles.createFile(context, AppInfo.getHostPackage());
            printToFile(throwable, logFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void printToFile(Throwable throwable, File file) throws IOException {
        // FileWriter opens without append, so anything already in the file is overwritten. Closing
        // printWriter also closes the writers beneath it.
        FileWriter fileWriter = new FileWriter(file);
        BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
        PrintWriter printWriter = new PrintWriter(bufferedWriter);
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        printWriter.close();
    }
}
