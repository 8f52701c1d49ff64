package com.melsavia.blemidautumn.sport.parser;

import com.melsavia.blemidautumn.model.sport.record.SportRecord;
import com.melsavia.blemidautumn.record.typea.TypeARecordParser;
import com.melsavia.blemidautumn.utils.JsonUtil;

/**
 * Sport details of the SDK 1 bands. Reply 0x51 is one sport: after the 4-byte head, year - 2000,
 * month, day, its number (the "now add" of 0x51), 1 if it is the last one, the sport type, start
 * and end (minutes of the day, 2 bytes each), energy (tenths of kcal, 2 bytes), then five heart
 * rate zones of time (minutes, 2 bytes), calories (tenths, 2 bytes) and mean heart rate (1 byte).
 * Multi-byte values are big-endian.
 */
public class DetailParser {
    private static final int ZONES_AT = 12;
    private static final int ZONE_LEN = 5;

    public static SportRecord readDetail(byte[] data) {
        int[] v = TypeARecordParser.values(data, 4);
        if (v.length < ZONES_AT + 5 * ZONE_LEN) {
            return null;
        }
        SportRecord r = new SportRecord();
        r.setYear(v[0] + 2000);
        r.setMonth(v[1]);
        r.setDay(v[2]);
        r.setNowAdd51(v[3]);
        r.setLast(v[4] == 1);
        r.setType(v[5]);
        r.setStart_time(v[6] << 8 | v[7]);
        r.setEnd_time(v[8] << 8 | v[9]);
        r.setEnergy((v[10] << 8 | v[11]) / 10f);
        int[] time = new int[5];
        float[] kcal = new float[5];
        int[] hr = new int[5];
        for (int z = 0; z < 5; z++) {
            int p = ZONES_AT + z * ZONE_LEN;
            time[z] = v[p] << 8 | v[p + 1];
            kcal[z] = (v[p + 2] << 8 | v[p + 3]) / 10f;
            hr[z] = v[p + 4];
        }
        r.setR1Time(time[0]);
        r.setR2Time(time[1]);
        r.setR3Time(time[2]);
        r.setR4Time(time[3]);
        r.setR5Time(time[4]);
        r.setR1calorie(kcal[0]);
        r.setR2calorie(kcal[1]);
        r.setR3calorie(kcal[2]);
        r.setR4calorie(kcal[3]);
        r.setR5calorie(kcal[4]);
        r.setR1Hr(hr[0]);
        r.setR2Hr(hr[1]);
        r.setR3Hr(hr[2]);
        r.setR4Hr(hr[3]);
        r.setR5Hr(hr[4]);
        return r;
    }

    /** The sport of reply 0x51 as JSON; "null" for a short frame. */
    public static String parseDetail(byte[] data) {
        return JsonUtil.toJson(readDetail(data));
    }

    /** Reply 0x53, the day's values hour by hour. */
    public static String parseHour(byte[] data) {
        return TypeARecordParser.toJson("hour", data);
    }
}
