package com.belnolix.devicelib.tracker;

import static com.belnolix.devicelib.GattLink.bytes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.belnolix.devicelib.GattLink;
import com.belnolix.devicelib.base.entity.BaseDevice;
import com.belnolix.devicelib.base.entity.DeviceType;
import com.belnolix.devicelib.base.protocol.entity.NrtDataTypeModel;
import com.belnolix.devicelib.base.protocol.entity.StepData;
import com.belnolix.devicelib.log.TimeUtil;
import com.belnolix.devicelib.tracker.api.TrackerManager;
import com.belnolix.devicelib.tracker.api.entity.RealTimeData;
import com.belnolix.devicelib.tracker.api.entity.UserProfile;
import com.belnolix.devicelib.tracker.api.listener.RealTimeDataListener;
import com.belnolix.devicelib.tracker.api.listener.SynchListener;
import com.belnolix.devicelib.tracker.control.TrackerDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The tracker on the legacy protocol (type 2): in on FC22 (FC20 for history), out on FC21 and FD18. */
@RunWith(RobolectricTestRunner.class)
public class LegacyTrackerProtocolTest {
    private static final String MAC = "AA:BB:CC:DD:EE:71";
    private static final String IN = "0000fc22-0000-1000-8000-00805f9b34fb";
    private static final String HISTORY = "0000fc20-0000-1000-8000-00805f9b34fb";
    private static final String OUT = "0000fc21-0000-1000-8000-00805f9b34fb";
    private static final String CALL = "0000fd18-0000-1000-8000-00805f9b34fb";
    private final List<Object> received = new ArrayList<>();
    private final RealTimeDataListener realTime = new RealTimeDataListener() {
        @Override
        public void onRealTimeData(RealTimeData data) {
            received.add(data);
        }
    };

    @After
    public void tearDown() {
        TrackerManager manager = TrackerManager.getInstance();
        manager.unregistRealTimeDataListner(realTime);
        manager.disconnect(true);
        manager.setProtocolType(1);
    }

    private GattLink connect() {
        GattLink.initLib();
        TrackerManager manager = TrackerManager.getInstance();
        manager.setProtocolType(2);
        manager.registerRealTimeDataListner(realTime);
        UserProfile profile = new UserProfile();
        profile.setWeight(70);
        profile.setAge(30);
        profile.setHeight(170);
        profile.setSex(UserProfile.SEX_MAN);
        profile.setTarget(8000);
        manager.connectDevice(new BaseDevice(DeviceType.Tracker, MAC, "band"), profile);
        return new GattLink(MAC).up(new TrackerDevice().getUUIDMap());
    }

    @Test
    public void profileRequestRealTimeStepsAndCallAlert() {
        GattLink link = connect();
        link.notify(IN, bytes(0x01, 0x00));
        // E1 00, weight (2), age, height, stride, sex, target (3), sum
        assertArrayEquals(bytes(0xE1, 0x00, 0x00, 70, 30, 170, 24, 1, 0x00, 0x1F, 0x40, 0x67), link.written(OUT).get(0));

        link.notify(IN, bytes(0xD1, 0x00, 0x00, 0x27, 0x10, 0, 0, 0, 0, 0, 0));
        RealTimeData data = (RealTimeData) received.get(0);
        assertEquals(10000, data.getSteps());
        // estimated: 10000 steps * 170 cm * 0.414 / 100000 = 7.04 kcal, then tenths
        assertEquals(0.704f, data.getCalorie(), 1e-4);

        TrackerManager.getInstance().sendAndroidCallinfo("13800000000", 1);
        TrackerManager.getInstance().sendAndroidCallinfo("13800000000", 0);
        List<byte[]> calls = link.written(CALL);
        assertArrayEquals(bytes(0xE3, 0x01, 0xE4), calls.get(0));
        assertArrayEquals(bytes(0xE3, 0x00, 0xE3), calls.get(1));
    }

    @Test
    public void historySyncCollectsStepPacketsAndDeliversThemAtTheEnd() {
        GattLink link = connect();
        final List<NrtDataTypeModel> models = new ArrayList<>();
        final List<Integer> states = new ArrayList<>();
        assertEquals(8, TrackerManager.getInstance().synchHistoryData(new SynchListener() {
            @Override
            public void onSynchStateChange(int status) {
                states.add(status);
            }

            @Override
            public void onSynchAllHistoryData(NrtDataTypeModel model) {
                models.add(model);
            }
        }));
        long local = 1_600_000_000L;
        // type 4, packet 01: start time, then (steps, calories) a minute each, and a sum byte
        link.notify(HISTORY, bytes(0x04, 0x01, (int) (local >> 24), (int) (local >> 16), (int) (local >> 8), (int) local, 50, 2, 60, 3, 0));
        link.notify(HISTORY, bytes(0x16, 0x00));
        List<byte[]> out = link.written(OUT);
        assertArrayEquals(bytes(0xE0, 0x01, 0x00, 0xE1), out.get(out.size() - 1));
        assertEquals(Integer.valueOf(9), states.get(states.size() - 1));
        List<StepData> steps = models.get(0).getListstep();
        assertEquals(2, steps.size());
        assertEquals(60, steps.get(1).getStepdata());
        assertEquals(3, steps.get(1).getCaloriedata());
        assertEquals((local - TimeUtil.getZoneOffset() + 60) * 1000, steps.get(1).getUtctime());
    }
}
