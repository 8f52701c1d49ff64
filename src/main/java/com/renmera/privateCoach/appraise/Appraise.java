package com.renmera.privateCoach.appraise;

import java.io.Serializable;
import java.util.List;

/**
 * One appraisal of a coach as the coach's appraisal list gives it: the writer, score or tags, text,
 * pictures and video, likes, the reply or the correction with its second appraisal.
 * innerMediaBeans is filled on the app side (the video first, then the pictures) for the media grid.
 */
public class Appraise implements Serializable {
    private long appraiseId;
    private long userId;
    private String userAvatar;
    private String userNickname;
    private String content;
    private String score;
    private long appraiseTime;
    private String storeName;
    private int likeNum;
    private int isUserLike;
    private List<AppraiseTag> tagList;
    private List<String> imageList;
    private List<VideoItem> videoList;
    private List<MedalWear> userMedalWearList;
    private ReplyAppraise replyAppraise;
    private List<CorrectedInfo> correctedInfos;
    private transient List<MediaItem> innerMediaBeans;

    public long getAppraiseId() {
        return appraiseId;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getContent() {
        return content;
    }

    public String getScore() {
        return score;
    }

    public long getAppraiseTime() {
        return appraiseTime;
    }

    public String getStoreName() {
        return storeName;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    /** 1: the member has liked it. */
    public boolean getIsUserLike() {
        return isUserLike == 1;
    }

    public void setIsUserLike(int isUserLike) {
        this.isUserLike = isUserLike;
    }

    public List<AppraiseTag> getTagList() {
        return tagList;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public List<VideoItem> getVideoList() {
        return videoList;
    }

    public List<MedalWear> getUserMedalWearList() {
        return userMedalWearList;
    }

    public ReplyAppraise getReplyAppraise() {
        return replyAppraise;
    }

    public List<CorrectedInfo> getCorrectedInfos() {
        return correctedInfos;
    }

    public List<MediaItem> getInnerMediaBeans() {
        return innerMediaBeans;
    }

    public void setInnerMediaBeans(List<MediaItem> innerMediaBeans) {
        this.innerMediaBeans = innerMediaBeans;
    }

    /** A tag the writer picked, with its icon. */
    public static class AppraiseTag implements Serializable {
        private String tagName;
        private String icon;

        public String getTagName() {
            return tagName;
        }

        public String getIcon() {
            return icon;
        }
    }

    /** A video of the appraisal: its cover and its address. */
    public static class VideoItem implements Serializable {
        private String imageUrl;
        private String videoUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }

    /** A cell of the media grid. type 0: a picture, 1: a video (its cover in imageUrl). */
    public static class MediaItem implements Serializable {
        private final String imageUrl;
        private final String videoUrl;
        private final int type;

        public MediaItem(String imageUrl) {
            this.imageUrl = imageUrl;
            this.videoUrl = null;
            this.type = 0;
        }

        public MediaItem(String imageUrl, String videoUrl) {
            this.imageUrl = imageUrl;
            this.videoUrl = videoUrl;
            this.type = 1;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public int getType() {
            return type;
        }
    }

    /** A medal the writer wears, in slot position 1 to 3. */
    public static class MedalWear implements Serializable {
        private int position;
        private String picture;

        public int getPosition() {
            return position;
        }

        public String getPicture() {
            return picture;
        }
    }

    /** The reply to the appraisal: who answered (evaluatorType 3 has no avatar) and what. */
    public static class ReplyAppraise implements Serializable {
        private String content;
        private String avatar;
        private String evaluatorName;
        private int evaluatorType;
        private String evaluatorTypeDescription;

        public String getContent() {
            return content;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getEvaluatorName() {
            return evaluatorName;
        }

        public int getEvaluatorType() {
            return evaluatorType;
        }

        public String getEvaluatorTypeDescription() {
            return evaluatorTypeDescription;
        }
    }

    /** A line of a correction's answer. */
    public static class ReferText implements Serializable {
        private String text;

        public String getText() {
            return text;
        }
    }

    /** The writer's appraisal after a correction. */
    public static class SecondAppraise implements Serializable {
        private String evaluatorName;
        private String userNickname;
        private String content;
        private String score;
        private List<AppraiseTag> tagList;

        public String getEvaluatorName() {
            return evaluatorName;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public String getContent() {
            return content;
        }

        public String getScore() {
            return score;
        }

        public List<AppraiseTag> getTagList() {
            return tagList;
        }
    }

    /**
     * A correction the store made on the appraisal: who answered, the answer, the method, the
     * pictures before and after, the times (status 3: done), and the second appraisal.
     */
    public static class CorrectedInfo implements Serializable {
        private List<ReferText> refers;
        private String evaluatorName;
        private String evaluatorTypeDescription;
        private int status;
        private long actualFinishTime;
        private long scheduledFinishTime;
        private String correctedMethod;
        private String correctBeforeImg;
        private String correctAfterImg;
        private SecondAppraise appraiseInfo;

        public List<ReferText> getRefers() {
            return refers;
        }

        public String getEvaluatorName() {
            return evaluatorName;
        }

        public String getEvaluatorTypeDescription() {
            return evaluatorTypeDescription;
        }

        public int getStatus() {
            return status;
        }

        public long getActualFinishTime() {
            return actualFinishTime;
        }

        public long getScheduledFinishTime() {
            return scheduledFinishTime;
        }

        public String getCorrectedMethod() {
            return correctedMethod;
        }

        public String getCorrectBeforeImg() {
            return correctBeforeImg;
        }

        public String getCorrectAfterImg() {
            return correctAfterImg;
        }

        public SecondAppraise getAppraiseInfo() {
            return appraiseInfo;
        }
    }
}
