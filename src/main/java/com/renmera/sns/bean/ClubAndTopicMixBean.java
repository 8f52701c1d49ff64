/*
 * One display entry that is either a club or a topic, selected by type (CLUB or TOPIC). It carries
 * an icon, text and the matching id.
 */
package com.renmera.sns.bean;

import java.io.Serializable;

public class ClubAndTopicMixBean implements Serializable {

    public static final int CLUB = 0;
    public static final int TOPIC = 1;

    public int type;//0:俱乐部/1：话题
    public String iconUrl;
    public String text;

    public String clubId;//俱乐部id
    public String topicId;//话题id
}
