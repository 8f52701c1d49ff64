package com.renmera.personal.feature.self.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

/**
 * The answer of the push message settings service (MessageSettingService openMessageSwitch and
 * queryUserMessageSettingInfo); no caller reads a setting of it yet.
 */
public class SelfPushSwitchRes extends CommonResponse implements Serializable {

    private SettingInfo data;

    public SettingInfo getData() {
        return data;
    }

    public void setData(SettingInfo data) {
        this.data = data;
    }

    /** The user's message settings. */
    public static class SettingInfo implements Serializable {
    }
}
