package com.renmera.business.main.beacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.bluetooth.BluetoothDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;

/** The store beacons heard in a Bluetooth scan. */
@RunWith(RobolectricTestRunner.class)
public class BeaconParserTest {

    private static byte[] advertisement(int major, int minor) {
        byte[] uuid = {0x7d, 0x69, 0x5b, (byte) 0x8c, 0x47, (byte) 0x96, 0x11, (byte) 0xe8,
                (byte) 0x84, 0x2f, 0x0e, (byte) 0xd5, (byte) 0xf8, (byte) 0x9f, 0x71, (byte) 0x8b};
        byte[] record = new byte[30];
        int i = 0;
        record[i++] = 0x02; record[i++] = 0x01; record[i++] = 0x06;          // flags
        record[i++] = 0x1a; record[i++] = (byte) 0xff;                        // manufacturer data
        record[i++] = 0x4c; record[i++] = 0x00; record[i++] = 0x02; record[i++] = 0x15;
        System.arraycopy(uuid, 0, record, i, 16);
        i += 16;
        record[i++] = (byte) (major >> 8); record[i++] = (byte) major;
        record[i++] = (byte) (minor >> 8); record[i++] = (byte) minor;
        record[i] = (byte) -59;
        return record;
    }

    @Test
    public void storeBeaconIsRead() {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        BeaconParser.BeaconInfo info = BeaconParser.fromScanData(device, -70, advertisement(10001, 4321));

        assertEquals("7d695b8c-4796-11e8-842f-0ed5f89f718b", info.proximityUuid);
        assertEquals(10001, info.major);
        assertEquals(4321, info.minor);
        assertEquals(-59, info.txPower);
        assertEquals(-70, info.rssi);
        assertEquals("00:11:22:33:44:55", info.bluetoothAddress);
    }

    @Test
    public void otherAdvertisementsAreNoBeacon() {
        byte[] record = advertisement(1, 2);
        record[7] = 0x03;   // not the iBeacon type
        assertNull(BeaconParser.fromScanData(null, -70, record));
        assertNull(BeaconParser.fromScanData(null, -70, new byte[]{0x02, 0x01, 0x06}));
        assertNull(BeaconParser.fromScanData(null, -70, null));
    }
}
