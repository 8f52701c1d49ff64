/*
 * Wraps ARouter navigation to the chat and private-coach screens: each function packs its
 * arguments into a Bundle under fixed keys, attaches it to a route path and navigates. gotoIMChat
 * takes its target from GalleryDataManager.mCoachUserId at call time, so that shared field must
 * already hold the coach's user id.
 */
package com.renmera.gallery.utils

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.renmera.gallery.data.GalleryDataManager

class CoachNavigator {

    companion object {

        fun gotoIMChat(activity: Activity) {
            val mBundle = Bundle()
            mBundle.putString("targetId", GalleryDataManager.mCoachUserId)
            mBundle.putString("type", "1")
            ARouter.getInstance().build("/im/conversation")
                    .with(mBundle)
                    .navigation(activity)
        }

        fun goToOrderDetail(coachId: Int, goodsNo: String?) {
            val bundle = Bundle()
            bundle.putInt("coachId", coachId)
            bundle.putString("goodsNo", goodsNo)
            ARouter.getInstance().build("/privateCoach/orderDetail").with(bundle).navigation()
        }


        fun gotoCertificate(coachId: Int) {
            val bundle = Bundle()
            bundle.putInt("coachId", coachId)
            ARouter.getInstance().build("/privateCoach/Certificate").with(bundle).navigation()
        }

        /**
         * 去预约课程详情页
         *
         * @param context 上下文
         */
        fun goToLessonDetailActivity(context: Context?, coachID: String?, goodsNo: String?) {
            val bundle = Bundle()
            // coachId is put as a String here, while goToOrderDetail and gotoCertificate put it as
            // an Int, so the receiving screen must read it with the matching Bundle getter.
            bundle.putString("coachId", coachID)
            bundle.putString("goodsNo", goodsNo)
            ARouter.getInstance().build("/privateCoach/lessonDetail")
                    .with(bundle)
                    .navigation(context, null)
        }
    }

}
