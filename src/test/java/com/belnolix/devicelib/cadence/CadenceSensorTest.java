package com.belnolix.devicelib.cadence;

import static com.belnolix.devicelib.GattLink.bytes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belnolix.devicelib.GattLink;
import com.belnolix.devicelib.base.entity.BaseDevice;
import com.belnolix.devicelib.base.entity.DeviceType;
import com.belnolix.devicelib.cadence.api.CadenceManager;
import com.belnolix.devicelib.cadence.api.entity.CadencePrimitivEntity;
import com.belnolix.devicelib.cadence.api.entity.CadenceSportEntity;
import com.belnolix.devicelib.cadence.api.listener.CadenceDataListener;
import com.belnolix.devicelib.cadence.control.CadenceDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CadenceSensorTest {
    private static final String MAC = "AA:BB:CC:DD:EE:31";
    private static final String CSC = "00002a5b-0000-1000-8000-00805f9b34fb";
    private final List<CadenceSportEntity> sport = new ArrayList<>();
    private final List<CadencePrimitivEntity> raw = new ArrayList<>();

    @After
    public void tearDown() {
        CadenceManager.getInstance().setCadenceDataListener(null);
        CadenceManager.getInstance().disconnect(true);
    }

    private GattLink connect() {
        GattLink.initLib();
        CadenceManager manager = CadenceManager.getInstance();
        manager.setCadenceDataListener(new CadenceDataListener() {
            @Override
            public void onCadenceData(CadencePrimitivEntity primitiv, CadenceSportEntity deltas) {
                raw.add(primitiv);
                sport.add(deltas);
            }
        });
        manager.connectDevice(new BaseDevice(DeviceType.Cadence, MAC, "csc"));
        return new GattLink(MAC).up(new CadenceDevice().getUUIDMap());
    }

    @Test
    public void combinedSensorGivesWheelAndCrankDeltas() {
        GattLink link = connect();
        // type 3: wheel count (4, little-endian), wheel time (2), crank count (2), crank time (2)
        link.notify(CSC, bytes(0x03, 100, 0, 0, 0, 0x00, 0x04, 20, 0, 0x00, 0x08));
        link.notify(CSC, bytes(0x03, 103, 0, 0, 0, 0x00, 0x0C, 22, 0, 0x00, 0x10));
        assertNull(sport.get(0));
        assertEquals(100, raw.get(0).getWheelNum());
        CadenceSportEntity d = sport.get(1);
        assertEquals(3, d.getWheelClyNumber());
        assertEquals(2048, d.getWheelTime());
        assertEquals(2f, d.getWheelRate(), 1e-6);
        assertEquals(2, d.getCadenceClyNumber());
        assertEquals(2048, d.getCadenceTime());
    }

    @Test
    public void cadenceOnlySensorLeavesWheelAtZeroAndShortPacketKeepsBaseline() {
        GattLink link = connect();
        link.notify(CSC, bytes(0x02, 10, 0, 0xF0, 0xFF));
        link.notify(CSC, bytes(0x02, 11));
        link.notify(CSC, bytes(0x02, 12, 0, 0x10, 0x03));
        // the short packet is not parsed: no deltas, the first packet stays the baseline
        assertNull(sport.get(1));
        assertEquals(10, raw.get(1).getTaNum());
        CadenceSportEntity d = sport.get(2);
        assertEquals(2, d.getCadenceClyNumber());
        assertEquals(0x0310 + 65536 - 0xFFF0, d.getCadenceTime());
        assertEquals(0, d.getWheelClyNumber());
        assertEquals(0f, d.getWheelRate(), 0f);
    }
}
