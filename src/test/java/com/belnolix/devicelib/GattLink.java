package com.belnolix.devicelib;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;

import com.belnolix.devicelib.base.control.entity.DeviceUuid;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Test side of a BLE link on Robolectric's shadows: plays the peripheral of a connection the
 * library opened (services, link up, notifications) and reads what the library wrote.
 */
public class GattLink {
    public final String address;
    public BluetoothGatt gatt;
    private ShadowBluetoothGatt shadowGatt;

    public GattLink(String address) {
        this.address = address;
    }

    /** Fresh library context and an enabled adapter. */
    public static void initLib() {
        DeviceLib.getInstance().resetSDK();
        DeviceLib.getInstance().initSDK(RuntimeEnvironment.getApplication());
        adapter().enable();
    }

    public static BluetoothAdapter adapter() {
        return ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /**
     * Takes the GATT the library opened to this address, offers the channels of the map and
     * brings the link up; the library then discovers and opens its channels.
     */
    public GattLink up(Map<String, DeviceUuid> uuids) {
        BluetoothDevice device = adapter().getRemoteDevice(address);
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        gatt = gatts.get(gatts.size() - 1);
        shadowGatt = shadowOf(gatt);
        Map<UUID, BluetoothGattService> services = new HashMap<>();
        for (DeviceUuid uuid : uuids.values()) {
            BluetoothGattService service = services.get(uuid.getServiceUUID());
            if (service == null) {
                service = new BluetoothGattService(uuid.getServiceUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
                services.put(uuid.getServiceUUID(), service);
            }
            BluetoothGattCharacteristic ch = new Recording(uuid.getCharacterUUID());
            ch.addDescriptor(new BluetoothGattDescriptor(uuid.getDescriptorUUID(), BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(ch);
            shadowGatt.allowCharacteristicNotification(ch);
        }
        for (BluetoothGattService service : services.values()) {
            shadowGatt.addDiscoverableService(service);
        }
        shadowGatt.notifyConnection(address);
        idle();
        return this;
    }

    /** A notification of the characteristic (full UUID text). */
    public void notify(String characteristic, byte[] value) {
        for (BluetoothGattService service : gatt.getServices()) {
            BluetoothGattCharacteristic ch = service.getCharacteristic(UUID.fromString(characteristic));
            if (ch != null) {
                ((Recording) ch).fromDevice(value);
                shadowGatt.getGattCallback().onCharacteristicChanged(gatt, ch);
                idle();
                return;
            }
        }
        throw new IllegalArgumentException(characteristic);
    }

    public void notify(String characteristic, List<byte[]> packets) {
        for (byte[] packet : packets) {
            notify(characteristic, packet);
        }
    }

    public byte[] lastWritten() {
        return shadowGatt.getLatestWrittenBytes();
    }

    /** Everything the library wrote to the characteristic (full UUID text), in order. */
    public List<byte[]> written(String characteristic) {
        for (BluetoothGattService service : gatt.getServices()) {
            BluetoothGattCharacteristic ch = service.getCharacteristic(UUID.fromString(characteristic));
            if (ch != null) {
                return ((Recording) ch).written;
            }
        }
        throw new IllegalArgumentException(characteristic);
    }

    /**
     * Transport layer packets of the layered protocol carrying one application packet from the
     * device: FF, flags, length, then the 2-byte sequence and the data, 16 bytes a packet, and
     * the sum.
     */
    public static List<byte[]> fromDevice(int seq, byte[] app) {
        byte[] data = new byte[app.length + 2];
        data[0] = (byte) (seq >> 8);
        data[1] = (byte) seq;
        System.arraycopy(app, 0, data, 2, app.length);
        List<byte[]> packets = new ArrayList<>();
        boolean multi = data.length > 16;
        for (int start = 0, n = 0; start < data.length; start += 16, n++) {
            int len = Math.min(16, data.length - start);
            byte[] p = new byte[len + 4];
            p[0] = (byte) 0xFF;
            boolean last = start + len >= data.length;
            p[1] = (byte) (multi ? 0x80 | (last ? 0x40 : 0) | n : 0);
            p[2] = (byte) (len + 4);
            System.arraycopy(data, start, p, 3, len);
            int sum = 0;
            for (int i = 0; i < len + 3; i++) {
                sum += p[i] & 0xFF;
            }
            p[len + 3] = (byte) sum;
            packets.add(p);
        }
        return packets;
    }

    /** The device's transport acknowledgement of the application packet with this sequence. */
    public static byte[] ack(int seq) {
        byte[] p = bytes(0xFF, 0x20, 0x06, seq >> 8, seq, 0);
        p[5] = (byte) (0xFF + 0x20 + 0x06 + ((seq >> 8) & 0xFF) + (seq & 0xFF));
        return p;
    }

    private static class Recording extends BluetoothGattCharacteristic {
        final List<byte[]> written = new ArrayList<>();
        private boolean device;

        Recording(UUID uuid) {
            super(uuid, PROPERTY_NOTIFY | PROPERTY_WRITE, PERMISSION_WRITE);
        }

        void fromDevice(byte[] value) {
            device = true;
            setValue(value);
            device = false;
        }

        @Override
        public boolean setValue(byte[] value) {
            if (!device) {
                written.add(value.clone());
            }
            return super.setValue(value);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }
}
