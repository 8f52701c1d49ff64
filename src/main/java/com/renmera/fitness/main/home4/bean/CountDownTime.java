package com.renmera.fitness.main.home4.bean;

/**
 * A count-down split into hours, minutes and seconds, each as shown (two digits).
 */
public class CountDownTime {

    private String hour;
    private String minute;
    private String second;

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }
}
