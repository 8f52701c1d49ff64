/*
 * Saves and loads the choiceness page data (banner, argument card, activity and feed list) as one
 * serialized ChoicenessInfoCache object. The storage key is a fixed prefix plus the app version
 * name. Both methods print and swallow any exception, so a failed write leaves nothing for the
 * caller and a failed read returns null.
 */
package com.renmera.sns.cache;

import android.app.Activity;
import android.content.Context;

import com.common.business.bean.common.BannerResult;
import com.renmera.sdk.common.utils.AppUtil;
import com.renmera.sdk.common.utils.SerializableUtils;
import com.renmera.sns.bean.ChoicenessArgumentResult;
import com.renmera.sns.bean.Feed;
import com.renmera.sns.bean.SnsActivityBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 说明:发现页缓存
 */
public class ChoicenessCache {

    /**
     * The version name is appended to this prefix, so a cache written by one app version is never
     * read back by another.
     */
    public static String CHOICENESS_CACHE_KEY = "CHOICENESS_CACHE_KEY";

    public static void writeCacheContent(Activity context, BannerResult bannerResult, ChoicenessArgumentResult argumentResult, SnsActivityBean activityResult, ArrayList<Feed> feedResult) {

        try {
            // The topic slot is always written as null, so a cache read back through this class
            // never carries topicResult.
            SerializableUtils.serializableOut(new ChoicenessInfoCache(bannerResult,null,argumentResult,activityResult,feedResult),
                    CHOICENESS_CACHE_KEY + AppUtil.getVersionName(context));
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static ChoicenessInfoCache getCacheContent(Context context){
        try {
            // Reads under the same versioned key that writeCacheContent used.
            Serializable data = SerializableUtils.serializableIn( CHOICENESS_CACHE_KEY + AppUtil.getVersionName(context));
            // instanceof is false for null, so a missing cache or an object of another class falls
            // through to return null.
            if(data instanceof ChoicenessInfoCache){
                return (ChoicenessInfoCache) data;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
