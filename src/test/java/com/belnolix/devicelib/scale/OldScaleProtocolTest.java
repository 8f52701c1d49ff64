package com.belnolix.devicelib.scale;

import static com.belnolix.devicelib.GattLink.bytes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belnolix.devicelib.GattLink;
import com.belnolix.devicelib.base.entity.BaseDevice;
import com.belnolix.devicelib.base.entity.DeviceType;
import com.belnolix.devicelib.scale.api.ScaleManager;
import com.belnolix.devicelib.scale.control.ScaleDevice;
import com.belnolix.devicelib.scale.listener.ScaleDataListener;
import com.belnolix.devicelib.scale.listener.ScaleResultListener;
import com.belnolix.devicelib.scale.listener.UserListListener;
import com.belnolix.devicelib.scale.model.ScaleInfo;
import com.belnolix.devicelib.scale.model.UserInfo2;
import com.belnolix.devicelib.scale.model.FatData;
import com.belnolix.devicelib.scale.model.HistoryDataInfo;
import com.belnolix.devicelib.scale.protocol2.ScaleProtocol;
import com.belnolix.devicelib.scale.useredit.ScaleSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The old scale protocol (protocol type 2): FE frames out on FC23, FD frames in on FC22. */
@RunWith(RobolectricTestRunner.class)
public class OldScaleProtocolTest {
    private static final String MAC = "AA:BB:CC:DD:EE:41";
    private static final String IN = "0000fc22-0000-1000-8000-00805f9b34fb";
    private static final String OUT = "0000fc23-0000-1000-8000-00805f9b34fb";
    private final List<Object> results = new ArrayList<>();

    @After
    public void tearDown() {
        ScaleManager.getInstance().setScaleInfoCallBack(null);
        ScaleManager.getInstance().setScaleUserInfoCallBack(null);
        ScaleManager.getInstance().setOldScaleDataListener(null);
        ScaleManager.getInstance().disconnect(true);
        ScaleManager.getInstance().setProtocolType(1);
    }

    /** A device frame: FD, length, the values and the sum. */
    private static byte[] frame(int... values) {
        byte[] f = new byte[values.length + 3];
        f[0] = (byte) 0xFD;
        f[1] = (byte) f.length;
        int sum = 0xFD + f.length;
        for (int i = 0; i < values.length; i++) {
            f[i + 2] = (byte) values[i];
            sum += values[i] & 0xFF;
        }
        f[f.length - 1] = (byte) sum;
        return f;
    }

    private GattLink connect() {
        GattLink.initLib();
        ScaleManager manager = ScaleManager.getInstance();
        manager.setProtocolType(2);
        manager.setOldScaleDataListener(new ScaleDataListener() {
            @Override
            public void onHistoryDataChange(String address, HistoryDataInfo historyResult) {
                results.add(historyResult);
            }

            @Override
            public void onStableWeightData(String address, double weight) {
                results.add(weight);
            }

            @Override
            public void onFatDataChange(String address, FatData fatData) {
                results.add(fatData);
            }
        });
        ScaleSettings settings = new ScaleSettings();
        settings.setUnit(ScaleSettings.SCALE_UNIT_LB);
        settings.setHeight(175);
        settings.setAge(30);
        settings.setSex(1);
        manager.connectDevice(new BaseDevice(DeviceType.Scale, MAC, "scale"), settings);
        return new GattLink(MAC).up(new ScaleDevice().getUUIDMap());
    }

    @Test
    public void aUserListLongerThanThreeGoesOutThreeUsersToAPacket() {
        List<UserInfo2> users = new ArrayList<>();
        for (int id = 1; id <= 4; id++) {
            UserInfo2 user = new UserInfo2(170 + id, 30, 1);
            user.setId(id);
            users.add(user);
        }
        List<byte[]> packets = ScaleProtocol.protocol_1_2_synUserInfo(users);
        assertEquals(2, packets.size());
        assertArrayEquals(bytes(4, 174, 30, 1, 0, 0, 0, 0), java.util.Arrays.copyOfRange(packets.get(1), 4, 12));
    }

    @Test
    public void settingsGoOutOneByOneEachAfterTheScaleAcknowledgesThePrevious() {
        GattLink link = connect();
        List<byte[]> out = link.written(OUT);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, out.size());
        assertArrayEquals(bytes(0xFE, 0x08, 0x01), java.util.Arrays.copyOf(out.get(0), 3));
        // not acknowledged: the time is sent again after 500 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, out.size());

        link.notify(IN, frame(0x64, 0x01));
        GattLink.idle();
        assertArrayEquals(bytes(0xFE, 0x05, 0x03, 0x01, 0x07), out.get(2));
        link.notify(IN, frame(0x64, 0x03));
        GattLink.idle();
        // the user list: id 0xFF (none yet), height, age, sex, padded to three users
        assertArrayEquals(bytes(0xFE, 0x11, 0x02, 0x11, 0xFF, 175, 30, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0xEF), out.get(3));
        link.notify(IN, frame(0x64, 0x02));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // everything acknowledged: the time goes out no more, nothing else is resent
        assertEquals(4, out.size());
    }

    @Test
    public void weightFatAndHistoryFramesAreParsedAndAcknowledged() {
        GattLink link = connect();
        link.notify(IN, frame(0x02, 0x02, 0x8F));
        assertEquals(65.5, (Double) results.get(0), 1e-4);
        assertArrayEquals(bytes(0xFE, 0x05, 0x64, 0x02, 0x69), link.lastWritten());

        int[] body = {1, 175, 30, 1, 0x02, 0x8F, 0, 0x00, 0xD2, 0x02, 0x26, 0x00, 0x1E, 0x01, 0xC2, 0x05, 0xDC, 0x00, 0xD6, 0x00, 0x07};
        int[] fat = new int[body.length + 2];
        fat[0] = 0x03;
        fat[1] = 0x11;
        System.arraycopy(body, 0, fat, 2, body.length);
        link.notify(IN, frame(fat));
        FatData data = (FatData) results.get(1);
        assertEquals(21.0f, data.getFat(), 1e-4);
        assertEquals(55.0f, data.getWater(), 1e-4);
        assertEquals(3.0f, data.getBone(), 1e-4);
        assertEquals(45.0f, data.getMuscle(), 1e-4);
        assertEquals(1500, data.getBmr());
        assertEquals(21.4f, data.getBmi(), 1e-4);
        assertEquals(7, data.getVisceralFat());
        assertEquals(65.5f, data.getUser().getWeight(), 1e-4);
        assertEquals(175, data.getUser().getHeight());

        // history in two packets; 0x10 (nibbles differ) is not the last one
        int[] first = new int[2 + 4 + 10];
        first[0] = 0x07;
        first[1] = 0x10;
        long local = 1_600_000_000L;
        first[2] = (int) (local >> 24);
        first[3] = (int) (local >> 16);
        first[4] = (int) (local >> 8);
        first[5] = (int) local;
        System.arraycopy(body, 0, first, 6, 10);
        int[] second = new int[2 + 11];
        second[0] = 0x07;
        second[1] = 0x22;
        System.arraycopy(body, 10, second, 2, 11);
        link.notify(IN, frame(first));
        assertEquals(2, results.size());
        link.notify(IN, frame(second));
        HistoryDataInfo history = (HistoryDataInfo) results.get(2);
        assertNotNull(history.getHistoryData());
        assertEquals(1500, history.getHistoryData().getBmr());
        assertEquals((local - com.belnolix.devicelib.log.TimeUtil.getZoneOffset()) * 1000, history.getHistoryTime().getTime());
    }

    @Test
    public void deviceInfoAndUserListReachTheirListenersAndTheScaleUserIsClaimed() {
        GattLink link = connect();
        ScaleManager manager = ScaleManager.getInstance();
        manager.setScaleInfoCallBack(new ScaleResultListener() {
            @Override
            public void onSucess(ScaleInfo result) {
                results.add(result);
            }
        });
        manager.setScaleUserInfoCallBack(new UserListListener() {
            @Override
            public void onSucess(List<UserInfo2> userList) {
                results.add(userList);
            }

            @Override
            public void onSuccessGetID(String address, int userId) {
                results.add(address + " id " + userId);
            }
        });
        // battery 80, unit 0, type 1, version text up to the comma, then from two bytes past it
        link.notify(IN, frame(0x04, 80, 0, 1, 'V', '1', ',', 'X', 'B', '2', '0', '2', '4', '0', '1'));
        ScaleInfo info = (ScaleInfo) results.get(0);
        assertEquals(80, info.getElectric());
        assertEquals(1, info.getType());
        assertEquals("V1B202401", info.getSoftwareVersion());

        // the scale's users (id, height, age, sex), ended by id 0; 0x11: last packet
        link.notify(IN, frame(0x05, 0x11, 3, 180, 40, 1, 0, 0, 0, 0));
        List<?> users = (List<?>) results.get(1);
        assertEquals(1, users.size());
        assertEquals(MAC + " id 3", results.get(2));
        GattLink.idle();
        // the user is written back under its id with edit type 2
        List<byte[]> out = link.written(OUT);
        byte[] edit = out.get(out.size() - 1);
        assertArrayEquals(bytes(0xFE, 0x09, 0x05, 0x02, 3, 180, 40, 1), java.util.Arrays.copyOf(edit, 8));
    }
}
