package com.melsavia.blemidautumn.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.melsavia.blemidautumn.bean.WristBand;
import com.melsavia.blemidautumn.bluetooth.command.WristBandCommands;
import com.melsavia.blemidautumn.bluetooth.command.ZgCommunication;
import com.melsavia.blemidautumn.bluetooth.impl.BleService;
import com.melsavia.blemidautumn.model.sport.record.SportRecord;
import com.melsavia.blemidautumn.sport.date.DateRecordList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/** The wrist band SDK on Robolectric's Bluetooth shadows: the test plays the band. */
@RunWith(RobolectricTestRunner.class)
public class WristBandSdkTest {
    private static final String MAC = "AA:BB:CC:DD:EE:81";
    private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static final List<String> arrived = new ArrayList<>();

    private final List<byte[]> written = new ArrayList<>();
    private Application app;
    private ServiceController<BleService> service;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic notify;

    @Before
    public void setUp() throws Exception {
        // the receiver and the local broadcast manager are process singletons: each test gets its own
        for (Class<?> c : new Class<?>[]{BaseBleReceiver.class, androidx.localbroadcastmanager.content.LocalBroadcastManager.class}) {
            java.lang.reflect.Field f = c.getDeclaredField(c == BaseBleReceiver.class ? "instance" : "mInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().enable();
        BleSdk.switchSDKTYpe(app, BleSdk.SDK_Melsavia);
        service = Robolectric.buildService(BleService.class).create();
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    /** The band: one service with a write and a notify characteristic; the link comes up. */
    private void connect() {
        assertTrue(BleSdk.createInstance(app).connect(MAC));
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        List<BluetoothGatt> gatts = shadowOf(adapter.getRemoteDevice(MAC)).getBluetoothGatts();
        gatt = gatts.get(gatts.size() - 1);
        ShadowBluetoothGatt band = shadowOf(gatt);
        BluetoothGattService s = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                synchronized (written) {
                    written.add(value.clone());
                }
                return super.setValue(value);
            }
        };
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        s.addCharacteristic(write);
        s.addCharacteristic(notify);
        band.addDiscoverableService(s);
        band.allowCharacteristicNotification(notify);
        band.notifyConnection(MAC);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fromBand(byte[] value) {
        notify.setValue(value);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    /** Waits (up to 5 s) for the worker thread to have written n frames. */
    private void awaitWritten(int n) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            synchronized (written) {
                if (written.size() >= n) {
                    return;
                }
            }
            Thread.sleep(10);
        }
    }

    @Test
    public void commandsAreQueuedAndWrittenOneAfterAnotherIn20ByteSlices() throws Exception {
        connect();
        WristBandCommands commands = WristBandCommands.getInstance();
        commands.setSchedule(app, 2024, 5, 20, 7, 30, "Team meeting at 8");
        commands.writeAlarmClock(app, 1, 6, 30, 1, "1010100");
        awaitWritten(3);
        byte[] schedule = new byte[27];
        System.arraycopy(bytes('!', 0xFF, 0x1D, 23, 0, 24, 4, 19, 7, 30), 0, schedule, 0, 10);
        System.arraycopy("Team meeting at 8".getBytes(), 0, schedule, 10, 17);
        synchronized (written) {
            assertEquals(3, written.size());
            assertArrayEquals(Arrays.copyOf(schedule, 20), written.get(0));
            assertArrayEquals(Arrays.copyOfRange(schedule, 20, 27), written.get(1));
            // the alarm: index, hour, minute, on, days Mon/Wed/Fri as bits 0, 2, 4
            assertArrayEquals(bytes('!', 0xFF, 0x14, 5, 1, 6, 30, 1, 0x15), written.get(2));
        }
    }

    @Test
    public void bandRepliesAreParsedIntoSportRecordsAndDateLists() {
        BleSdk.addBleListener(app, new Recorder());
        connect();
        assertTrue(arrived.contains("init"));

        // 0x51, a sport: 2024-05-20, number 3, last, type 2, 08:00-09:00, 30.0 kcal, five zones
        fromBand(bytes('!', 0xFF, 0x51, 37, 24, 5, 20, 3, 1, 2, 0x01, 0xE0, 0x02, 0x1C, 0x01, 0x2C,
                0, 10, 0, 50, 95, 0, 20, 0, 120, 120, 0, 15, 0, 90, 140, 0, 10, 0, 40, 160, 0, 5, 0, 20, 175));
        String sport = arrived.get(arrived.size() - 1);
        assertTrue(sport, sport.startsWith("1 81 "));
        SportRecord record = new Gson().fromJson(sport.substring(5), SportRecord.class);
        assertEquals(2024, record.getYear());
        assertEquals(20, record.getDay());
        assertEquals(540, record.getEnd_time());
        assertEquals(30.0f, record.getEnergy(), 1e-4);
        assertEquals(20, record.getR2Time());
        assertEquals(12.0f, record.getR2calorie(), 1e-4);
        assertEquals(175, record.getR5Hr());

        // a ZG band: the days with records come in two frames, 0x81 first and 0x83 last
        BleSdk.switchSDKTYpe(app, BleSdk.SDK_Zg);
        int before = arrived.size();
        fromBand(bytes(0x88, 0x00, 0x81, 6, 24, 5, 19, 24, 5, 20));
        assertEquals(before, arrived.size());
        fromBand(bytes(0x88, 0x00, 0x83, 3, 24, 5, 21));
        String days = arrived.get(arrived.size() - 1);
        assertTrue(days, days.startsWith("3 -120 "));
        DateRecordList list = new Gson().fromJson(days.substring(7), DateRecordList.class);
        assertEquals(3, list.totalDays);
        assertEquals(2024, list.storeDateObject.get(2).year);
        assertEquals(21, list.storeDateObject.get(2).day);
    }

    @Test
    public void zgWeatherUnitSetsTheTemperatureBitAndKeepsTheClockBit() throws Exception {
        BleSdk.addBleListener(app, new Recorder());
        BleSdk.switchSDKTYpe(app, BleSdk.SDK_Zg);
        connect();
        // d1's unit byte (4): 0x10, a 24 hour clock (bit 0x01 clear) and Celsius (bit 0x04 clear)
        fromBand(bytes(0x85, 0, 0x01, 16, 0x10, 70, 60, 80, 0x10, 0x27, 0x2C, 0x01, 5, 0, 0, 0, 1, 8, 22, 2));
        fromBand(bytes(0x85, 0, 0x02, 16, 1, 9, 21, 1, 0, 0, 0, 1, 180, 40, 1, 1, 9, 18, 1, 1));
        fromBand(bytes(0x85, 0, 0x83, 16, 9, 21, 1, 7, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0));

        ZgCommunication.getInstance().weatherUnit(app, 1);
        awaitWritten(3);
        synchronized (written) {
            assertEquals(0x14, written.get(0)[4]);
        }
    }

    @Test
    public void zgSettingIsWrittenBackInTheBandsThreeBlocksOnlyWhenItChanges() throws Exception {
        BleSdk.addBleListener(app, new Recorder());
        BleSdk.switchSDKTYpe(app, BleSdk.SDK_Zg);
        connect();
        // the band's setting blocks: d1 with the steps goal 10000 (little-endian) at 8-9
        byte[] d1 = bytes(0x85, 0, 0x01, 16, 0x10, 70, 60, 80, 0x10, 0x27, 0x2C, 0x01, 5, 0, 0, 0, 1, 8, 22, 2);
        byte[] d2 = bytes(0x85, 0, 0x02, 16, 1, 9, 21, 1, 0, 0, 0, 1, 180, 40, 1, 1, 9, 18, 1, 1);
        byte[] d3 = bytes(0x85, 0, 0x83, 16, 9, 21, 1, 7, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        fromBand(d1);
        fromBand(d2);
        fromBand(d3);
        assertTrue(arrived.get(arrived.size() - 1).startsWith("3 -123 "));

        ZgCommunication.getInstance().setStepsTarget(app, 8000);
        awaitWritten(3);
        ZgCommunication.getInstance().setStepsTarget(app, 8000);
        Thread.sleep(100);
        synchronized (written) {
            assertEquals(3, written.size());
            byte[] out1 = d1.clone();
            out1[0] = 0x05;
            out1[8] = 0x40;
            out1[9] = 0x1F;
            assertArrayEquals(out1, written.get(0));
            byte[] out2 = d2.clone();
            out2[0] = 0x05;
            assertArrayEquals(out2, written.get(1));
            byte[] out3 = d3.clone();
            out3[0] = 0x05;
            out3[7] = 0x00;
            assertArrayEquals(out3, written.get(2));
        }
    }

    private static class Recorder implements BleEventListener {
        @Override
        public void onDataArrived(int deviceType, int type, String data) {
            arrived.add(deviceType + " " + type + " " + data);
        }

        @Override
        public void onBluetoothInit() {
            arrived.add("init");
        }

        @Override
        public void onScanResult(WristBand wristBand) {
        }

        @Override
        public void connectStatue(boolean isConnect) {
        }

        @Override
        public void onDiscoverService(String serviceUuid) {
        }

        @Override
        public void onDiscoverCharacter(String characterUuid) {
        }

        @Override
        public void onCharacteristicChange(String characterUuid) {
        }

        @Override
        public void onCmdReceive(byte[] data) {
        }

        @Override
        public void onCommonSend(byte[] data) {
        }

        @Override
        public void onConnectionStateChanged(int oldState, int newState) {
        }

        @Override
        public void onPreConnect() {
        }

        @Override
        public void onSdkAutoReconnectTimesOut() {
        }

        @Override
        public void noCallback() {
        }

        @Override
        public void onBluetoothError() {
        }
    }
}
