package cn.zenbedex.sensor;

import android.hardware.Sensor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import cn.zenbedex.util.StringDecoder;

public class SensorCache {
    private static final int MAX_DEFERRED = 100;
    private static final int MIN_FIELDS = 4;

    private final List<AccelRecord> accelRecords = new ArrayList<>();
    private final List<GyroRecord> gyroRecords = new ArrayList<>();
    private final LinkedList<Object> deferred = new LinkedList<>();

    private volatile boolean deferring;

    // Bounded queue: drops the oldest entry once it grows past the limit
    private void enqueue(Object obj) {
        if (deferred.size() > MAX_DEFERRED) {
            deferred.removeFirst();
        }
        deferred.add(obj);
    }

    private boolean containsGyro(GyroRecord record) {
        for (GyroRecord existing : gyroRecords) {
            if (existing.getTimestamp() == record.getTimestamp()) return true;
        }
        return false;
    }

    private boolean containsAccel(AccelRecord record) {
        for (AccelRecord existing : accelRecords) {
            if (existing.getTimestamp() == record.getTimestamp()) return true;
        }
        return false;
    }

    public void clear() {
        deferred.clear();
        accelRecords.clear();
        gyroRecords.clear();
        deferring = true;
    }

    public Map<String, JSONArray> drain() {
        Map<String, JSONArray> result = new HashMap<>(2);
        JSONArray accelArray = new JSONArray();
        JSONArray gyroArray = new JSONArray();

        if (deferring) {
            // Queued samples of both kinds all go into the first array
            for (Object obj : deferred) {
                if (obj instanceof AccelRecord) {
                    accelArray.put(((AccelRecord) obj).toJson());
                } else if (obj instanceof GyroRecord) {
                    accelArray.put(((GyroRecord) obj).toJson());
                }
            }
            deferred.clear();
        } else {
            for (AccelRecord record : accelRecords) {
                accelArray.put(record.toJson());
            }
            accelRecords.clear();

            for (GyroRecord record : gyroRecords) {
                gyroArray.put(record.toJson());
            }
            gyroRecords.clear();
        }

        result.put(StringDecoder.decode("YWNj"), accelArray);
        result.put(StringDecoder.decode("Z3ly"), gyroArray);
        return result;
    }

    public void addSample(int sensorType, String data) {
        String[] fields = data.split(StringDecoder.decode("Jg=="));
        if (fields.length >= MIN_FIELDS) {
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                AccelRecord record = new AccelRecord(fields);
                if (containsAccel(record)) return;
                if (deferring) {
                    enqueue(record);
                } else {
                    accelRecords.add(record);
                }
            } else if (sensorType == Sensor.TYPE_GYROSCOPE) {
                GyroRecord record = new GyroRecord(fields);
                if (containsGyro(record)) return;
                if (deferring) {
                    enqueue(record);
                } else {
                    gyroRecords.add(record);
                }
            }
        }
    }
}
