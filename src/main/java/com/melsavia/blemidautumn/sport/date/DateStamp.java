/*
 * Holds one date; toString prints it without zero padding, so month 3 prints as 3.
 */
package com.melsavia.blemidautumn.sport.date;

public class DateStamp {
    public long year;
    public int month;
    public int day;

    @Override
    public String toString() {
        return "" + String.format(" date: %d-%d-%d ", year, month, day);
    }
}
