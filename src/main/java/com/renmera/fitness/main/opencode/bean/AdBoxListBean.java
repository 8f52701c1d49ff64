/*
 * Holds one advertisement slot as public strings: place ids, concernment, name, subhead, picture
 * URL and link URL; Serializable like the box that lists it.
 */
package com.renmera.fitness.main.opencode.bean;

import java.io.Serializable;

public class AdBoxListBean implements Serializable {

    public String advertisePlaceId;
    public String boxTemplatePlace;
    public String concernment;
    public String linkUrl;
    public String name;
    public String pictureUrl;
    public String subhead;
}
