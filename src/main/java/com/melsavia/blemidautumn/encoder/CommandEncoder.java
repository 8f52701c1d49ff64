package com.melsavia.blemidautumn.encoder;

import com.melsavia.blemidautumn.utils.JsonUtil;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Payloads of the SDK 1 commands ('!', 0xFF, header, length, payload) and the readers of the
 * band's replies to them. Dates go as in setTime: year - 2000, month - 1, day - 1.
 */
public class CommandEncoder {

    /**
     * index, hour, minute, on (b), week days; day is seven '0'/'1' characters, Monday first, and
     * becomes bit 0 (Monday) to bit 6 (Sunday).
     */
    public static byte[] writeAlarm(int index, int hour, int min, int b, String day) {
        int days = 0;
        for (int i = 0; day != null && i < day.length() && i < 7; i++) {
            if (day.charAt(i) == '1') {
                days |= 1 << i;
            }
        }
        return new byte[]{(byte) index, (byte) hour, (byte) min, (byte) b, (byte) days};
    }

    public static byte[] readAlarm(int index) {
        return new byte[]{(byte) index};
    }

    /** 0 (add; 1 clears all, 2 deletes one), the date and time, then the name in UTF-8. */
    public static byte[] setSchedule(int year, int month, int day, int hour, int minute, String names) {
        byte[] name = names == null ? new byte[0] : names.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[6 + name.length];
        out[0] = 0;
        out[1] = (byte) (year - 2000);
        out[2] = (byte) (month - 1);
        out[3] = (byte) (day - 1);
        out[4] = (byte) hour;
        out[5] = (byte) minute;
        System.arraycopy(name, 0, out, 6, name.length);
        return out;
    }

    public static byte[] readScheduleInfo() {
        return new byte[0];
    }

    /** The day (0 today, 1 yesterday ...) whose heart rate is asked for. */
    public static byte[] syncHeartRateHourData(int day) {
        return new byte[]{(byte) day};
    }

    public static byte[] syncHeartRateSegmentData(int day) {
        return new byte[]{(byte) day};
    }

    /** Reply 0x15: index, hour, minute, on, week days. */
    public static String parseAlarmClock(byte[] data) {
        Map<String, Object> alarm = new LinkedHashMap<>();
        alarm.put("index", value(data, 0));
        alarm.put("hour", value(data, 1));
        alarm.put("minute", value(data, 2));
        alarm.put("enable", value(data, 3));
        alarm.put("weekDays", value(data, 4));
        return JsonUtil.toJson(alarm);
    }

    /** Reply 0x1E: a schedule as setSchedule sends it, without the leading operation. */
    public static String parseSchedule(byte[] data) {
        Map<String, Object> schedule = new LinkedHashMap<>();
        schedule.put("year", value(data, 0) + 2000);
        schedule.put("month", value(data, 1) + 1);
        schedule.put("day", value(data, 2) + 1);
        schedule.put("hour", value(data, 3));
        schedule.put("minute", value(data, 4));
        int len = Math.max(0, Math.min(data[3] & 0xFF, data.length - 4) - 5);
        schedule.put("name", new String(data, 9, Math.max(0, Math.min(len, data.length - 9)), StandardCharsets.UTF_8));
        return JsonUtil.toJson(schedule);
    }

    /** Reply 0x1D: the result of a schedule change, 0 for success. */
    public static String parseSetScheduleResponse(byte[] data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("result", value(data, 0));
        return JsonUtil.toJson(result);
    }

    /** Payload byte i (after the 4-byte head), unsigned; -1 past the end. */
    private static int value(byte[] data, int i) {
        return 4 + i < data.length ? data[4 + i] & 0xFF : -1;
    }
}
