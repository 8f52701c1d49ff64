package com.aliyun.sls.android.sdk.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renmera.lelog.protobuf.LogInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * a java class to representing the concept of loggroup according to protobuf
 */
public class LogGroupJava {
    private static final String JSON_KEY_SOURCE = "__source__";
    private static final String JSON_KEY_TOPIC = "__topic__";
    private static final String JSON_KEY_LOGS = "__logs__";

    private String mTopic;
    private String mSource;
    private List<LogJava> mContent;

    public LogGroupJava() {
        mTopic = "";
        mSource = "";
        mContent = new ArrayList<LogJava>();
    }

    /**
     * if you do not know the topic info and source address, you can use the Default Constructor and set the topic and source seperately
     * @param topic topic of the log
     * @param source ip address of the log
     */
    public LogGroupJava(String topic, String source) {
        mTopic = topic;
        mSource = source;
        mContent = new ArrayList<LogJava>();
    }

    /**
     * if you fail to set topic info when you do not know the info or want to reset the topic info,
     * you can use this function to reset it
     * @param topic topic of the log
     */
    public void PutTopic(String topic) {
        mTopic = topic;
    }

    /**
     * if you fail to set ip address of the log when you do not know the info or want to reset the source info,
     * you can use this function to reset it
     * @param source ip address of the log
     */
    public void PutSource(String source) {
        mSource = source;
    }

    /**
     * put a log in this loggroup list
     * @param log a log contains some key-value information of this log
     */
    public void PutLog(LogJava log) {
        mContent.add(log);
    }

    /**
     * Writes source, topic and every log under "__logs__". Each log object is its content map plus
     * "__time__" from getTime(), which replaces any "__time__" key already in the map.
     */
    public String toJsonString() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(JSON_KEY_SOURCE, mSource);
        jsonObject.put(JSON_KEY_TOPIC, mTopic);

        JSONArray logs = new JSONArray();
        for (LogJava log : mContent) {
            Map<String, Object> map = log.GetContent();
            JSONObject jo = new JSONObject(map);
            jo.put("__time__", log.getTime());
            logs.add(jo);
        }
        jsonObject.put(JSON_KEY_LOGS, logs);
        return jsonObject.toJSONString();
    }

    /**
     * Protobuf setters reject null, so a null or empty topic or source is sent as "".
     */
    public LogInfo.LogGroup toProtobuf() {
        LogInfo.LogGroup.Builder builder = LogInfo.LogGroup.newBuilder();

        // Empty is allowed
        builder.setTopic(TextUtils.isEmpty(mTopic) ? "" : mTopic);
        // Empty is allowed
        builder.setSource(TextUtils.isEmpty(mSource) ? "" : mSource);

        for (int ii = 0, length = mContent.size(); ii < length; ++ii) {
            LogInfo.Log.Builder bd0 = LogInfo.Log.newBuilder();
            Map<String, Object> tempMap = mContent.get(ii).GetContent();
            for (Map.Entry<String, Object> entry : tempMap.entrySet()) {
                LogInfo.Log.Content.Builder bd1 = LogInfo.Log.Content.newBuilder();
                // "__time__" is kept out of the key/value contents because the time travels only
                // in the log's own time field.
                if ("__time__".equals(entry.getKey())) {
                    continue;
                }
                bd1.setKey(entry.getKey());
                // Every value goes out as its toString() text, so values must be non-null.
                bd1.setValue(entry.getValue().toString());
                bd0.addContents(bd1);
            }
            bd0.setTime(mContent.get(ii).getTime());
            builder.addLogs(bd0);
        }

        return builder.build();
    }
}
