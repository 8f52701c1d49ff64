package cn.zenbedex.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import java.util.Map;

import org.json.JSONArray;

import cn.zenbedex.runtime.ApplicationHolder;
import cn.zenbedex.runtime.TaskRunner;
import cn.zenbedex.util.StringDecoder;

public class SensorCollector {
    private static final int SENSOR_DELAY = 2;
    private static final int MIN_INTERVAL_MS = 200;

    private final SensorEventListener listener;
    final Handler handler;
    private SensorManager sensorManager;
    SensorCache cache;

    private static class InstanceHolder {
        static final SensorCollector instance = new SensorCollector();
    }

    private SensorCollector() {
        listener = new SensorListener(this);
        handler = new SensorHandler(this, TaskRunner.getWorkerThread().getLooper());
    }

    public static SensorCollector getInstance() {
        return InstanceHolder.instance;
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(listener);
            sensorManager = null;
        }
        cache = null;
    }

    public void start() {
        cache = new SensorCache();
        sensorManager = (SensorManager) ApplicationHolder.getApplication()
                .getSystemService(StringDecoder.decode(""));
        if (sensorManager != null) {
            sensorManager.registerListener(listener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SENSOR_DELAY);
            sensorManager.registerListener(listener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SENSOR_DELAY);
        }
    }

    public void clearCache() {
        if (cache != null) {
            cache.clear();
        }
    }

    public Map<String, JSONArray> drainCache() {
        return cache == null ? null : cache.drain();
    }
}
