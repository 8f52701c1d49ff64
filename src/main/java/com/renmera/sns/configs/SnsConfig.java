/*
 * Shared key strings and length limits used across the SNS screens. Some keys share a string value
 * with another key: GROUP_ID and GroupExtra.groupId, GROUP_NAME and GroupExtra.groupName, TOPIC_ID
 * and TopicExtra.topicId. Wherever both keys of a pair are used, they address the same entry.
 */
package com.renmera.sns.configs;

/**
 * Description:  参数key配置静态类
 */


public class SnsConfig {

    /**
     * Not final, unlike the limits below, so code can change it at run time.
     */
    public static int RETURN_COUNT = 10;

    public static final int MAX_CONTENT_LENTH = 1000;

    /**
     * Set 5 below MAX_CONTENT_LENTH, which is 1000.
     */
    public static final int COLOR_BORDER_LENTH = 995;

    public static final String TAB_LAYOUT_ID = "tab_layout_id";
    public static final String GROUP_ANIM = "viewAnimation";

    public static final String SELECTED_CLUB_ITEM = "selected_club_item";

    public static final String SELECTED_TOPIC_LIST = "selected_topic_list";
    public static final String TOPIC_HAS_SELECTED = "topic_has_selected";

    public static final String IDENTIFIER = "identifier";
    /**
     * The constant is named FORM, but its value is "from".
     */
    public static final String FORM = "from";

    // 话题详情发布动态时的话题ID
    public static final String TOPIC_ID = "topicId";

    // hybird TYPE
    public static final String TYPE = "type";

    // 社群页id
    public static final String GROUP_ID = "groupId";
    /**
     * Same string value as GroupExtra.groupName.
     */
    public static final String GROUP_NAME = "groupName";

    // feed详情页feedId
    public static final String FEED_ID = "feedId";
    public static final String REPLY_ID = "replyId";
    public static final String REPLY_NAME = "replyName";

    // 点赞页面
    public static final String HISUSER_ID = "hisUserId";


    // 视频的播放地址
    public static final String VIDEO_URL = "videoUrl";

    // 预告封面
    public static final String VIDEO_COVER_URL = "videoCoverUrl";

    // 视频详情页整个数据
    public static final String VIDEO_FEED = "videoFeed";

    public static final String REPLY_NUM = "replyNum";

    /**
     * Same value as "groupItem" wherever that key is read.
     */
    public static final String GROUP_ITEM = "groupItem";

    /**
     * The nested classes hold plain static Strings that are not final, so they can be reassigned.
     */
    public static class CoachExtra {
        public static String coachId = "coachId";
    }

    public static class GroupExtra {

        /**
         * Same string as GROUP_ID above.
         */
        public static String groupId = "groupId";
        public static String groupName = "groupName";
    }

    public static class TopicExtra {
        /**
         * Same string as TOPIC_ID above.
         */
        public static String topicId = "topicId";
        public static String topicName = "topicName";

    }
}
