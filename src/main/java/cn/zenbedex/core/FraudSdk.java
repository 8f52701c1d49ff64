package cn.zenbedex.core;

import android.app.Activity;
import android.app.Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import cn.zenbedex.listener.ListenerInjector;
import cn.zenbedex.net.ResultCallback;
import cn.zenbedex.net.TaskDispatcher;
import cn.zenbedex.runtime.ActivityTracker;
import cn.zenbedex.runtime.ApplicationHolder;
import cn.zenbedex.sensor.SensorCollector;
import cn.zenbedex.system.storage.EventBuffer;
import cn.zenbedex.system.storage.SystemMemory;
import cn.zenbedex.util.DataEncryptor;
import cn.zenbedex.util.IoUtil;
import cn.zenbedex.util.Logger;

/**
 * 设备风险采集入口：init 注册页面监听，start 在指定页面开始采集触摸、输入与传感器数据，
 * stop 结束采集，需要时把采集结果打包交给上传任务。
 */
public class FraudSdk {
    // 风控服务端不随应用提供：地址取自系统属性 zenbedex.risk.url（默认本机）
    static final String REPORT_URL = System.getProperty("zenbedex.risk.url", "http://localhost:8092/risk/report");

    private static String partnerCode;
    private static volatile String activityName;
    private static boolean initialized;

    public static synchronized void init(Application application, String partner) {
        partnerCode = partner;
        ApplicationHolder.setApplication(application);
        if (!initialized) {
            TaskDispatcher.init();
            ListenerInjector.initReflection();
            application.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
            initialized = true;
        }
    }

    /**
     * 开始在 activity 上采集；返回采集所属的页面名。
     */
    public static String start(Activity activity) {
        if (!initialized) {
            init(activity.getApplication(), partnerCode);
        }
        activityName = activity.getLocalClassName();
        EventBuffer.getInstance().reset();
        ListenerInjector.enable();
        SensorCollector.getInstance().start();
        return activityName;
    }

    public static void stop() {
        stop(true);
    }

    /**
     * 结束采集；report 为 true 时把已采集的数据交给上传任务。
     */
    public static void stop(boolean report) {
        ListenerInjector.disable();
        Map<String, JSONArray> sensors = SensorCollector.getInstance().drainCache();
        SensorCollector.getInstance().stop();
        if (report && initialized) {
            upload(buildReport(sensors), null);
        }
        activityName = null;
    }

    public static String getActivityName() {
        return activityName;
    }

    static JSONObject buildReport(Map<String, JSONArray> sensors) {
        EventBuffer buffer = EventBuffer.getInstance();
        JSONObject report = new JSONObject();
        try {
            report.put("partner", partnerCode);
            report.put("touch", buffer.eventsToJson());
            report.put("pressure", buffer.toPressureJson());
            report.put("text", buffer.textChangesToJson());
            if (sensors != null) {
                for (Map.Entry<String, JSONArray> entry : sensors.entrySet()) {
                    report.put(entry.getKey(), entry.getValue());
                }
            }
            Application app = ApplicationHolder.getApplication();
            if (app != null) {
                report.put("memory", SystemMemory.getTotalMemory(app));
            }
        } catch (JSONException e) {
            Logger.e(e.getMessage());
        }
        return report;
    }

    static void upload(JSONObject report, ResultCallback callback) {
        byte[] data = DataEncryptor.encrypt(IoUtil.gzip(report.toString().getBytes(StandardCharsets.UTF_8)));
        if (data == null) {
            // 加密失败时不上传明文
            if (callback != null) {
                callback.onFailure("encrypt");
            }
            return;
        }
        TaskDispatcher.submit(REPORT_URL, data, callback);
    }
}
