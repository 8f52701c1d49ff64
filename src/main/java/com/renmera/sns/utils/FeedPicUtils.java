package com.renmera.sns.utils;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * The pictures of a feed arrive as one comma-separated string of addresses.
 */
public class FeedPicUtils {

    /**
     * "a.jpg,b.jpg" gives [a.jpg, b.jpg]; an empty or null string gives an empty list.
     */
    public static ArrayList<String> getListByFeedList(String feedPicList) {
        ArrayList<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(feedPicList)) {
            return list;
        }
        for (String pic : feedPicList.split(",")) {
            if (!TextUtils.isEmpty(pic)) {
                list.add(pic);
            }
        }
        return list;
    }
}
