package com.renmera.fitness.main.course3.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

/**
 * The user's message category settings (queryUserMessageCategorySetting): one switch per category,
 * "1" on and "0" off. The same items go back in saveUserMessageCategorySetting's "settingList".
 */
public class NoticeSettingResponse extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<SettingsListBean> settingsList;

        public List<SettingsListBean> getSettingsList() {
            return settingsList;
        }

        public void setSettingsList(List<SettingsListBean> settingsList) {
            this.settingsList = settingsList;
        }

        public static class SettingsListBean {
            private String messageCategoryId;
            private String name;
            private String describe;
            private String switchSetting;

            public String getMessageCategoryId() {
                return messageCategoryId;
            }

            public void setMessageCategoryId(String messageCategoryId) {
                this.messageCategoryId = messageCategoryId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public String getSwitchSetting() {
                return switchSetting;
            }

            public void setSwitchSetting(String switchSetting) {
                this.switchSetting = switchSetting;
            }
        }
    }
}
