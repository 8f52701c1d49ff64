/*
 * Holds one feed post with its author, media, counters, topics, group and display settings, mostly
 * as public fields. A few members derive behaviour from those fields. isVideoFeed checks the video
 * data and the size. getShareBean builds a ShareFeedBean from the post's own fields and the
 * current user id the first time it is called and caches it. equals and hashCode identify a feed
 * by feedId alone, so lists and sets treat two objects with the same feedId as the same post.
 */
package com.renmera.storedetail.bean;

import android.text.TextUtils;
import android.util.Log;

import com.common.business.config.HostConfig;
import com.renmera.business.utils.UserSessionUtils;
import com.renmera.sns.bean.PublishAddressBean;

import java.io.Serializable;
import java.util.List;

public class Feed implements Serializable {

    public List<TopicListBean> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TopicListBean> topicList) {
        this.topicList = topicList;
    }

    public GroupBean getGroup() {
        return group;
    }

    public void setGroup(GroupBean group) {
        this.group = group;
    }

    public String feedId;
    public String pic;
    public String content;
    /**
     * getShareBean treats 0 here as "no media" and picks a fixed image instead of pic.
     */
    public int picNum;//图片或者视频的数量
    public String publisher;
    public String headPic;// 用户头像
    public String nickName;// 用户昵称
    public String coachHeadImg;// 教练头像
    public String coachNickName;// 教练昵称
    public int isPraise;// 是否点过赞
    public long praiseNum;// 点赞数量
    /**
     * Topic data; FeedArgumentBean.getShowTitle turns its name into a bracketed title.
     */
    public FeedArgumentBean ext;
    public int type;
    public List<String> picList;
    public String feedPicList;
    public List<TopicListBean> topicList;
    public int isFollow;

    public boolean isHidden; //是否是隐藏的feed
    public int status;//帖子状态
    public String statusDesribe;//帖子描述
    public boolean isRecommended; //是否推荐


    /**
     * Returns false without reading any field.
     */
    public boolean isLeader() {
        return false;
    }

    /**
     * getName returns "" for a null name, while getId and getPic return null as stored.
     */
    public static class TopicListBean implements Serializable {
        private String id;
        private String pic;
        private String name;
        /**
         * Public field with no accessor, unlike the other members of this type.
         */
        public String appExtUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public GroupBean group; //圈子

    public static class GroupBean implements Serializable {
        public String id;
        public String name;
        public String title;
        public String pic;
    }


    /**
     * Null until assigned; UnKnown is a separate explicit value, not the default.
     */
    public FollowFeedUIStyleFromType fromType;

    public enum FollowFeedUIStyleFromType {
        Follow,
        Latest,
        Hot,
        Essence,
        UnKnown
    }

    /**
     * Starts as FEED_NORMAL_TYPE (0); FEED_EMPTY_TYPE (1) is the only other constant declared
     * here.
     */
    public int feedUIType = FEED_NORMAL_TYPE;

    public long replyNum;
    public long publishTime;
    public boolean isEssensial;
    public PublishAddressBean publishAddress;


    public String reason;

    public String title;
    public int width;
    public int height;

    public static final int FEED_NORMAL_TYPE = 0;
    public static final int FEED_EMPTY_TYPE = 1;

    public VideoDto videoDto;


    /**
     * True only when videoDto exists, its videoUrl is neither null nor empty, and width and height
     * are both non-zero; for example, a video with width 720 and height 0 is not treated as a
     * video feed.
     */
    public boolean isVideoFeed() {
        return videoDto != null && !TextUtils.isEmpty(videoDto.videoUrl) && width != 0 && height != 0;
    }


    /**
     * Null until getShareBean runs; it then holds the cached share data.
     */
    public ShareFeedBean share;

    /**
     * Builds the share bean only on the first call and stores it in share, so later calls return
     * the same object even if feedId, content or nickName have changed since. The title is taken
     * from content, and a null nickName yields the literal text null in the content line. The link
     * appends feedId and the current user id as query parameters; for example, feedId 42 and user
     * id 7 give HOST_H5 + "/multiple/community/share.html?feedId=42&userId=7".
     */
    public ShareFeedBean getShareBean() {
        if (share == null) {
            share = new ShareFeedBean();
            share.setFeedId(feedId);
            share.setTitle(content);
            share.setContent("来自" + nickName + "的动态");
            // With picNum 0 the fixed image is used; otherwise pic is used as is, even when it is
            // null.
            if (picNum == 0) {
                share.setPic("https://cdn.example/16038703447753135.jpg");
            } else {
                share.setPic(pic);
            }
            share.setPublisherName(nickName);
            share.setUrl(HostConfig.HOST_H5 + "/multiple/community/share.html" + "?feedId=" + feedId + "&userId=" + UserSessionUtils.getUserId());
        }
        return share;
    }

    public static class ShareFeedBean implements Serializable {

        private String feedId;
        private String title;
        private String content;
        private String pic;
        private String publisherName;
        private String url;
        /**
         * getShareBean never sets this, so it stays 0 unless setShareId is called.
         */
        private int shareId;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFeedId() {
            return feedId;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPublisherName() {
            return publisherName;
        }

        public void setPublisherName(String publisherName) {
            this.publisherName = publisherName;
        }

        public int getShareId() {
            return shareId;
        }

        public void setShareId(int shareId) {
            this.shareId = shareId;
        }
    }

    /**
     * Covers a subset of fields; isFollow, status, title, width, height and videoDto are not
     * printed.
     */
    @Override
    public String toString() {
        return "Feed{" +
                "feedId='" + feedId + '\'' +
                ", pic='" + pic + '\'' +
                ", content='" + content + '\'' +
                ", picNum=" + picNum +
                ", publisher='" + publisher + '\'' +
                ", headPic='" + headPic + '\'' +
                ", nickName='" + nickName + '\'' +
                ", coachNickName='" + coachNickName + '\'' +
                ", coachHeadImg='" + coachHeadImg + '\'' +
                ", isPraise=" + isPraise +
                ", praiseNum=" + praiseNum +
                ", ext=" + ext +
                ", type=" + type +
                ", picList=" + picList +
                ", topicList=" + topicList +
                ", group=" + group +
                ", replyNum=" + replyNum +
                ", publishTime=" + publishTime +
                ", publishAddress=" + publishAddress +
                ", share=" + share +
                '}';
    }

    /**
     * Equal only when the other object is a Feed whose feedId is non-null and matches this feedId;
     * every other field is ignored. Each call writes a debug log line whatever the result.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Feed) {
            Feed f = (Feed) o;
            if (f.feedId != null && f.feedId.equals(feedId)) {
                Log.d("Feed", "equals-->true");
                return true;
            }
        }
        Log.d("Feed", "equals-->false");
        return false;
    }

    /**
     * Matches equals by hashing feedId alone, with 0 for a null id.
     */
    @Override
    public int hashCode() {
        return feedId == null ? 0 : feedId.hashCode();
    }
}
