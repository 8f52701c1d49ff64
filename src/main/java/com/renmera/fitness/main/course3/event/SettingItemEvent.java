/*
 * Wraps one settings item; the settings screen handles it by sending that item's switch value to
 * the recommendation endpoint, whichever item it is.
 */
package com.renmera.fitness.main.course3.event;

import com.renmera.fitness.main.course3.bean.NoticeSettingResponse;

public class SettingItemEvent {
    private NoticeSettingResponse.DataBean.SettingsListBean item;

    public SettingItemEvent(NoticeSettingResponse.DataBean.SettingsListBean item) {
        this.item = item;
    }

    public NoticeSettingResponse.DataBean.SettingsListBean getItem() {
        return item;
    }

    public void setItem(NoticeSettingResponse.DataBean.SettingsListBean item) {
        this.item = item;
    }
}
