/*
 * Declares three callbacks: app commands go into a parser, raw device bytes arrive with their
 * UUID, and parsed results come back out.
 */
package com.belnolix.devicelib.base.protocol.callback;

import java.util.UUID;

public interface AnalyzerCallback {
    // 传递app数据给解析器
    void pushAPPDataToAnalyzer(int commandID, int key, Object message);

    // 设备返回的数据
    void onDeviceData(byte[] reciveData, UUID uuid, String PackageId);

    // 数据解析之后返回数据
    void onAnalyzedData(int actionId, int typeParam, Object obj);
}
