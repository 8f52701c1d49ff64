/*
 * Describes a feed in a followed timeline: who posted it, its text, pictures, topics, praise and
 * reply counts, publish time, address, circle and extra arguments. The class and its nested Topic
 * and Group types implement Serializable. Topic and Group are inner, non-static classes, so each
 * instance holds a reference to its enclosing FollowFeed and needs one to be created. The toString
 * lists most fields for logging, with picList expanded through Arrays.toString.
 */
package com.renmera.sns.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class FollowFeed implements Serializable {

    /**
     * publisher : 发布者的Id (可以是教练或者是普通用户)
     * feedId : feed的id
     * content : feed的文本内容
     * picList : feed的图片列表
     * topicList : feed的话题列表
     * publishTime : 发布的时间（时间戳格式）
     */

    public String publisher;
    /**
     * Picture and name shown for a plain poster; the two coach fields below hold the coach
     * versions.
     */
    public String headPic;
    public String nickName;
    public String coachHeadImg;
    public String coachNickName;
    public String feedId;
    public String content;
    public String[] picList;
    public ArrayList<Topic> topicList;
    /**
     * isPraise : 是否被点赞
     * praiseNum : 点赞个数
     * replyNum : 回答个数
     * publishAddress : 发布地址
     * group : 发布所属圈子
     */

    public int isPraise;
    public long praiseNum;
    public long replyNum;
    public long publishTime;
    public PublishAddressBean publishAddress;
    public Group group;
    public FeedArgumentBean ext;

    /**
     * Non-static inner class, so each Topic carries a hidden reference to its enclosing FollowFeed
     * and is serialized together with it.
     */
    public class Topic implements Serializable {
        /**
         * id : 话题的id
         * title : 话题的内容
         */

        public String id;
        public String title;
        public String appExtUrl;

        /**
         * Leaves appExtUrl out of the string.
         */
        @Override
        public String toString() {
            return "Topic{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }
    }

    public class Group implements Serializable {
        /**
         * id : 圈子的id
         * name : 圈子的名字
         */

        public String id;
        public String name;

        @Override
        public String toString() {
            return "Group{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }



    /**
     * Omits the coach picture, coach nickname and ext; picList prints its elements, or the text
     * null when the array is null.
     */
    @Override
    public String toString() {
        return "FollowFeed{" +
                "publisher='" + publisher + '\'' +
                ", headPic='" + headPic + '\'' +
                ", nickName='" + nickName + '\'' +
                ", feedId='" + feedId + '\'' +
                ", content='" + content + '\'' +
                ", picList=" + Arrays.toString(picList) +
                ", topicList=" + topicList +
                ", isPraise=" + isPraise +
                ", praiseNum=" + praiseNum +
                ", replyNum=" + replyNum +
                ", publishTime=" + publishTime +
                ", publishAddress=" + publishAddress +
                ", group=" + group +
                '}';
    }

}
