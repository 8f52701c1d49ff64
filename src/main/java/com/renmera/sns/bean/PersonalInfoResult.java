/*
 * Response for a user's profile. Its data carries identity, coach names and picture, city, counts
 * of follows, fans, praise and feeds, followed topics and circles, signature, activity, follow
 * state, level, experience and title. Both nested types are inner, non-static classes, so each
 * instance keeps a reference to its enclosing PersonalInfoResult.
 */
package com.renmera.sns.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonalInfoResult extends CommonResponse {

    public PersonalInfo data;


    public class PersonalInfo implements Serializable {

        public String userId;
        public String nickName;
        public String headPic;
        public int sex;
        public String cityName;
        public String coachId;
        public List<HotTopic> topicList;
        public long followNum;  //关注
        public long fansNum;  //粉丝
        public long praiseNum; //赞
        public String coachNickName;
        public String coachHeadImg;
        public long feedNum;
        public ArrayList<FollowGroup> groupList; //关注圈子列表
        public String sign; //个性签名
        public int isActive; //是否超级活跃
        public int isFollow; //是否已经关注
        public int level; //VIP等级
        public int experience; //经验值
        public int titleValue; //称号
    }


    public class FollowGroup implements Serializable{

        public String id;
        public String name;
        public String pic;
    }
}
