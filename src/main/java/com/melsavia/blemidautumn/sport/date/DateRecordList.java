/*
 * Gathers DateStamp entries with a separate day count and prints them as one string.
 */
package com.melsavia.blemidautumn.sport.date;

import java.util.ArrayList;
import java.util.List;

public class DateRecordList {
    public List<DateStamp> storeDateObject = new ArrayList<DateStamp>();
    public int totalDays;


    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(String.format("total days:%d ", totalDays));
        // The loop runs to totalDays, not the list size. With 2 entries and totalDays 3, the third
        // get throws IndexOutOfBoundsException; with totalDays 1, only the first entry is printed.
        for (int i = 0; i < totalDays; i++) {
            stringBuffer.append(storeDateObject.get(i).toString());
        }
        return "" + stringBuffer.toString();
    }
}
