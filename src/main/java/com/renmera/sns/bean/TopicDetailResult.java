/*
 * Holds a topic's detail: text, picture, follow state, member list, follow and feed counts, goods
 * and share link.
 */
package com.renmera.sns.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class TopicDetailResult implements Serializable {
    public TopicDetail data;

    public class TopicDetail implements Serializable {
        public String id;
        public String title;
        public String content;
        public String pic;
        public int isFollow;
        public ArrayList<Member> memberList;
        public long followNum;
        public long feedNum;
        public GoodsInfo goodsInfo; //商品详情
        public String shareUrl;

        /**
         * True only when goods exist and carry a non-empty marketGoodsId; goods whose
         * marketGoodsId is null give false.
         */
        public boolean isBuyerShow() {
            return (goodsInfo != null && !TextUtils.isEmpty(goodsInfo.marketGoodsId));
        }
    }

    /**
     * Inner class holding a member's user and coach names and pictures.
     */
    public class Member implements Serializable {
        public String userId;
        public String nickName;
        public String headPic;
        public String coachNickName;
        public String coachHeadImg;
    }
}
