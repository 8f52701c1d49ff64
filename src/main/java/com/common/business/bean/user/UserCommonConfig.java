package com.common.business.bean.user;

import java.io.Serializable;

/**
 * One option of a profile setting (sex, profession, income ...): its id and display name.
 */
public class UserCommonConfig implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
