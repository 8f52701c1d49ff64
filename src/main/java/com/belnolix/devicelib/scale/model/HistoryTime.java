package com.belnolix.devicelib.scale.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The time of a history record or of the scale's clock.
 */
public class HistoryTime {
    private long time;

    public HistoryTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "HistoryTime{" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time)) + "}";
    }
}
