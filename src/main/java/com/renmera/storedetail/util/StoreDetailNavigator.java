/*
 * Opens store-related screens. Three methods route by path through RouterHelper with a Bundle of
 * string extras, and gotoStoreMasterDesc starts its activity with an explicit Intent. Each method
 * does nothing when the context is null.
 */
package com.renmera.storedetail.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.common.business.router.RouterHelper;
import com.renmera.storedetail.activity.StoreDetailStoreMasterDescriptionActivity;

/**
 * Description :页面跳转类
 */

public class StoreDetailNavigator {

    /**
     * Bundle keys for the coach detail route. They are package-private, unlike the store master
     * keys below.
     */
    static final String COACHID = "coachId";
    static final String CURRENTID = "CurrentID";
    public static final String STORENAME="storeName";
    public static final String STOREMASTERNAME="storeMasterName";
    public static final String STOREMASTERPHONE="storeMasterPhone";
    public static final String STOREMASTERWECHAT="storeMasterWechat";

    /**
     * 跳转团课详情
     */
    public static void goToCourseDetailActivity(Context context, String courseId, String courseTime) {
        if ( null == context) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("scheduleId", courseTime);//团课课程id
        bundle.putString("date", courseId);//团课时间id
        // Passes the caller's simple class name as the origin page.
        bundle.putString("fromPage", context.getClass().getSimpleName());//fromPage

        RouterHelper.goRouter(context, "/groupCourse/groupCourseDetail", bundle);
    }

    public static void goToPrivateCoachDetail(Context context, int coachId,String currentId) {
        // A coachId of 0 counts as no coach and opens nothing. Otherwise the id travels as text,
        // so 42 becomes "42".
        if ( context == null || coachId == 0) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(COACHID, String.valueOf(coachId));//教练Id
        // The key is added only when currentId is given, so the target finds it absent rather than
        // null.
        if (currentId != null){
            bundle.putString(CURRENTID, String.valueOf(currentId));
        }
        RouterHelper.goRouter(context, "/privateCoach/privateCoachDetail", bundle);
    }

    public static void gotoCampEntrance(Context context,String storeId,String storeName){
        if (context !=null){
            Bundle bundle = new Bundle();
            // Only the context is checked; a null store id or name goes into the bundle as a null
            // extra.
            bundle.putString("store_id",storeId);
            bundle.putString("store_name",storeName);
            RouterHelper.goRouter(context, "/platform/trainingEnter", bundle);
        }
    }
    public static void gotoStoreMasterDesc(Context context,String storeMasterName,String storeName,String storeMasterPhone){
        if (null != context) {
            Bundle bundle = new Bundle();
            bundle.putString(STORENAME, storeName);//场馆名称
            bundle.putString(STOREMASTERNAME, storeMasterName);
            bundle.putString(STOREMASTERPHONE, storeMasterPhone);
            // Starts the activity directly rather than through a router path, carrying store name,
            // master name and phone under the public key constants.
            Intent intent = new Intent();
            intent.setClass(context, StoreDetailStoreMasterDescriptionActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}
