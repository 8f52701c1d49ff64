/*
 * Stores and loads the follow feed list and the top group image as one FollowInfoCache object. The
 * storage key is a fixed prefix plus the app version name, so only data written by the same
 * version is read back. Exceptions on either side are printed and dropped.
 */
package com.renmera.sns.cache;

import android.app.Activity;
import android.content.Context;

import com.renmera.sdk.common.utils.AppUtil;
import com.renmera.sdk.common.utils.SerializableUtils;
import com.renmera.sns.bean.FollowFeed;
import com.renmera.sns.bean.TopGroupImageBean;

import java.io.Serializable;
import java.util.ArrayList;

public class FollowCache {

    public static String FOLLOW_CACHE_KEY = "FOLLOW_CACHE_KEY";


    public static void writeCacheContent(Activity context, ArrayList<FollowFeed> feedResult, TopGroupImageBean topGroupImageBean) {

        try {
            // Wraps both arguments in one object, so they are always saved and replaced together.
            SerializableUtils.serializableOut(new FollowInfoCache(feedResult,topGroupImageBean), FOLLOW_CACHE_KEY + AppUtil.getVersionName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static FollowInfoCache getCacheContent(Context context) {
        try {
            Serializable data = SerializableUtils.serializableIn(FOLLOW_CACHE_KEY + AppUtil.getVersionName(context));
            // A null or foreign object fails instanceof and ends in the null return.
            if (data instanceof FollowInfoCache) {
                return (FollowInfoCache) data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null means no usable cache, whether missing, unreadable or of the wrong type.
        return null;
    }
}
