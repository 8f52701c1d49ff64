package com.belnolix.devicelib.jump;

import static com.belnolix.devicelib.GattLink.bytes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belnolix.devicelib.GattLink;
import com.belnolix.devicelib.base.entity.BaseDevice;
import com.belnolix.devicelib.base.entity.DeviceType;
import com.belnolix.devicelib.jump.api.JumpManager;
import com.belnolix.devicelib.jump.api.entity.JumpPrimitivData;
import com.belnolix.devicelib.jump.api.entity.JumpSportData;
import com.belnolix.devicelib.jump.api.listener.JumpDataListener;
import com.belnolix.devicelib.jump.control.JumpDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JumpRopeTest {
    private static final String MAC = "AA:BB:CC:DD:EE:21";
    private static final String DATA = "8fc3fc25-f21d-11e3-976c-0002a5d5c51b";
    private final List<JumpSportData> sport = new ArrayList<>();
    private final List<JumpPrimitivData> raw = new ArrayList<>();

    @After
    public void tearDown() {
        JumpManager.getInstance().setJumpDataListener(null);
        JumpManager.getInstance().disconnect(true);
    }

    /** count (4 bytes) and 1/1024 s timer (2 bytes), big-endian, after two leading bytes */
    private static byte[] packet(int count, int time) {
        return bytes(0x01, 0x00, count >> 24, count >> 16, count >> 8, count, time >> 8, time);
    }

    @Test
    public void packetsBecomeJumpCountsAgainstThePreviousOne() {
        GattLink.initLib();
        JumpManager manager = JumpManager.getInstance();
        manager.setJumpDataListener(new JumpDataListener() {
            @Override
            public void onJumpData(JumpSportData jumpSportData, JumpPrimitivData primitivData) {
                sport.add(jumpSportData);
                raw.add(primitivData);
            }
        });
        manager.connectDevice(new BaseDevice(DeviceType.Jump, MAC, "rope"));
        GattLink link = new GattLink(MAC).up(new JumpDevice().getUUIDMap());

        link.notify(DATA, packet(300, 65000));
        link.notify(DATA, packet(310, 500));
        link.notify(DATA, packet(305, 1524));

        assertNull(sport.get(0));
        assertEquals(300, raw.get(0).getJumpData());
        // the 16-bit timer wrapped: 500 - 65000 + 65536
        assertEquals(10, sport.get(1).getJumpNumbers());
        assertEquals(1036, sport.get(1).getJumpTime());
        assertEquals(1036 / 1024f, sport.get(1).getJumpDataRate(), 1e-6);
        // a counter that went down gives no jumps
        assertEquals(0, sport.get(2).getJumpNumbers());
        assertEquals(1024, sport.get(2).getJumpTime());
    }
}
