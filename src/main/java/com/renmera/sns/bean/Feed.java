/*
 * Serializable model of one feed post and its nested topic, group and share types. Equality and
 * hash are keyed only on feedId, so two objects with the same id count as one in sets and list
 * searches. isVideoFeed decides video display from the video object and the size. getShareBean
 * returns the server-supplied share data or builds it once from the feed's own fields and caches
 * it.
 */
package com.renmera.sns.bean;

import android.text.TextUtils;
import android.util.Log;

import com.common.business.config.HostConfig;
import com.renmera.business.utils.UserSessionUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Feed流数据模型
 */
public class Feed implements Serializable {

  public static final int FEED_NORMAL_TYPE = 0;// 正常类型的Feed
  public static final int FEED_EMPTY_TYPE = 1;// 站位Feed

  public FollowFeedUIStyleFromType fromType;
  public int feedUIType;
  public String feedId;
  public String pic;
  public String content;
  public int picNum;
  public int width;
  public int height;
  public String publisher;
  public String headPic;
  public String nickName;
  public String coachNickName;
  public String coachHeadImg;
  public int isPraise;
  public long praiseNum;
  public FeedArgumentBean ext;
  public int type;
  public List<String> picList;
  public int videoDuration;
  public String feedPicList;
  //是否关注
  public int isFollow;
  public List<TopicListBean> topicList;
  public GroupBean group;
  public String reason;
  public long replyNum;
  public long publishTime;
  public String requestId;
  public String scm;
  public int status;
  public String statusDesribe; //Feed状态描述
  public boolean isRecommended; //是否是推荐feed
  public boolean isEssensial; //是否是官方精华
  public PublishAddressBean publishAddress;
  public ShareFeedBean share;
  public String title;
  public String authorRole;
  public VideoDto videoDto;//feed的视频对象
  public DocDetailBean.Goods goods;
  public boolean isHidden; //是否被隐藏（社团管理员操作）
  public String transData;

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

  /**
   * Needs a non-empty video URL and a nonzero width and height; a feed with a URL but width 0 is
   * not treated as video.
   */
  public boolean isVideoFeed() {
    if (videoDto != null && !TextUtils.isEmpty(videoDto.videoUrl) && width != 0 && height != 0) {
      return true;
    }

    return false;
  }

  /**
   * When share is null it is built once and stored, so later calls return the same object even if
   * content or nickName change afterwards. A picNum of 0 selects the fixed default image, and the
   * URL carries feedId and the current user id as query parameters.
   */
  public ShareFeedBean getShareBean() {
    if (share == null) {
      share = new ShareFeedBean();
      share.feedId = feedId;
      share.title = content;
      share.content = "来自" + nickName + "的动态";
      if (picNum == 0) {
        //无图
        share.pic = "https://cdn.example/16038703447753135.jpg";
      } else {
        share.pic = pic;
      }
      share.publisherName = nickName;
      share.url = HostConfig.HOST_H5 + "/multiple/community/share.html?feedId=" + feedId + "&userId=" + UserSessionUtils.getUserId();
    }
    return share;
  }

  /**
   * Matches on a non-null, equal feedId only. A null feedId never matches, so such a feed compares
   * unequal to every feed, including one with the same fields. Each call writes a debug log line.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj instanceof Feed) {
      String otherFeedId = ((Feed) obj).feedId;
      if (otherFeedId != null && otherFeedId.equals(feedId)) {
        Log.d("Feed", "equals-->true");
        return true;
      }
    }
    Log.d("Feed", "equals-->false");
    return false;
  }

  /**
   * Kept consistent with equals: it hashes feedId and returns 0 when feedId is null.
   */
  @Override
  public int hashCode() {
    return feedId != null ? feedId.hashCode() : 0;
  }

  public boolean isLeader() {
    return false;
  }

  /**
   * Topic tag of a feed; getName returns an empty string for a null name.
   */
  public static class TopicListBean implements Serializable {
    private String id;
    private String name;
    private String pic;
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
      if (name == null) {
        return "";
      }
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }
  }


  public static class GroupBean implements Serializable {
    public String id;
    public String name;
    public String title;
    public String pic;
  }

  /**
   * Share data holder filled either by getShareBean or from response data; getShareBean never sets
   * shareId, so it stays 0 on that path.
   */
  public static class ShareFeedBean implements Serializable {
    private String url;
    private String feedId;
    private String title;
    private String content;
    private String pic;
    private String publisherName;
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


  //feed流来源
  public static enum FollowFeedUIStyleFromType {
    Follow, //关注
    Latest, //最新
    Hot, //热门
    Essence, //精华
    UnKnown
  }

  /**
   * Prints a subset of the fields; share appears as null until getShareBean or the response has
   * filled it.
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
}
