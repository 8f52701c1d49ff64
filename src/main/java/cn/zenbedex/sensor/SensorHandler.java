package cn.zenbedex.sensor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SensorHandler extends Handler {
    final SensorCollector collector;

    SensorHandler(SensorCollector collector, Looper looper) {
        super(looper);
        this.collector = collector;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            String value = (String) msg.obj;
            if (collector.cache != null) {
                collector.cache.addSample(msg.arg1, value);
            }
        }
    }
}
