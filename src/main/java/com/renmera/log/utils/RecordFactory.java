package com.renmera.log.utils;

import android.os.Build;

import com.renmera.log.LogState;
import com.renmera.log.Record;
import com.renmera.log.collector.AppInfoCollector;
import com.renmera.log.collector.NetworkInfoCollector;
import com.renmera.log.infoholder.DeviceInfoHolder;
import com.renmera.log.infoholder.SDKInfoHolder;
import com.renmera.net.reader.AppTenantReader;
import com.renmera.sdk.common.config.ConfigManager;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.time.ServerClock;
import com.renmera.sdk.common.utils.AppUtil;

/**
 * Makes records with the base fields every event carries: a log id unique to the session
 * (session id and sequence), the server-synchronised time, the app, user, device and network.
 */
public class RecordFactory {

    public static Record createBaseRecord() {
        Record record = new Record();
        record.setSession_id(LogState.getSessionId());
        record.setLog_id(LogState.getSessionId() + "_" + LogState.getLogId());
        record.setTime(String.valueOf(ServerClock.currentTimeMillis()));
        record.setApp_key(AppInfoCollector.getAppKey());
        record.setApp_version(AppUtil.getVersionName(null));
        record.setChannel(AppInfoCollector.getChannleName());
        record.setTenant_id(AppTenantReader.getInstance().getValue());
        record.setUser_id(ConfigManager.getValue("userId"));
        record.setDevice_id(DeviceInfoHolder.getInstance().getUuid());
        record.setBrand(Build.BRAND);
        record.setOs_version(Build.VERSION.RELEASE);
        record.setNetwork(NetworkStatusHelper.getNetType().getValue());
        record.setClient_ip(NetworkInfoCollector.getClientIp());
        record.setSdk_version(SDKInfoHolder.getInstance().getSdkVersion());
        return record;
    }
}
