/*
 * Supplies BlockCanary's settings and receives its block reports. The block threshold is read once
 * from shared preferences, and the dump interval reuses that threshold. Notifications, zipping and
 * stack filtering are switched off. onBlock turns each report into a JSON payload plus a short
 * stack excerpt, and sends both through LeoLog.logBusiness.
 */
package com.renmera.fitness.utils;

import android.content.Context;

import com.github.moduth.blockcanary.BlockCanaryContext;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.storage.SharedPreferencesManager;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BlockCanaryConfig extends BlockCanaryContext {
    /**
     * Read once when the class is initialised, so a preference changed later takes effect only in
     * a new process. Falls back to 700 milliseconds when the key is absent.
     */
    private static final int BLOCK_TIME = SharedPreferencesManager.getInstance().getIntegerDefault("block_canary_threshold_in_milliseconds_key", 700);

    @Override
    public String provideQualifier() {
        return "unknown";
    }

    @Override
    public String provideUid() {
        return "uid";
    }

    @Override
    public String provideNetworkType() {
        return "unknown";
    }

    @Override
    public int provideMonitorDuration() {
        return -1;
    }

    @Override
    public int provideBlockThreshold() {
        return BLOCK_TIME;
    }

    @Override
    public boolean displayNotification() {
        return false;
    }

    @Override
    public int provideDumpInterval() {
        // Sampling the stack at the threshold interval ties both values to the same preference,
        // e.g. 700 ms each by default.
        return provideBlockThreshold();
    }

    @Override
    public String providePath() {
        return "/blockcanary/";
    }

    @Override
    public boolean zip(File[] src, File dest) {
        return false;
    }

    @Override
    public void upload(File zippedFile) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<String> concernPackages() {
        return null;
    }

    @Override
    public List<String> provideWhiteList() {
        LinkedList<String> whiteList = new LinkedList<>();
        whiteList.add("org.chromium");
        whiteList.add("dalvik.system.DexFile");
        whiteList.add("android.os.MessageQueue");
        return whiteList;
    }

    @Override
    public boolean deleteFilesInWhiteList() {
        return true;
    }

    @Override
    public void onBlock(Context context, com.github.moduth.blockcanary.internal.BlockInfo blockInfo) {
        JSONObject json = new JSONObject();
        try {
            json.put("duration", blockInfo.threadTimeCost);

            StringBuilder sb = new StringBuilder();
            StringBuilder stack = new StringBuilder();
            // The full text of every entry goes into "stack". The log message gets only the third
            // to seventh lines of entries that split into more than 8 lines on CRLF. For example,
            // a 9-line or a 10-line entry contributes those five lines, while an 8-line entry
            // contributes nothing.
            if (blockInfo.threadStackEntries != null && !blockInfo.threadStackEntries.isEmpty()) {
                for (String item : blockInfo.threadStackEntries) {
                    sb.append(item);
                    String[] itemArray = item.split("\r\n");
                    if (itemArray.length > 8) {
                        // Excerpts from successive entries are joined with no separator between
                        // them.
                        stack.append(itemArray[2]).append("\r\n").append(itemArray[3]).append("\r\n").append(itemArray[4]).append("\r\n").append(itemArray[5]).append("\r\n").append(itemArray[6]);
                    }
                }
            }
            json.put("stack", sb.toString());
            json.put("isAppInForeground", !blockInfo.isBackground);
            json.put("totalMemory", blockInfo.totalMemory);
            json.put("appCpuRate", com.github.moduth.blockcanary.cpu.CpuRateParser.getCpu(blockInfo.cpuRateInfo).getApp());
            json.put("phoneCpuRate", com.github.moduth.blockcanary.cpu.CpuRateParser.getCpu(blockInfo.cpuRateInfo).getCpu());

            LeoLog.logBusiness("BLOCK_EVENT", stack.toString(), json);
        } catch (JSONException e) {
            // A failed put aborts before logBusiness, so nothing is logged for that block.
            e.printStackTrace();
        }
    }

    @Override
    public boolean filterNonConcernStack() {
        return false;
    }

    @Override
    public boolean reportRecentOneMessage() {
        return true;
    }
}
