/*
 * Carries a settings list over the event bus. getSettingList never returns null: it substitutes a
 * fresh empty list, which the settings screen ignores.
 */
package com.renmera.fitness.main.course3.event;

import com.renmera.fitness.main.course3.bean.NoticeSettingResponse;

import java.util.ArrayList;
import java.util.List;

public class SettingListEvent {
    private List<NoticeSettingResponse.DataBean.SettingsListBean> settingList;

    public List<NoticeSettingResponse.DataBean.SettingsListBean> getSettingList() {
        // When a list is set, that same list is returned, so changes a receiver makes reach the
        // list the sender passed in.
        return settingList != null ? settingList : new ArrayList<>();
    }

    public void setSettingList(List<NoticeSettingResponse.DataBean.SettingsListBean> settingList) {
        this.settingList = settingList;
    }

    public SettingListEvent(List<NoticeSettingResponse.DataBean.SettingsListBean> settingList) {
        this.settingList = settingList;
    }
}
