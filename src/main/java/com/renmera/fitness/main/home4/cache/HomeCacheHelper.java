/*
 * Saves and restores home screen data through SerializableUtils under string keys, in two
 * independent slots: one for a Home4CacheInfo built from eleven separate results and one for a
 * HomefragmentMergeBean. Each key is a constant followed by the string AppUtil.getVersionName
 * returns for the activity. A value written while that string is one thing is therefore not found
 * by a read after it changes. Both readers return null instead of throwing when the read fails or
 * yields an object of another type.
 */
package com.renmera.fitness.main.home4.cache;

import android.app.Activity;

import com.common.business.bean.common.BannerResult;
import com.common.business.bean.common.SceneAdvertisementResult;
import com.common.business.bean.common.SmallPicEntrance;
import com.renmera.business.bean.Home4StoreCoachListResponseBean;
import com.renmera.fitness.main.home3.bean.homefragment.HomefragmentMainmineShopDetailBean;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentRecommendStoreResponseBean;
import com.renmera.fitness.main.home4.bean.Home4ShopGoupBasemesBean;
import com.renmera.fitness.main.home4.bean.Home4ShopGoupListBean;
import com.renmera.fitness.main.home4.bean.Home4SkinResult;
import com.renmera.fitness.main.home4.bean.MineShopCourseListResponse;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentMergeBean;
import com.renmera.sdk.common.utils.AppUtil;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.SerializableUtils;

import java.io.Serializable;

/**
 * Description :缓存接口结果的帮助类
 */
public class HomeCacheHelper {
    /**
     * Both key constants are non-final and are read on every call, so reassigning one redirects
     * all later reads and writes. The two base strings differ, which keeps the two slots from
     * overwriting each other.
     */
    public static String HOME_CACHE_KEY = "home_cache_key";


    public static String HOME_CACHE_KEY_HOMEFRAGMENT_4_2 = "home_cache_key_new";

    /**
     * 将接口返回的结果缓存起来，缓存键带有当前版本名
     */
    public static void writeCacheContent(Activity activity, Home4SkinResult home4SkinResult, BannerResult bannerResult, SceneAdvertisementResult booth1Result, SmallPicEntrance booth2Result, SceneAdvertisementResult recommendResult, HomefragmentMainmineShopDetailBean mainmineShopDetailBean, MineShopCourseListResponse mineShopCourseListResponse, Home4StoreCoachListResponseBean home4StoreCoachListResponseBean, HomefragmentRecommendStoreResponseBean homefragmentRecommendStoreResponseBean, Home4ShopGoupBasemesBean home4ShopGoupBasemesBean, Home4ShopGoupListBean home4ShopGoupListBean) {
        // Any exception while building or writing is printed and swallowed, so the caller gets no
        // sign that the write failed.
        try {
            Home4CacheInfo homeCacheInfo = new Home4CacheInfo(home4SkinResult, bannerResult, booth1Result, booth2Result, recommendResult, mainmineShopDetailBean, mineShopCourseListResponse, home4StoreCoachListResponseBean, homefragmentRecommendStoreResponseBean, home4ShopGoupBasemesBean, home4ShopGoupListBean);
            SerializableUtils.serializableOut(homeCacheInfo, HOME_CACHE_KEY + AppUtil.getVersionName(activity));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * 获取首页的缓存内容
     */
    public static Home4CacheInfo getCacheContent(Activity activity) {
        try {
            Serializable obj = SerializableUtils.serializableIn(HOME_CACHE_KEY + AppUtil.getVersionName(activity));
            // instanceof is false for null, so a missing entry and an entry of another class both
            // fall through to the null return.
            if (obj instanceof Home4CacheInfo) {
                Home4CacheInfo homeCacheInfo = (Home4CacheInfo) obj;
                return homeCacheInfo;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


    /**
     * 将接口返回的结果缓存起来，只有所有部分都有数据时才写入
     */
    public static void writeCacheContentForHomeFragment_4_2(Activity activity, HomefragmentMergeBean homeFragment_4_2_cache) {
        // Requires a non-null argument. A write happens only when all seven sections are present,
        // so a partly loaded screen does not replace the last complete snapshot.
        if (homeFragment_4_2_cache.shopDetailBean == null) return;
        if (homeFragment_4_2_cache.basemesBean == null) return;
        if (homeFragment_4_2_cache.groupFeedListBean == null) return;
        if (homeFragment_4_2_cache.courseListResponse == null) return;
        if (homeFragment_4_2_cache.limitDiscountResponse == null) return;
        if (homeFragment_4_2_cache.privateCoachListResponse == null) return;
        if (homeFragment_4_2_cache.vipMemberResponse == null) return;
        LogUtils.e("homefragment4_2", "进行数据的存储");
        // Unlike writeCacheContent, this call is not wrapped in try/catch, so an exception from it
        // or from AppUtil.getVersionName reaches the caller.
        SerializableUtils.serializableOut(homeFragment_4_2_cache, HOME_CACHE_KEY_HOMEFRAGMENT_4_2 + AppUtil.getVersionName(activity));
    }


    /**
     * 获取首页4.2的缓存内容
     */
    public static HomefragmentMergeBean getCacheContentForHomefragment4_2(Activity activity) {
        try {
            Serializable obj = SerializableUtils.serializableIn(HOME_CACHE_KEY_HOMEFRAGMENT_4_2 + AppUtil.getVersionName(activity));
            if (obj instanceof HomefragmentMergeBean) {
                HomefragmentMergeBean homeFragment_4_2_cache = (HomefragmentMergeBean) obj;
                return homeFragment_4_2_cache;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.e("homefragment4_2", "打印信息" + ex.getStackTrace());
        }
        return null;
    }


}
