/*
 * Wraps one int with a setter to change it; the no-argument constructor leaves it at 0.
 */
package com.renmera.fitness.main.course3.detail.bean.request;

public class IntDataBean {

    private int data;

    public int getData() {
        return data;
    }

    public IntDataBean() {
    }

    public IntDataBean(int data) {
        this.data = data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
