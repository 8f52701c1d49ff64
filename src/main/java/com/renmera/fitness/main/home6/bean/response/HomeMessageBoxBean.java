package com.renmera.fitness.main.home6.bean.response;

import java.io.Serializable;

/**
 * 首页消息盒子：最新一条推送和是否有未读
 */
public class HomeMessageBoxBean implements Serializable {

    private String code;
    private Data data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private boolean isHasNoReadMessage;
        private LatestMessage latestMessage;

        public boolean isHasNoReadMessage() {
            return isHasNoReadMessage;
        }

        public void setHasNoReadMessage(boolean hasNoReadMessage) {
            isHasNoReadMessage = hasNoReadMessage;
        }

        public LatestMessage getLatestMessage() {
            return latestMessage;
        }

        public void setLatestMessage(LatestMessage latestMessage) {
            this.latestMessage = latestMessage;
        }
    }

    public static class LatestMessage implements Serializable {

        private String boxId;
        private String boxName;
        private String cicon;
        private String content;
        private Long ctime;
        private String extUrl;
        private String id;
        private Integer messageType;
        private String picon;
        private Integer pushTemplateId;
        private Integer sendType;
        private String title;

        public String getBoxId() {
            return boxId;
        }

        public void setBoxId(String boxId) {
            this.boxId = boxId;
        }

        public String getBoxName() {
            return boxName;
        }

        public void setBoxName(String boxName) {
            this.boxName = boxName;
        }

        public String getCicon() {
            return cicon;
        }

        public void setCicon(String cicon) {
            this.cicon = cicon;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public Long getCtime() {
            return ctime;
        }

        public void setCtime(Long ctime) {
            this.ctime = ctime;
        }

        public String getExtUrl() {
            return extUrl;
        }

        public void setExtUrl(String extUrl) {
            this.extUrl = extUrl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Integer getMessageType() {
            return messageType;
        }

        public void setMessageType(Integer messageType) {
            this.messageType = messageType;
        }

        public String getPicon() {
            return picon;
        }

        public void setPicon(String picon) {
            this.picon = picon;
        }

        public Integer getPushTemplateId() {
            return pushTemplateId;
        }

        public void setPushTemplateId(Integer pushTemplateId) {
            this.pushTemplateId = pushTemplateId;
        }

        public Integer getSendType() {
            return sendType;
        }

        public void setSendType(Integer sendType) {
            this.sendType = sendType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
