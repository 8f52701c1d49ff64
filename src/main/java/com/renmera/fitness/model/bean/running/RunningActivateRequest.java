package com.renmera.fitness.model.bean.running;

/**
 * Activating a treadmill from its QR code (device, expiry, signature) for the signed-in user.
 */
public class RunningActivateRequest {

    private String user_id;
    private String device_id;
    private String utc_timeout;
    private String sign;
    private String sso_token;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getUtc_timeout() {
        return utc_timeout;
    }

    public void setUtc_timeout(String utc_timeout) {
        this.utc_timeout = utc_timeout;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSso_token() {
        return sso_token;
    }

    public void setSso_token(String sso_token) {
        this.sso_token = sso_token;
    }
}
