package com.belnolix.devicelib.scale;

import static com.belnolix.devicelib.GattLink.bytes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.belnolix.devicelib.GattLink;
import com.belnolix.devicelib.base.entity.BaseDevice;
import com.belnolix.devicelib.base.entity.DeviceType;
import com.belnolix.devicelib.base.protocol.entity.ScaleRTEntity;
import com.belnolix.devicelib.log.TimeUtil;
import com.belnolix.devicelib.scale.api.ScaleManager;
import com.belnolix.devicelib.scale.control.ScaleDevice;
import com.belnolix.devicelib.scale.listener.WeightDataListener;
import com.belnolix.devicelib.scale.useredit.ScaleSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The new scale protocol (type 1): application packets (cmdid, version, key, ack flags, length,
 * value) inside transport packets, out on FD1A, in on FD19.
 */
@RunWith(RobolectricTestRunner.class)
public class LayeredScaleProtocolTest {
    private static final String MAC = "AA:BB:CC:DD:EE:51";
    private static final String IN = "0000fd19-0000-1000-8000-00805f9b34fb";
    private static final String OUT = "0000fd1a-0000-1000-8000-00805f9b34fb";
    private final List<ScaleRTEntity> weights = new ArrayList<>();
    private final List<ScaleRTEntity> history = new ArrayList<>();

    @After
    public void tearDown() {
        ScaleManager.getInstance().setNewScaleDataListener(null);
        ScaleManager.getInstance().disconnect(true);
    }

    private GattLink connect() {
        GattLink.initLib();
        ScaleManager manager = ScaleManager.getInstance();
        manager.setProtocolType(1);
        manager.setNewScaleDataListener(new WeightDataListener() {
            @Override
            public void onWeightData(ScaleRTEntity entity) {
                weights.add(entity);
            }

            @Override
            public void onHistoryWeightData(List<ScaleRTEntity> entities) {
                history.addAll(entities);
            }
        });
        ScaleSettings settings = new ScaleSettings();
        settings.setUnit(ScaleSettings.SCALE_UNIT_ST);
        manager.connectDevice(new BaseDevice(DeviceType.Scale, MAC, "scale"), settings);
        GattLink link = new GattLink(MAC).up(new ScaleDevice().getUUIDMap());
        GattLink.idle();
        return link;
    }

    @Test
    public void timeThenUnitGoOutTheUnitOnlyAfterTheTimeIsAcknowledged() {
        GattLink link = connect();
        List<byte[]> out = link.written(OUT);
        assertEquals(1, out.size());
        // transport FF, single, length 15; app sequence 2; cmd 1 key 8 (time), ack wanted, 4 bytes
        assertArrayEquals(bytes(0xFF, 0x00, 0x0F, 0x00, 0x02, 0x01, 0x10, 0x08, 0x01, 0x04), Arrays.copyOf(out.get(0), 10));
        link.notify(IN, GattLink.ack(2));
        assertEquals(2, out.size());
        // cmd 6 key 8 (unit) = 2 (st), sequence 3
        assertArrayEquals(bytes(0xFF, 0x00, 0x0C, 0x00, 0x03, 0x06, 0x10, 0x08, 0x00, 0x01, 0x02, 0x2F), out.get(1));
    }

    @Test
    public void weightAndHistoryPacketsReachTheListenerAndAreAcknowledged() {
        GattLink link = connect();
        link.notify(IN, GattLink.ack(2));
        // weight 70.00 kg, unit 0, impedance 512.3, encrypted 111.1, scale type 2
        link.notify(IN, GattLink.fromDevice(5, bytes(0x06, 0x10, 0x01, 0x00, 0x09, 0x1B, 0x58, 0x00, 0x14, 0x03, 0x00, 0x04, 0x57, 0x02)));
        assertArrayEquals(GattLink.ack(5), link.lastWritten());
        assertEquals(1, weights.size());
        assertEquals(70.0f, weights.get(0).getWeight(), 1e-4);
        assertEquals(512.3f, weights.get(0).getEleImpedance(), 1e-4);
        assertEquals(111.1f, weights.get(0).getEncryptImpedance(), 1e-4);
        assertEquals(2, weights.get(0).getDeviceType());

        long utc = 1_600_000_000L;
        byte[] record = bytes(0x06, 0x10, 0x02, 0x00, 14, 1, (int) (utc >> 24), (int) (utc >> 16), (int) (utc >> 8), (int) utc,
                0x1A, 0x2C, 0x13, 0x88, 0x00, 0x03, 0xE8, 0x01, 0x00);
        List<byte[]> packets = GattLink.fromDevice(6, record);
        assertEquals(2, packets.size());
        link.notify(IN, packets);
        assertEquals(1, history.size());
        assertEquals(67.0f, history.get(0).getWeight(), 1e-4);
        assertEquals(500.0f, history.get(0).getEleImpedance(), 1e-4);
        assertEquals(100.0f, history.get(0).getEncryptImpedance(), 1e-4);
        assertEquals((utc - TimeUtil.getZoneOffset()) * 1000, history.get(0).getWeightUtc());

        // the same application sequence again is acknowledged but not delivered twice
        link.notify(IN, packets);
        assertEquals(1, history.size());
    }
}
