/*
 * Groups one BannerResult, two SceneAdvertisementResult adverts, a PorcelainBean and a
 * Home4SkinResult into one Serializable object so a course page can hold them together.
 */
package com.renmera.fitness.main.course3.finder.model.bean

import com.common.business.bean.common.BannerResult
import com.common.business.bean.common.SceneAdvertisementResult
import com.renmera.fitness.main.home4.bean.Home4SkinResult

import java.io.Serializable

class CourseBannerAdvertMergeBean: Serializable {
    var mBannerResult: BannerResult? = null
    var mBannerAdvert : SceneAdvertisementResult? = null
    var mWealAdvert : PorcelainBean? = null
    var mCounselAdvert : SceneAdvertisementResult? = null
    var mSkinBean : Home4SkinResult? = null


    /**
     * Nulls all five fields, so the same instance can be refilled from scratch on the next load.
     */
    fun reset() {
        mBannerResult = null
        mBannerAdvert = null
        mWealAdvert = null
        mCounselAdvert = null
        mSkinBean = null
    }
}
