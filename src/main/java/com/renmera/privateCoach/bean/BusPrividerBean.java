package com.renmera.privateCoach.bean;

import android.os.Bundle;

/**
 * An event of the private coach screens, posted on the event bus: which choice was made (id), its
 * values (bundle) and where it came from (note).
 */
public class BusPrividerBean {
    /** A store was chosen. */
    public static final int STORE_ID = 1;
    /** A time was chosen. */
    public static final int TIME_ID = 2;
    /** Coupons were chosen. */
    public static final int COUPON_ID = 3;
    /** A store to book at was chosen. */
    public static final int APPOINTMENTSTORE_ID = 4;
    /** An appraisal was posted. */
    public static final int EVALUATECOMPLETE = 5;
    /** "Buy now" was pressed. */
    public static final int BUYNOW = 6;
    /** Whether the chosen time can be booked. */
    public static final int IFCANAPPOI = 7;

    private final int id;
    private final Bundle bundle;
    private final String note;

    public BusPrividerBean(int id, Bundle bundle, String note) {
        this.id = id;
        this.bundle = bundle;
        this.note = note;
    }

    public int getId() {
        return id;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public String getNote() {
        return note;
    }
}
