package com.melsavia.blemidautumn.bluetooth.model;

/**
 * The firmware query's replies of a ZG band, read into its settings: 0x01 gives block d1, 0x02
 * block d2 and 0x83 block d3 (see DeviceSetting for the positions). Kept between the replies.
 */
public class FirmwareInfo extends DeviceSetting {
    private static FirmwareInfo instance;

    public static synchronized FirmwareInfo getInstance() {
        if (instance == null) {
            instance = new FirmwareInfo();
        }
        return instance;
    }

    private static int u(byte[] d, int i) {
        return i < d.length ? d[i] & 0xFF : 0;
    }

    public void init_01_data(byte[] data) {
        setD1(data.clone());
        setUnitSet((byte) u(data, 4));
        setWeight(u(data, 5));
        setWalkStride(u(data, 6));
        setRunStride(u(data, 7));
        setStepsOnceday(u(data, 8) | u(data, 9) << 8);
        setCalorieOnceday(u(data, 10) | u(data, 11) << 8);
        setDistanceOnceday(u(data, 12));
        setComingCallEnable(u(data, 16));
        setComingCallStartHour(u(data, 17));
        setComingCallEndHour(u(data, 18));
        setComingCallRing(u(data, 19));
    }

    public void init_82_data(byte[] data) {
        setD2(data.clone());
        setMessageEnable(u(data, 4));
        setMessageStartHour(u(data, 5));
        setMessageEndHour(u(data, 6));
        setMessageRing(u(data, 7));
        setQuietHeartEnable(u(data, 8));
        setQuietHeartStartHour(u(data, 9));
        setQuietHeartEndHour(u(data, 10));
        setHeartAlarmEnable(u(data, 11));
        setHighHeartAlarm(u(data, 12));
        setLowHeartAlarm(u(data, 13));
        setHeartRing(u(data, 14));
        setSitLongAlarmEnable(u(data, 15));
        setSitlongStartHour(u(data, 16));
        setSitlongEndHour(u(data, 17));
        setSitlongRing(u(data, 18));
        setRollEnable(u(data, 19));
    }

    public void init_83_data(byte[] data) {
        setD3(data.clone());
        setRollStartHour(u(data, 4));
        setRollEndHour(u(data, 5));
        setWatchSelect(u(data, 6));
    }
}
