package com.renmera.fitness.main.opencode.bean;

/**
 * 扫码开门请求体
 */
public class OpenDoorStatusRequest {

    private String code;
    private Location location;
    private String user_id;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public static class Location {
    }
}
