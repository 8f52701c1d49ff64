package cn.zenbedex.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Message;

import cn.zenbedex.util.TextFormatter;

class SensorListener implements SensorEventListener {
    final SensorCollector collector;
    StringBuilder builder;
    long lastAccelTime;
    long lastGyroTime;

    SensorListener(SensorCollector collector) {
        this.collector = collector;
        builder = new StringBuilder();
        lastAccelTime = 0L;
        lastGyroTime = 0L;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            long now = System.currentTimeMillis();
            if (now - lastAccelTime > 200L) {
                Message msg = collector.handler.obtainMessage(0);
                msg.arg1 = Sensor.TYPE_ACCELEROMETER;
                msg.obj = TextFormatter.formatValues(now, builder, event.values);
                collector.handler.sendMessage(msg);
                lastAccelTime = now;
            }
        } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            long now = System.currentTimeMillis();
            if (now - lastGyroTime > 200L) {
                Message msg = collector.handler.obtainMessage(0);
                msg.arg1 = Sensor.TYPE_GYROSCOPE;
                msg.obj = TextFormatter.formatValues(now, builder, event.values);
                collector.handler.sendMessage(msg);
                lastGyroTime = now;
            }
        }
    }
}
