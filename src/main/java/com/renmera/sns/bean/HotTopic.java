/*
 * Describes a topic by its id, title, text, images, link and feed count.
 */
package com.renmera.sns.bean;

import java.io.Serializable;

public class HotTopic implements Serializable {
    public String id;
    public String title;
    public String content;
    public String pic;
    public String appExtUrl;
    public String iconUrl;

    public long feedNum;

    /**
     * Leaves appExtUrl, iconUrl and feedNum out of the string.
     */
    @Override
    public String toString() {
        return "HotTopic{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", pic='" + pic + '\'' +
                '}';
    }


}
