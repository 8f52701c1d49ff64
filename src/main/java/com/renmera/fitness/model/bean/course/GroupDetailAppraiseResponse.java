/*
 * Binds a list of course reviews from the server into public fields through Gson SerializedName
 * annotations. Each DataItem is one review with author, store, text, images, tags and an optional
 * structured reply. Three small nested types hold that reply, the tags and the video thumbnails.
 * There are no accessors: callers read and write the fields directly.
 */
package com.renmera.fitness.model.bean.course;

import com.google.gson.annotations.SerializedName;
import com.renmera.net.model.CommonResponse;

import java.util.List;

public class GroupDetailAppraiseResponse extends CommonResponse{

    /**
     * Null rather than empty when the response has no data key; otherwise the reviews keep the
     * order they were received in.
     */
    @SerializedName(value = "data")
    public List<DataItem> data;

    public static class DataItem{
        @SerializedName(value = "appraiseId")
        public String appraiseId;

        @SerializedName(value = "scheduleId")
        public String scheduleId;

        @SerializedName(value = "userImg")
        public String userImg;

        /**
         * userImg and userAvatar, like userNickname and userNick, are separate keys bound to
         * separate fields. Nothing here merges them, so a reader has to choose one or fall back
         * from one to the other.
         */
        @SerializedName(value = "userAvatar")
        public String userAvatar;

        @SerializedName(value = "userNickname")
        public String userNickname;

        @SerializedName(value = "userNick")
        public String userNick;

        @SerializedName(value = "userId")
        public String userId;

        @SerializedName(value = "storeName")
        public String storeName;

        @SerializedName(value = "content")
        public String content;

        /**
         * replyAppraise is a structured object while reply is a plain string. They are
         * independent, and either may be null.
         */
        @SerializedName(value = "replyAppraise")
        public ReplyAppraiseItem replyAppraise;

        @SerializedName(value = "reply")
        public String reply;

        @SerializedName(value = "appointmentClassName")
        public String appointmentClassName;

        @SerializedName(value = "appraiseTime")
        public String appraiseTime;

        @SerializedName(value = "createdAt")
        public String createdAt;

        @SerializedName(value = "tagList")
        public List<TagListItem> tagList;

        @SerializedName(value = "videoList")
        public List<VideoListItem> videoList;

        @SerializedName(value = "storeId")
        public String storeId;

        @SerializedName(value = "contentImgList")
        public List<String> contentImgList;

        /**
         * contentImgList and imageList are two distinct lists of strings with nothing linking
         * them; each is null when its key is absent.
         */
        @SerializedName(value = "imageList")
        public List<String> imageList;

        @SerializedName(value = "dateStr")
        public String dateStr;

        @SerializedName(value = "isAnonymous")
        public String isAnonymous;

        /**
         * score and isAnonymous arrive as strings. Turning them into a number or a flag is left to
         * the reader, which must also cope with null.
         */
        @SerializedName(value = "score")
        public String score;

        @SerializedName(value = "referenceId")
        public String referenceId;

        @SerializedName(value = "commentId")
        public String commentId;



        public static class ReplyAppraiseItem{
            @SerializedName(value = "content")
            public String content;

            @SerializedName(value = "evaluatorId")
            public String evaluatorId;

            @SerializedName(value = "evaluatorType")
            public String evaluatorType;

            @SerializedName(value = "evaluatorTypeDescription")
            public String evaluatorTypeDescription;
        }

        public static class TagListItem{
            @SerializedName(value = "icon")
            public String icon;

            @SerializedName(value = "tagId")
            public String tagId;

            @SerializedName(value = "tagName")
            public String tagName;
        }

        /**
         * Only imageUrl is bound; Gson ignores any other keys in a video entry.
         */
        public static class VideoListItem{
            @SerializedName(value = "imageUrl")
            public String imageUrl;
        }

    }
}
