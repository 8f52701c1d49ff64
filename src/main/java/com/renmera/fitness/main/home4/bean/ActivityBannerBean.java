/*
 * Serializable banner data: an image address plus a flag for showing it.
 */
package com.renmera.fitness.main.home4.bean;

import java.io.Serializable;

public class ActivityBannerBean implements Serializable {
    //  图片地址
    public String image;
    //  活动图片是否显示(true:显示, false:不显示)
    public boolean enable;
}
