package com.belnolix.devicelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.belnolix.devicelib.base.control.entity.ScanResult;
import com.belnolix.devicelib.base.control.interfaces.DeviceFinder;
import com.belnolix.devicelib.base.control.interfaces.StateListener;
import com.belnolix.devicelib.base.control.manage.BleScanner;
import com.belnolix.devicelib.base.control.manage.BluetoothLeService;
import com.belnolix.devicelib.base.entity.BaseDevice;
import com.belnolix.devicelib.base.entity.DeviceType;
import com.belnolix.devicelib.heartrate.control.HearRateMonitorDevice;
import com.belnolix.devicelib.heartrate.manager.HeartRateManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceLinkTest {
    private static final String MAC = "AA:BB:CC:DD:EE:01";
    private final List<String> events = new ArrayList<>();
    private final StateListener listener = new StateListener() {
        @Override
        public void onStateChange(String address, int state) {
            events.add(address + " " + state);
        }

        @Override
        public void onEnableWriteToDevice(String address, boolean enable) {
            events.add(address + " write " + enable);
        }
    };

    @Before
    public void setUp() {
        GattLink.initLib();
    }

    @After
    public void tearDown() {
        HeartRateManager.getInstance().unregistStateChangeCallback(listener);
        HeartRateManager.getInstance().disconnect(true);
    }

    @Test
    public void scanThenConnectReportsEachStateUntilChannelsOpen() {
        final List<ScanResult> found = new ArrayList<>();
        BleScanner scanner = new BleScanner();
        scanner.addNameFilter(DeviceType.HRMonitor, "HRM");
        assertTrue(scanner.startScan(new DeviceFinder() {
            @Override
            public void findDevice(ScanResult result) {
                found.add(result);
            }

            @Override
            public void unFindDevice() {
            }
        }));
        BluetoothAdapter adapter = GattLink.adapter();
        BluetoothDevice other = adapter.getRemoteDevice("AA:BB:CC:DD:EE:02");
        shadowOf(other).setName("Speaker");
        BluetoothDevice belt = adapter.getRemoteDevice(MAC);
        shadowOf(belt).setName("HRM-Pro");
        for (BluetoothAdapter.LeScanCallback cb : shadowOf(adapter).getLeScanCallbacks()) {
            cb.onLeScan(other, -40, new byte[0]);
            cb.onLeScan(belt, -45, new byte[0]);
        }
        scanner.stopScan();
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        assertEquals(1, found.size());
        assertEquals(DeviceType.HRMonitor, found.get(0).getDeviceType());

        BaseDevice device = new BaseDevice();
        device.setDeviceType(found.get(0).getDeviceType());
        device.setMacAddress(found.get(0).getBleDevice().getAddress());
        HeartRateManager manager = HeartRateManager.getInstance();
        assertTrue(manager.registerStateChangeCallback(listener));
        assertFalse(manager.registerStateChangeCallback(listener));
        manager.connectDevice(device);
        new GattLink(MAC).up(new HearRateMonitorDevice().getUUIDMap());

        assertEquals("[" + MAC + " 2, " + MAC + " 3, " + MAC + " 4, " + MAC + " 5, " + MAC + " write true]", events.toString());
        assertEquals(5, manager.getConnectState());
        assertTrue(manager.isOpenChannel("ID_180D_2A37"));
        assertTrue(manager.isOpenChannel("ID_FA00_FA20"));
        assertFalse(manager.isOpenChannel("ID_FA00_FA21"));
        assertEquals(MAC, manager.getDeviceAddress());
    }

    @Test
    public void channelMissingOnDeviceIsSkippedAndLinkStillOpens() {
        HeartRateManager manager = HeartRateManager.getInstance();
        manager.registerStateChangeCallback(listener);
        BaseDevice device = new BaseDevice(DeviceType.HRMonitor, MAC, "belt");
        manager.connectDevice(device);
        // the belt offers the heart rate service only, not the FA00 history service
        java.util.Map<String, com.belnolix.devicelib.base.control.entity.DeviceUuid> map = new HearRateMonitorDevice().getUUIDMap();
        map.remove("ID_FA00_FA20");
        map.remove("ID_FA00_FA21");
        new GattLink(MAC).up(map);
        assertEquals(5, manager.getConnectState());
        assertTrue(manager.isOpenChannel("ID_180D_2A37"));
        assertFalse(manager.isOpenChannel("ID_FA00_FA20"));
        assertFalse(manager.writeData(new HearRateMonitorDevice().getUUIDMap().get("ID_FA00_FA21"), new byte[]{1}));
    }

    @Test
    public void connectWithoutTypeOrAddressDoesNothing() {
        HeartRateManager manager = HeartRateManager.getInstance();
        manager.registerStateChangeCallback(listener);
        manager.connectDevice(new BaseDevice(null, MAC, "x"));
        manager.connectDevice(new BaseDevice(DeviceType.HRMonitor, null, "x"));
        assertTrue(events.isEmpty());
    }

    @Test
    public void startedServiceRunsInTheForegroundAndServesTheLibrary() {
        org.robolectric.android.controller.ServiceController<BluetoothLeService> controller =
                Robolectric.buildService(BluetoothLeService.class).create().startCommand(0, 1);
        BluetoothLeService service = controller.get();
        org.junit.Assert.assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertEquals(service, BluetoothLeService.getInstance(RuntimeEnvironment.getApplication()));
        controller.destroy();
        org.junit.Assert.assertNotSame(service, BluetoothLeService.getInstance(RuntimeEnvironment.getApplication()));
    }
}
