package com.melsavia.blemidautumn.protocol;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Alarm and schedule tables of a ZG band: 16 bytes an entry, sent in 16-byte slices.
 */
public class CommandProtocol {
    public static final int ENTRY_LEN = 16;

    /** An alarm: its number, on/off, time and the week days it repeats (bit 0 Monday .. bit 6 Sunday). */
    public static class AlarmClock {
        public int index;
        public boolean enable;
        public int hour;
        public int minute;
        public int weekDays;
    }

    /** A schedule entry: date, time and a text of up to 10 bytes (UTF-8). */
    public static class Schedule {
        public int year;
        public int month;
        public int day;
        public int hour;
        public int minute;
        public String text;
    }

    /** index, on, hour, minute, week days, zeros. */
    public static byte[] writeAlarmZG(List<AlarmClock> alarms) {
        byte[] out = new byte[alarms.size() * ENTRY_LEN];
        for (int i = 0; i < alarms.size(); i++) {
            AlarmClock a = alarms.get(i);
            int p = i * ENTRY_LEN;
            out[p] = (byte) a.index;
            out[p + 1] = (byte) (a.enable ? 1 : 0);
            out[p + 2] = (byte) a.hour;
            out[p + 3] = (byte) a.minute;
            out[p + 4] = (byte) a.weekDays;
        }
        return out;
    }

    /** year - 2000, month, day, hour, minute, text length, text. */
    public static byte[] writeScheduleZG(List<Schedule> schedules) {
        byte[] out = new byte[schedules.size() * ENTRY_LEN];
        for (int i = 0; i < schedules.size(); i++) {
            Schedule s = schedules.get(i);
            int p = i * ENTRY_LEN;
            out[p] = (byte) (s.year - 2000);
            out[p + 1] = (byte) s.month;
            out[p + 2] = (byte) s.day;
            out[p + 3] = (byte) s.hour;
            out[p + 4] = (byte) s.minute;
            byte[] text = s.text == null ? new byte[0] : s.text.getBytes(StandardCharsets.UTF_8);
            int len = Math.min(text.length, ENTRY_LEN - 6);
            out[p + 5] = (byte) len;
            System.arraycopy(text, 0, out, p + 6, len);
        }
        return out;
    }

    /** The request of the alarm table. */
    public static byte[] readAlarmClock() {
        return new byte[]{0};
    }
}
