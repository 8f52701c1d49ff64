package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;

/** Answer to booking a lesson: the booking made. */
public class AppointmentBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /** The booking; its id opens the booked lesson. */
    public static class DataBean {
        private int id;

        public int getId() {
            return id;
        }
    }
}
