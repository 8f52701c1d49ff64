/*
 * Holds one PunctualShareResult.HappyCardConf as data; unlike the other response types here, it
 * does not extend CommonBean.
 */
package com.renmera.fitness.main.punctual.bean;

public class PunctualShareWrapper {
    PunctualShareResult.HappyCardConf data;

    public PunctualShareResult.HappyCardConf getData() {
        return data;
    }

    public void setData(PunctualShareResult.HappyCardConf data) {
        this.data = data;
    }
}
