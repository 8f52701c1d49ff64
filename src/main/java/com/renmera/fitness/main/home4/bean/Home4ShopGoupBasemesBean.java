package com.renmera.fitness.main.home4.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/** The store's social group header (GroupService.getGroupDetailByStore). */
public class Home4ShopGoupBasemesBean extends CommonResponse implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String feedNum;
        private String memberNum;
        private List<MemberListBean> memberList;

        public String getFeedNum() {
            return feedNum;
        }

        public void setFeedNum(String feedNum) {
            this.feedNum = feedNum;
        }

        public String getMemberNum() {
            return memberNum;
        }

        public void setMemberNum(String memberNum) {
            this.memberNum = memberNum;
        }

        public List<MemberListBean> getMemberList() {
            return memberList;
        }

        public void setMemberList(List<MemberListBean> memberList) {
            this.memberList = memberList;
        }

        public static class MemberListBean implements Serializable {
        }
    }
}
