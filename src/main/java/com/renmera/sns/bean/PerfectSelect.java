/*
 * Describes one selected entry by its id, name, picture URL and link URL; toString prints all four
 * fields.
 */
package com.renmera.sns.bean;

import java.io.Serializable;

public class PerfectSelect implements Serializable {
    public String id;
    public String name;
    public String picUrl;
    public String linkUrl;

    @Override
    public String toString() {
        return "PerfectSelect{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                '}';
    }
}
