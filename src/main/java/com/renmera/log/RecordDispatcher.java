/*
 * Routes each record, once the SDK is available, either into LogStorage for batch upload or to the
 * immediate upload path.
 */
package com.renmera.log;

import com.renmera.log.storage.LogStorage;
import com.renmera.log.utils.DebugLogger;

/**
 * 日志数据分发器
 * 根据配置，决定是缓存、批量上传还是立即上传
 */
public class RecordDispatcher {
    
    private static final String TAG = "RecordDispatcher";
    
    /**
     * 处理日志记录
     * 根据配置决定日志的处理方式
     * 
     * @param record 日志记录
     */
    public static void handleRecord(Record record) {
        if (!LeoLogSdk.available()) {
            DebugLogger.i(TAG, "handleRecord---SDK is stopped");
            return;
        }
        
        if (record == null) {
            return;
        }
        
        // 根据配置决定处理方式
        if (LeoLogSdk.getLogOption().getUploadIntervalSeconds() > 0) {
            // 批量上传：放入缓存，按需触发上传
            LogStorage.putLog(record.getLog_id(), record);
            // With a positive interval, records wait in storage for the schedule; app on, off,
            // background and foreground events (codes 1001 to 1004) also queue an upload at once.
            // An interval of 0 or less sends the record through uploadOneImmediately instead.
            if (shouldTriggerOneUpload(record.getEvent_id())) {
                LeoLogSdk.triggerOneUpload();
            }
        } else {
            // 立即上传
            LeoLogSdk.uploadOneImmediately(record);
        }
    }
    
    /**
     * 立即处理日志记录
     * 忽略配置，立即上传
     * 
     * @param record 日志记录
     */
    public static void handleRecordImmediately(Record record) {
        // Ignores the interval and always takes the immediate path, which still stores the record
        // first.
        if (!LeoLogSdk.available()) {
            DebugLogger.i(TAG, "handleRecord---SDK is stopped");
            return;
        }
        
        if (record == null) {
            return;
        }
        
        LeoLogSdk.uploadOneImmediately(record);
    }
    
    /**
     * 判断是否应该触发单次上传
     * 
     * @param eventId 事件ID
     * @return 是否触发上传
     */
    private static boolean shouldTriggerOneUpload(String eventId) {
        // Compares code strings, so a null event id gives false.
        return LogEventType.APP_ON.code.equals(eventId)
                || LogEventType.APP_OFF.code.equals(eventId)
                || LogEventType.APP_BACKGROUND.code.equals(eventId)
                || LogEventType.APP_FOREGROUND.code.equals(eventId);
    }
}
