/*
 * Response holding a video feed's comments. Each DataBean gives praise and reply counts, praise
 * state, id, time, text and a UI type, plus Person entries for the replier, the one replied to and
 * a sub-replier. Person holds a user's picture, name, level, title, author flag and coach
 * identity, and picks which name and picture to show.
 */
package com.renmera.sns.bean;

import android.text.TextUtils;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

public class VideoFeedCommentsResponse extends CommonResponse {

    public int act;
    public Object page;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public int praiseNum;
        public int replyNum;
        public int isPraise;
        public Person replier;
        public Person replyTo;
        public String id;
        public long replyTime;
        public Person subreplier;
        public int uiType;
        public String content;

        public static class Person implements Serializable{
            public boolean author;
            public String pic;
            public String name;
            public int level;
            public int titleValue;
            public long replyTime;
            public String id;

            public String content;
            public String coachNickName;
            public String coachId;
            public String coachHeadImg;

            /**
             * Returns coachNickName unless it is null or empty, otherwise name.
             */
            public String getShowName() {
                if (!TextUtils.isEmpty(coachNickName)) {
                    return coachNickName;
                }
                return name;
            }

            /**
             * Makes the same choice for the picture: coachHeadImg if it is non-empty, otherwise
             * pic.
             */
            public String getShowHeadImg() {
                if (!TextUtils.isEmpty(coachHeadImg)) {
                    return coachHeadImg;
                }
                return pic;
            }
        }
    }
}
