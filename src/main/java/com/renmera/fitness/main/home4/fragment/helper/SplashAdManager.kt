/*
 * Holds key-name strings, compares two lists of course data beans, and offers a static entry that
 * opens a customer service session through UnicornManager with a fixed service id.
 */
package com.renmera.fitness.main.home4.fragment.helper

import android.content.Context
import com.renmera.customer.api.UnicornManager
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentGroupCourseListResponse

/**
 * Function: 开屏管理类
 */
class SplashAdManager {

    val LOG_TAG = "SplashAdManager"

    val AD_URL_KEY = "AD_URL_LIST_KEY"
    val AD_JUMPURL_KEY = "AD_JUMP_URL_LIST_KEY"
    val LAST_INDEX_KEY = "LAST_INDEX"

    /**
     * 比较前后两次的数据是否相同
     *
     * @param list1
     * @param list2
     */
    fun compareTwoList(list1: List<HomefragmentGroupCourseListResponse.DataBean>,
                       list2: List<HomefragmentGroupCourseListResponse.DataBean>): Boolean {
        // Kotlin list equality is structural, so this is true only for equal sizes with
        // pairwise-equal elements in the same order; two empty lists compare true.
        return list1 == list2
    }

    companion object {

        @JvmField
        var CUSTOM_CONSULT_SERVICE_ID = 398855985

        /**
         * 客服入口
         *
         * @param mContext
         */
        @JvmStatic
        fun customeContact(mContext: Context) {
            UnicornManager.getInstance().startCustomService(mContext, CUSTOM_CONSULT_SERVICE_ID)
        }
    }


}
