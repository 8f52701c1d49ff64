package com.melsavia.blemidautumn.sport.record.date;

import com.melsavia.blemidautumn.sport.date.DateRecordList;
import com.melsavia.blemidautumn.sport.date.DateStamp;

/**
 * The days a ZG band holds records of (reply 0x88), gathered frame by frame: sub command 0x81
 * starts the list, 0x83 ends it. After the 4-byte head each day is year - 2000, month, day.
 */
public class DateSportManager {
    private static DateSportManager instance;
    private DateRecordList dates = new DateRecordList();

    public static synchronized DateSportManager getInstance() {
        if (instance == null) {
            instance = new DateSportManager();
        }
        return instance;
    }

    public synchronized void setData(byte[] data, byte subCommand) {
        if (subCommand == (byte) 0x81) {
            dates = new DateRecordList();
        }
        int len = Math.min(data[3] & 0xFF, data.length - 4);
        for (int p = 4; p + 3 <= 4 + len; p += 3) {
            DateStamp day = new DateStamp();
            day.year = 2000 + (data[p] & 0xFF);
            day.month = data[p + 1] & 0xFF;
            day.day = data[p + 2] & 0xFF;
            dates.storeDateObject.add(day);
            dates.totalDays++;
        }
    }

    public synchronized DateRecordList getDataDateObject() {
        return dates;
    }
}
