/*
 * Opens course-detail screens and popups from an Activity. Three helpers bundle their arguments as
 * Intent extras and start the target activity; two build a popup and show it centred over the
 * activity's decor view. The extra key strings are fixed here, so renaming one changes what the
 * receiving screen is handed.
 */
package com.renmera.fitness.main.course3.detail.tracking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import com.renmera.fitness.main.course3.detail.act.AppointCommentListAct;
import com.renmera.fitness.main.course3.detail.act.SignUpListAct;
import com.renmera.fitness.main.course3.detail.view.CouponRulePopup;
import com.renmera.fitness.main.course3.detail.view.SweetTipPopup;
import com.renmera.fitness.model.bean.course.GroupDetailAllMessageResponse;
import com.renmera.gallery.ui.activity.LookPictureAct;
import com.renmera.sdk.common.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseNavigator {

    /**
     * schedule_id is stored as a long while class_id and coach_id are ints, and Bundle getters are
     * typed, so a getInt on schedule_id would return the default instead of the value.
     */
    public static void goToAppointCommentListAct(Activity activity, int classId,int coachId, long scheduleId,String imageUrl, String shareUrl, String shareTitle) {
        Bundle bundle = new Bundle();
        bundle.putInt("class_id", classId);
        bundle.putInt("coach_id", coachId);
        bundle.putLong("schedule_id", scheduleId);
        bundle.putString("image_url", imageUrl);
        bundle.putString("share_url", shareUrl);
        bundle.putString("share_title", shareTitle);
        Intent intent = new Intent(activity, AppointCommentListAct.class).putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * selectedIndex is passed on unchecked, so it is not matched against the size of picList here.
     */
    public static void goToLookPictureAct(Activity activity, ArrayList<String> picList, int selectedIndex, boolean isNeedSavePicture) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("allow_save_pic", isNeedSavePicture);
        bundle.putInt("Look_Image_List_Position", selectedIndex);
        bundle.putStringArrayList("Look_Image_List", picList);
        Intent intent = new Intent(activity, LookPictureAct.class).putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void goToSignUpAct(Activity activity, List<GroupDetailAllMessageResponse.DataBean.AppointUserInfoBean.UserInfoDtoListBean> userInfoDtoList) {
        Intent intent = new Intent(activity, SignUpListAct.class);
        // Logs the list size, with 0 standing for a null list.
        LogUtils.e("hhh", "userInfoDtoList == " + (userInfoDtoList == null ? 0 : userInfoDtoList.size()));
        // The cast succeeds for null and for serializable lists such as ArrayList, while other
        // list types throw ClassCastException here; the elements must also be serializable for the
        // Intent to be written out.
        intent.putExtra("sign_up_key_group_course_detail", (Serializable) userInfoDtoList);
        activity.startActivity(intent);
    }

    public static void showSweetTipPop(Activity activity, String text, SweetTipPopup.DecideListener decideListener) {
        SweetTipPopup popup = new SweetTipPopup(activity, text);
        // The listener is set before the popup is shown, so a choice made right away still reaches
        // it.
        popup.setOnClickListener(decideListener);
        // The decor view anchors the popup to the activity's window, and CENTER with zero offsets
        // puts it in the middle of that window.
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public static void showCouponRulePop(Activity activity, String ruleString) {
        CouponRulePopup popup = new CouponRulePopup(activity, ruleString);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
