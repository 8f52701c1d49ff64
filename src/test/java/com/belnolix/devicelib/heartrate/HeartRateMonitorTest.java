package com.belnolix.devicelib.heartrate;

import static com.belnolix.devicelib.GattLink.bytes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.belnolix.devicelib.GattLink;
import com.belnolix.devicelib.base.entity.BaseDevice;
import com.belnolix.devicelib.base.entity.DeviceType;
import com.belnolix.devicelib.base.protocol.entity.HeartRateValue;
import com.belnolix.devicelib.heartrate.callback.HeartRateCallback;
import com.belnolix.devicelib.heartrate.control.HearRateMonitorDevice;
import com.belnolix.devicelib.heartrate.manager.HeartRateManager;
import com.belnolix.devicelib.log.TimeUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HeartRateMonitorTest {
    private static final String MAC = "AA:BB:CC:DD:EE:11";
    private static final String HR = "00002a37-0000-1000-8000-00805f9b34fb";
    private static final String HISTORY = "0000fa20-0000-1000-8000-00805f9b34fb";
    private static final String REPLY = "0000fa21-0000-1000-8000-00805f9b34fb";
    private final List<HeartRateValue> realTime = new ArrayList<>();
    private final List<HeartRateValue> history = new ArrayList<>();

    private GattLink connect() {
        GattLink.initLib();
        HeartRateManager manager = HeartRateManager.getInstance();
        manager.setHeartRateListener(new HeartRateCallback() {
            @Override
            public void onRealTimeHeartRateValue(HeartRateValue value) {
                realTime.add(value);
            }

            @Override
            public void onHeartRateValueChange(List<HeartRateValue> values) {
                history.addAll(values);
            }
        });
        manager.connectDevice(new BaseDevice(DeviceType.HRMonitor, MAC, "belt"));
        return new GattLink(MAC).up(new HearRateMonitorDevice().getUUIDMap());
    }

    private static byte[] last(GattLink link) {
        java.util.List<byte[]> out = link.written(REPLY);
        return out.get(out.size() - 1);
    }

    @After
    public void tearDown() {
        HeartRateManager.getInstance().setHeartRateListener(null);
        HeartRateManager.getInstance().disconnect(true);
    }

    @Test
    public void realTimeMeasurementReachesCallback() {
        GattLink link = connect();
        link.notify(HR, bytes(0x16, 72));
        assertEquals(1, realTime.size());
        assertEquals(72, realTime.get(0).getHeartRate());
        assertEquals(MAC, realTime.get(0).getAddress());
    }

    @Test
    public void historyIsAnsweredCollectedAndParsedAtItsEnd() {
        GattLink link = connect();
        link.notify(HISTORY, bytes(0x01, 0x00));
        assertArrayEquals(bytes(0xE1, 0x00, 0x03, 0x4A, 0x1E, 0xAA, 0x14, 0x01, 0x00, 0x27, 0x10, 0x42), last(link));
        long local = 1_600_000_000L;
        // start packet, sub-packet 1: time (4 bytes), two rates, a trailing byte that is dropped
        link.notify(HISTORY, bytes(0x18, 0x01, (int) (local >> 24), (int) (local >> 16), (int) (local >> 8), (int) local, 70, 0xA5, 0x00));
        link.notify(HISTORY, bytes(0x18, 0x02, 0xB4, 0x00));
        link.notify(HISTORY, bytes(0x18, 0x05, 0x00));
        // the group's end is acknowledged with E0, the header's high nibble and the sum
        assertArrayEquals(bytes(0xE0, 0x01, 0x00, 0xE1), last(link));
        link.notify(HISTORY, bytes(0x26, 0x00));
        assertArrayEquals(bytes(0xE0, 0x02, 0x00, 0xE2), last(link));

        assertEquals(3, history.size());
        assertEquals(70, history.get(0).getHeartRate());
        assertEquals(165, history.get(1).getHeartRate());
        assertEquals(180, history.get(2).getHeartRate());
        assertEquals(local - TimeUtil.getZoneOffset(), history.get(2).getTime());
    }
}
