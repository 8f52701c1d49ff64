package com.belnolix.devicelib.tracker;

import static com.belnolix.devicelib.GattLink.bytes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belnolix.devicelib.GattLink;
import com.belnolix.devicelib.base.control.interfaces.StateListener;
import com.belnolix.devicelib.base.entity.BaseDevice;
import com.belnolix.devicelib.base.entity.DeviceType;
import com.belnolix.devicelib.base.protocol.entity.HeartRateValue;
import com.belnolix.devicelib.tracker.api.TrackerManager;
import com.belnolix.devicelib.tracker.api.entity.AlarmPlanEntity;
import com.belnolix.devicelib.tracker.api.entity.NotificationSwitch;
import com.belnolix.devicelib.tracker.api.entity.RealTimeData;
import com.belnolix.devicelib.tracker.api.entity.ReminderConfig;
import com.belnolix.devicelib.tracker.api.entity.SleepSchedule;
import com.belnolix.devicelib.tracker.api.entity.UserProfile;
import com.belnolix.devicelib.tracker.api.listener.HeartRateListener;
import com.belnolix.devicelib.tracker.api.listener.RealTimeDataListener;
import com.belnolix.devicelib.tracker.control.TrackerDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The tracker on the layered protocol (type 1): out on FD1A, in on FD19, heart rate on 2A37. */
@RunWith(RobolectricTestRunner.class)
public class LayeredTrackerProtocolTest {
    private static final String MAC = "AA:BB:CC:DD:EE:61";
    private static final String IN = "0000fd19-0000-1000-8000-00805f9b34fb";
    private static final String OUT = "0000fd1a-0000-1000-8000-00805f9b34fb";
    private static final String HR = "00002a37-0000-1000-8000-00805f9b34fb";
    private final List<Object> received = new ArrayList<>();
    private int seq = 100;
    private GattLink link;

    private final RealTimeDataListener realTime = new RealTimeDataListener() {
        @Override
        public void onRealTimeData(RealTimeData data) {
            received.add(data);
        }
    };
    private final StateListener writable = new StateListener() {
        @Override
        public void onStateChange(String address, int state) {
        }

        @Override
        public void onEnableWriteToDevice(String address, boolean enable) {
            received.add("writable " + enable);
        }
    };

    @After
    public void tearDown() {
        TrackerManager manager = TrackerManager.getInstance();
        manager.unregistRealTimeDataListner(realTime);
        manager.unregistStateChangeCallback(writable);
        manager.setHeartRateValueListener(null);
        manager.disconnect(true);
    }

    private void connect() {
        GattLink.initLib();
        TrackerManager manager = TrackerManager.getInstance();
        manager.setProtocolType(1);
        manager.registerRealTimeDataListner(realTime);
        manager.connectDevice(new BaseDevice(DeviceType.Tracker, MAC, "band"), new UserProfile());
        link = new GattLink(MAC).up(new TrackerDevice().getUUIDMap());
        manager.registerStateChangeCallback(writable);
    }

    private void fromDevice(int... app) {
        link.notify(IN, GattLink.fromDevice(seq++, bytes(app)));
    }

    /** The application data of the last packet written (after FF, flags, length and sequence). */
    private byte[] lastApp() {
        List<byte[]> out = link.written(OUT);
        byte[] p = out.get(out.size() - 1);
        return Arrays.copyOfRange(p, 5, p.length - 1);
    }

    /** The application packet carried by the transport packets written from index {@code from} on. */
    private byte[] appSince(int from) {
        java.io.ByteArrayOutputStream app = new java.io.ByteArrayOutputStream();
        List<byte[]> out = link.written(OUT);
        for (int i = from; i < out.size(); i++) {
            byte[] p = out.get(i);
            app.write(p, 3, p.length - 4);
        }
        byte[] all = app.toByteArray();
        return Arrays.copyOfRange(all, 2, all.length);
    }

    /** Version, then support and last sync time from the band: it is ready and writable. */
    private void handshake() {
        fromDevice(0x05, 0x10, 0x01, 0x00, 0x01, 0x02);
        // both requests of command 3 share one packet: key 1 (support), key 2 (last sync)
        assertArrayEquals(bytes(0x03, 0x10, 0x01, 0x00, 0x00, 0x02, 0x00, 0x00), lastApp());
        // reminds: all but long sitting (bit 6) and drinking (bit 7); stored data: all
        fromDevice(0x03, 0x10, 0x01, 0x00, 0x03, 0x00, 0x3F, 0x3F);
        fromDevice(0x03, 0x10, 0x02, 0x00, 0x04, 0x5F, 0x5E, 0x10, 0x00);
    }

    @Test
    public void handshakeSwitchesRealTimeDataOnSetsTheClockAndRealTimeDataArrives() {
        connect();
        handshake();
        byte[] app = lastApp();
        // command 1: key 4 (real-time switch) = 1, key 8 (time), 4 bytes
        assertArrayEquals(bytes(0x01, 0x10, 0x04, 0x01, 0x01, 0x01, 0x08, 0x01, 0x04), Arrays.copyOf(app, 9));
        assertEquals("writable true", received.get(0));

        // steps 1234, distance 123456 cm, calories 501.5 (tenths)
        fromDevice(0x01, 0x10, 0x01, 0x00, 0x09, 0x00, 0x04, 0xD2, 0x01, 0xE2, 0x40, 0x00, 0x13, 0x97);
        RealTimeData data = (RealTimeData) received.get(1);
        assertEquals(1234, data.getSteps());
        assertEquals(1.23f, data.getDistance(), 1e-4);
        assertEquals(50.1f, data.getCalorie(), 1e-4);
    }

    @Test
    public void settingsAreHeldBackUntilReadyAndUnsupportedRemindersStayBlocked() {
        connect();
        UserProfile profile = new UserProfile();
        profile.setWeight(70);
        profile.setAge(30);
        profile.setHeight(175);
        profile.setSex(UserProfile.SEX_MAN);
        profile.setTarget(8000);
        TrackerManager manager = TrackerManager.getInstance();
        manager.setUserBodyInfo(profile);
        GattLink.idle();
        assertTrue(link.written(OUT).isEmpty());

        handshake();
        link.notify(IN, GattLink.ack(3));
        manager.setUserBodyInfo(profile);
        GattLink.idle();
        // key 9: weight (2), age, height, stride (height / 7), sex, target (3)
        assertArrayEquals(bytes(0x01, 0x10, 0x09, 0x01, 0x09, 0x00, 70, 30, 175, 25, 1, 0x00, 0x1F, 0x40), lastApp());
        int before = link.written(OUT).size();

        manager.setHealthInfo(new ReminderConfig(), 1);
        manager.setHealthInfo(new ReminderConfig(), 0);
        GattLink.idle();
        assertEquals(before, link.written(OUT).size());
    }

    @Test
    public void heartRateNotificationReachesTheListener() {
        connect();
        final List<HeartRateValue> rates = new ArrayList<>();
        TrackerManager.getInstance().setHeartRateValueListener(new HeartRateListener() {
            @Override
            public void onRTHeartRate(HeartRateValue value) {
                rates.add(value);
            }
        });
        link.notify(HR, bytes(0x00, 88));
        assertEquals(88, rates.get(0).getHeartRate());
    }

    @Test
    public void notificationSwitchesSleepTimesAndAlarmsShareOneSettingsPacket() {
        connect();
        handshake();
        link.notify(IN, GattLink.ack(3));
        int from = link.written(OUT).size();
        TrackerManager manager = TrackerManager.getInstance();
        NotificationSwitch switches = new NotificationSwitch();
        switches.setWeChat(1);
        switches.setShortMessage(NotificationSwitch.STATE_CLOSE);
        manager.setAndroidRemindSwitch(switches);
        SleepSchedule sleep = new SleepSchedule();
        sleep.setStartTime("22:30");
        sleep.setNormalGetUpTime("07:00");
        sleep.setWeekGetUpTime("08:30");
        manager.setUserSleep(sleep);
        AlarmPlanEntity alarm = new AlarmPlanEntity();
        alarm.setNumbers(1);
        alarm.setPlanName("Run");
        alarm.setRemindTime("06:30");
        alarm.setRepeatDay(new int[]{1, 3, 5});
        alarm.setOpenStatus(1);
        manager.setAlarmPlan(java.util.Collections.singletonList(alarm));
        GattLink.idle();

        assertEquals(3, link.written(OUT).size() - from);
        assertArrayEquals(bytes(0x01, 0x10,
                0x01, 0x01, 0x02, 0x09, 0x00,                                  // WeChat 0x800, missed call 0x100 (on by default)
                0x0A, 0x01, 0x06, 22, 30, 7, 0, 8, 30,                        // sleep detection times
                0x02, 0x01, 0x01, 0x02,                                        // alarm switches: alarm 1 on
                0x05, 0x01, 0x0E, 1, 1, 0, 0x2A, 6, 30, 0, 6, 'R', 0, 'u', 0, 'n', 0), // weekly Mon, Wed, Fri 06:30
                appSince(from));
    }
}
