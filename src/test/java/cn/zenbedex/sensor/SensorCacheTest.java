package cn.zenbedex.sensor;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import cn.zenbedex.util.StringDecoder;

/** Accelerometer and gyroscope samples ("time&x&y&z") kept by SensorCache. */
@RunWith(RobolectricTestRunner.class)
public class SensorCacheTest {
    private static final String ACC = StringDecoder.decode("YWNj");
    private static final String GYR = StringDecoder.decode("Z3ly");

    @Test
    public void samplesAreKeptPerSensorOncePerTimestamp() {
        SensorCache cache = new SensorCache();
        cache.addSample(Sensor.TYPE_ACCELEROMETER, "100&0.1&0.2&9.8");
        cache.addSample(Sensor.TYPE_ACCELEROMETER, "100&0.3&0.2&9.8");   // same time
        cache.addSample(Sensor.TYPE_GYROSCOPE, "100&1&2&3");
        cache.addSample(Sensor.TYPE_GYROSCOPE, "101&1&2");               // too few fields
        cache.addSample(Sensor.TYPE_LIGHT, "102&1&2&3");                 // not collected

        Map<String, JSONArray> drained = cache.drain();
        assertEquals(1, drained.get(ACC).length());
        assertEquals(1, drained.get(GYR).length());
        assertEquals(0, cache.drain().get(ACC).length());
    }

    @Test
    public void afterClearBothKindsAreQueuedTogether() {
        SensorCache cache = new SensorCache();
        cache.clear();
        cache.addSample(Sensor.TYPE_ACCELEROMETER, "1&0&0&0");
        cache.addSample(Sensor.TYPE_GYROSCOPE, "2&0&0&0");
        Map<String, JSONArray> drained = cache.drain();
        assertEquals(2, drained.get(ACC).length());
        assertEquals(0, drained.get(GYR).length());
    }
}
