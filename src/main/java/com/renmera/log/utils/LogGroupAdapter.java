package com.renmera.log.utils;

import com.aliyun.sls.android.sdk.model.Log;
import com.aliyun.sls.android.sdk.model.LogGroup;
import com.renmera.log.Record;
import com.renmera.log.infoholder.SDKInfoHolder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

/**
 * Turns stored records into one log group for upload: each record a log whose contents are its
 * non-empty fields, under the field names.
 */
public class LogGroupAdapter {

    public static LogGroup convert(Collection<Record> records) {
        LogGroup group = new LogGroup("leolog", "android-" + SDKInfoHolder.getInstance().getSdkVersion());
        for (Record record : records) {
            Log log = new Log();
            for (Field field : Record.class.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    Object value = field.get(record);
                    if (value != null && !String.valueOf(value).isEmpty()) {
                        log.PutContent(field.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            group.PutLog(log);
        }
        return group;
    }
}
