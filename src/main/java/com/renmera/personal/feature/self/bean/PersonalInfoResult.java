package com.renmera.personal.feature.self.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 成长圈数据
 */
public class PersonalInfoResult extends CommonResponse {
    /**
     * Null when the response has no data; check it before reading any profile field.
     */
    public PersonalInfo data;

    public class PersonalInfo implements Serializable{
        public String userId; // 用户编号
        public String nickName; // 昵称
        public String cityName; // 城市
        public String headPic; // 用户头像
        /**
         * Int flags (isFollow, isActive) and counts default to 0 when absent, so a missing value
         * reads as "no" or zero.
         */
        public int isFollow; // 是否关注
        public long followNum; // 关注数量
        public long fansNum; // 粉丝数量
        public long feedNum; // 动态数量
        public long praiseNum; // 获赞数量
        public int isActive; // 是否是圈子达人
        public int titleValue; // 达人称号
        public int level; // 会员等级
        public int experience; // 用户成长值
        public String sign; // 个人签名
        /**
         * May be null when the user has no groups or the key is missing.
         */
        public ArrayList<FollowGroup> groupList; // 关注分组
        public String coachNickName; // 教练昵称
        public String coachHeadImg; // 教练头像
        public String coachId; //当前所服务的教练id

        /**
         * An absent sex field leaves 0, which reads as male.
         */
        public int sex;//0：男,1：女 默认是0

    }


    public class FollowGroup implements Serializable{
        public String id; // 分组id
        public String name; // 分组名称
        public String pic; // 动物头像
    }
}
