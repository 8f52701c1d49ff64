package com.renmera.sns.bean;

import android.text.TextUtils;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The detail of a picture-and-text feed (doc): its text, pictures, publisher, club, topics,
 * praises, address and the goods it links to.
 */
public class FeedDetailBean extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        public String feedId;
        /** The feed's id as the doc service names it (same value as feedId). */
        public String docId;
        /** "0" picture feed, other values for the other kinds the post screen edits. */
        private String feedType;
        private String title;
        private String content;
        /** The pictures as the JSON text of their list. */
        private String feedPicList;
        public int imageNum;
        private FeedArgumentBean ext;
        private long publishTime;
        private int isFollow;
        private int isPraise;
        private int praiseNum;
        private int replyNum;
        /** 0 in review, 8 refused; statusDesribe says why. */
        private int status;
        private String statusDesribe;
        private PublisherBean publisher;
        private GroupBean group;
        private CoachBean coachBean;
        private List<TopicListBean> topicList;
        private List<FeedPraiseListBean> feedPraiseList;
        private PublishAddressBean publishAddress;
        private GoodsInfo goodsInfo;
        public DocDetailBean.Goods goods;
        public int videoDuration;
        public String authorId;
        public String authorName;
        public String authorRole;
        /** Tracking values the feed arrived with. */
        public String spm;
        public String scm;
        public String requestId;
        public String transData;

        public String getFeedId() {
            return feedId;
        }

        public String getFeedType() {
            return feedType;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getFeedPicList() {
            return feedPicList;
        }

        public FeedArgumentBean getExt() {
            return ext;
        }

        public long getPublishTime() {
            return publishTime;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public int getIsPraise() {
            return isPraise;
        }

        public void setIsPraise(int isPraise) {
            this.isPraise = isPraise;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
        }

        public int getReplyNum() {
            return replyNum;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusDesribe() {
            return statusDesribe;
        }

        public PublisherBean getPublisher() {
            return publisher;
        }

        public GroupBean getGroup() {
            return group;
        }

        public CoachBean getCoachBean() {
            return coachBean;
        }

        public List<TopicListBean> getTopicList() {
            return topicList;
        }

        public List<FeedPraiseListBean> getFeedPraiseList() {
            return feedPraiseList;
        }

        public PublishAddressBean getPublishAddress() {
            return publishAddress;
        }

        public GoodsInfo getGoodsInfo() {
            return goodsInfo;
        }

        public DocDetailBean.Goods getGoods() {
            return goods;
        }

        /**
         * A buyer's show: the feed names goods of the mall.
         */
        public boolean hasGoodInfo() {
            return goodsInfo != null && !TextUtils.isEmpty(goodsInfo.marketGoodsId);
        }

        public static class PublisherBean implements Serializable {
            private String id;
            private String name;
            private String pic;
            private String coachNickName;
            private String coachHeadImg;
            /** The publisher's level, shown on the portrait. */
            private int titleValue;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }

            public String getCoachNickName() {
                return coachNickName;
            }

            public String getCoachHeadImg() {
                return coachHeadImg;
            }

            public int getTitleValue() {
                return titleValue;
            }
        }

        public static class GroupBean implements Serializable {
            private String id;
            private String name;
            private String pic;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }
        }

        /**
         * The coach on whose wall the feed was posted; id "0" when none.
         */
        public static class CoachBean implements Serializable {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class TopicListBean implements Serializable {
            private String id;
            private String name;
            public String appExtUrl;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class FeedPraiseListBean implements Serializable {
            /** The praiser's level, shown on the portrait. */
            public int titleValue;
            /** The praiser's user id, for the personal page. */
            private String id;
            private String pic;
            private String coachNickName;
            private String coachHeadImg;

            public String getId() {
                return id;
            }

            public String getPic() {
                return pic;
            }

            public String getCoachNickName() {
                return coachNickName;
            }

            public String getCoachHeadImg() {
                return coachHeadImg;
            }
        }
    }
}
