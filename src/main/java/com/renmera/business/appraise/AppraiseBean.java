package com.renmera.business.appraise;

import java.io.Serializable;
import java.util.List;

/**
 * One appraisal of a course, coach or store: who wrote it, the score and text, its tags, pictures
 * and video, and the reply to it. innerMediaBeans is filled on the app side (video first, then the
 * pictures) for the media grid.
 */
public class AppraiseBean implements Serializable {

    private String userAvatar;
    private String userNickname;
    private String content;
    private String score;
    private long appraiseTime;
    private List<AppraiseTag> tagList;
    private List<String> imageList;
    private List<VideoBean> videoList;
    private ReplyAppraise replyAppraise;

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public long getAppraiseTime() {
        return appraiseTime;
    }

    public void setAppraiseTime(long appraiseTime) {
        this.appraiseTime = appraiseTime;
    }

    public List<AppraiseTag> getTagList() {
        return tagList;
    }

    public void setTagList(List<AppraiseTag> tagList) {
        this.tagList = tagList;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public List<VideoBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoBean> videoList) {
        this.videoList = videoList;
    }

    public ReplyAppraise getReplyAppraise() {
        return replyAppraise;
    }

    public void setReplyAppraise(ReplyAppraise replyAppraise) {
        this.replyAppraise = replyAppraise;
    }

    private transient List<InnerMediaBean> innerMediaBeans;

    public List<InnerMediaBean> getInnerMediaBeans() {
        return innerMediaBeans;
    }

    public void setInnerMediaBeans(List<InnerMediaBean> innerMediaBeans) {
        this.innerMediaBeans = innerMediaBeans;
    }

    /** A tag the writer picked, with its icon. */
    public static class AppraiseTag implements Serializable {
        private String tagName;
        private String icon;

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

    }

    /** A video: its cover picture and its url. */
    public static class VideoBean implements Serializable {
        private String imageUrl;
        private String videoUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

    }

    /** The reply: who answered (evaluatorType 3 is the store or coach side) and what. */
    public static class ReplyAppraise implements Serializable {
        private String avatar;
        private String evaluatorName;
        private int evaluatorType;
        private String evaluatorTypeDescription;
        private String content;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getEvaluatorName() {
            return evaluatorName;
        }

        public void setEvaluatorName(String evaluatorName) {
            this.evaluatorName = evaluatorName;
        }

        public int getEvaluatorType() {
            return evaluatorType;
        }

        public void setEvaluatorType(int evaluatorType) {
            this.evaluatorType = evaluatorType;
        }

        public String getEvaluatorTypeDescription() {
            return evaluatorTypeDescription;
        }

        public void setEvaluatorTypeDescription(String evaluatorTypeDescription) {
            this.evaluatorTypeDescription = evaluatorTypeDescription;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

    }

    /** One cell of the media grid: a picture (type 0) or a video (type 1, with its cover). */
    public static class InnerMediaBean implements Serializable {
        public static final int TYPE_IMAGE = 0;
        public static final int TYPE_VIDEO = 1;

        private final int type;
        private final String imageUrl;
        private final String videoUrl;

        public InnerMediaBean(String imageUrl) {
            this.type = TYPE_IMAGE;
            this.imageUrl = imageUrl;
            this.videoUrl = null;
        }

        public InnerMediaBean(String imageUrl, String videoUrl) {
            this.type = TYPE_VIDEO;
            this.imageUrl = imageUrl;
            this.videoUrl = videoUrl;
        }

        public int getType() {
            return type;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }
}
