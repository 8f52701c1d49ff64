/*
 * Static helpers that open the private-coach screens and a few shared ones, each packing its
 * arguments under fixed extra keys and starting the target in one call. Three launch paths are
 * used: explicit Intents to named Activity classes, route paths handed to RouterHelper or ARouter
 * with a Bundle, and a web URL handed to UrlRouter. No state is kept between calls, and each
 * method works only on the Context and values it is given. The receiving screens read these keys
 * back, so a key name or value type changed here must also be changed on the reading side.
 */
package com.renmera.privateCoach.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.renmera.fitness.main.course3.group.selectshop.GroupExerciseSelectShopActivity;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.privateCoach.activity.BuyPrivateCoachCourseActivity2;
import com.renmera.privateCoach.activity.CoachAlbumActivity;
import com.renmera.privateCoach.activity.CoachAllEvaluateActivity;
import com.renmera.privateCoach.activity.CoachBusinessCardShareActivity;
import com.renmera.privateCoach.activity.CoachCertificateActivity;
import com.renmera.privateCoach.activity.CoachCityActivity;
import com.renmera.privateCoach.activity.CoachIntrodeceActivity;
import com.renmera.privateCoach.activity.CoachShareActivity;
import com.renmera.privateCoach.activity.CoachStoreDetailActivity;
import com.renmera.privateCoach.activity.CourseNoteActivity;
import com.renmera.privateCoach.activity.EditAddrActivity;
import com.renmera.privateCoach.activity.EvaluateLessonDetailActivity;
import com.renmera.privateCoach.activity.LessonDetailActivity;
import com.renmera.privateCoach.activity.LevelNoteNewActivity;
import com.renmera.privateCoach.activity.OrderDetailActivity;
import com.renmera.privateCoach.activity.ShippingAddressActivity;
import com.renmera.privateCoach.bean.AddrSingleBean;
import com.renmera.privateCoach.bean.CoachDetailBean2;
import com.renmera.privateCoach.bean.CoachDetailInfoBean;
import com.renmera.privateCoach.bean.CoachLessonDetailBean;
import com.renmera.privateCoach.bean.LessonSimpleBean;
import com.renmera.privateCoach.bean.ShareInfoBean;
import com.renmera.privateCoach.studentcase.StudentCaseActivity;
import com.renmera.share.ShareActivity;
import com.renmera.share.bean.ShareTemp;

import java.io.Serializable;
import java.util.List;

/**
 * 跳转类
 */
public class CoachNavigationUtils {

    /**
     * 跳转 教练详情
     */
    public static void goToPrivateCoachDetailByFeed(Context context, String coachId, String coach_store_id) {
        // Every value here goes in as a String, including the coach id, so the detail route reads
        // coachId with getString. None of the ids are checked, unlike in goToPrivateCoachDetail.
        Bundle bundle = new Bundle();
        bundle.putString("coachId", coachId);
        bundle.putString("coach_store_id", coach_store_id);
        bundle.putString("key_model", "model_half_float");
        RouterHelper.goRouter(context, "/privateCoach/privateCoachDetail", bundle);
    }

    /**
     * 跳转 教练详情
     */
    public static void goToPrivateCoachDetail(Context context, int coachId, String CurrentID) {
        // A null context or a coach id of 0 ends the call silently, so no screen opens and the
        // caller gets no signal.
        if (context == null) {
            return;
        }
        if (coachId == 0) {
            return;
        }

        Bundle bundle = new Bundle();
        // The int id is stored as a String, e.g. 57 becomes "57", which matches the key type
        // goToPrivateCoachDetailByFeed uses for the same route.
        bundle.putString("coachId", String.valueOf(coachId));
        // CurrentID is added only when it is non-null, so the two-argument overload leaves the key
        // absent rather than storing null.
        if (CurrentID != null)
            bundle.putString("CurrentID", String.valueOf(CurrentID));
        RouterHelper.goRouter(context, "/privateCoach/privateCoachDetail", bundle);

    }

    /**
     * 跳转 教练详情
     */
    public static void goToPrivateCoachDetail(Context context, int coachId) {
        // Delegates with a null CurrentID, so this overload gets the same null-context and zero-id
        // checks.
        goToPrivateCoachDetail(context, coachId, null);
    }
    /**
     * 跳转 订单详情
     */
    public static void goToOrderDetail(Context context, int coachId, String goodsNo) {
        // Here coachId goes in as an int extra, unlike the String form used for the detail route,
        // so the order screen must read it with getIntExtra.
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("coachId", coachId);
        intent.putExtra("goodsNo", goodsNo);
        context.startActivity(intent);
    }
    /**
     * 跳转 支付方式弹窗
     */
    public static void goToPayChannel(Context context, String order_no, String fqKey, int source) {
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Null or empty order numbers and fqKey values are left out entirely, so the pay channel
        // screen sees the key as missing rather than empty.
        if (!TextUtils.isEmpty(order_no)) {
            bundle.putString("order_no", order_no);
        }
        if (!TextUtils.isEmpty(fqKey)) {
            bundle.putString("fqKey", fqKey);
        }
        // source is turned into its decimal text, e.g. 3 becomes "3", because the bundle carries
        // it as a String.
        bundle.putString("source", source + "");
        RouterHelper.goRouter(context, "/platform/payChannel", bundle);
    }


    /**
     * 跳转 教练的详细页面 ，点击排期的某一条 ，进入具体的排期详情
     *
     * @param simpleBean 点击排期的某一条
     * @param coachId    教练id
     * @param phone      电话号码
     */
    public static void goToLessonDetailActivity(Context context, LessonSimpleBean simpleBean, int coachId, String phone) {
        Intent intent = new Intent(context, LessonDetailActivity.class);
        intent.putExtra("item", simpleBean);
        intent.putExtra("coachId", coachId);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    /**
     * 跳转 教练的课程详情
     */
    public static void goToLessonDetailActivity(Context context, String coachId, String courseNo) {
        Bundle bundle = new Bundle();
        bundle.putString("coachId", coachId);
        bundle.putString("goodsNo", courseNo);
        // navigation with a null callback starts the route without reporting found, lost or
        // arrival events back to the caller.
        ARouter.getInstance()
                .build("/privateCoach/lessonDetail")
                .with(bundle)
                .navigation(context, null);
    }
    /**
     * 跳转 教练的课程详情
     */
    public static void goToLessonDetailActivity(Context context, String coachId, String courseNo, CoachDetailBean2.DataBean dataBean) {
        // context must be an Activity, because it is cast here and the Intent that launched it is
        // read to forward linkDataId.
        Activity act = (Activity) context;
        Bundle bundle = new Bundle();
        bundle.putString("coachId", coachId);
        bundle.putString("goodsNo", courseNo);
        bundle.putSerializable("COACH_INFO_DETAIL", dataBean);
        // linkDataId is copied from the extras of the calling Activity; when extras exist but lack
        // that key, null is stored under it.
        if (act.getIntent().getExtras() != null) {
            bundle.putString("linkDataId", act.getIntent().getExtras().getString("linkDataId"));
        }
        ARouter.getInstance()
                .build("/privateCoach/lessonDetail")
                .with(bundle)
                .navigation(context, null);
    }
    /**
     * 跳转 教练的所有的评价页面
     *
     * @param coachId      教练的id
     * @param tags         标签
     * @param goodNo 数据唯一性标识
     */
    public static void goToAllEvaluateActivity(Context context, int coachId, int tags, String goodNo, int scene) {
        // coachId, tags and the scene go in as int extras and goodsNo as a String, so the
        // evaluation list must read each with the matching getter.
        Intent intent = new Intent(context, CoachAllEvaluateActivity.class);
        intent.putExtra("coachId", coachId);
        intent.putExtra("goodsNo", goodNo);
        intent.putExtra("tags", tags);
        intent.putExtra("EXTRA_KEY_APPRAISE_SCENE", scene);
        context.startActivity(intent);
    }
    /**
     * 跳转 我购买的教练详情页面
     *
     * @param appointmentClassInfoId 排期id
     * @param actionId               课程id
     */
    public static void goToHasBuyPrivateCoachActivityForCoach(Context context, int appointmentClassInfoId, int actionId) {


        Intent intent = new Intent(context, BuyPrivateCoachCourseActivity2.class);
        // Both ids are stored as Strings, e.g. 12 becomes "12", so the purchased-course screen
        // reads them with getStringExtra.
        intent.putExtra("appointmentClassInfoId", String.valueOf(appointmentClassInfoId));
        intent.putExtra("actionId", actionId + "");
        context.startActivity(intent);
    }
    /**
     * 跳转 评价详情页面
     *
     * @param classInfoId 排期id
     */
    public static void goToEvaluateLessonDetailActivityForCoach(Context context, int classInfoId, int coachId) {
        Intent intent = new Intent(context, EvaluateLessonDetailActivity.class);
        intent.putExtra("appointmentClassInfoId", String.valueOf(classInfoId));
        intent.putExtra("coachId", String.valueOf(coachId));
        context.startActivity(intent);
    }
    /**
     * 跳转 评价详情页面
     *
     * @param classInfoId 排期id
     */
    public static void goToEvaluateLessonDetailActivityForCoach(Context context, int classInfoId, int coachId, int appraiseId) {
        // Sends the same extras as the three-argument overload, plus an int appraise id under
        // BUNDLE_KEY_APPRAISE_ID.
        Intent intent = new Intent(context, EvaluateLessonDetailActivity.class);
        intent.putExtra("appointmentClassInfoId", String.valueOf(classInfoId));
        intent.putExtra("coachId", String.valueOf(coachId));
        intent.putExtra("BUNDLE_KEY_APPRAISE_ID", appraiseId);
        context.startActivity(intent);
    }
    /**
     * 跳转 分享页面
     */
    public static void goToShareActivity(Context context, ShareTemp sharedata, boolean isOnly) {
        // Returns without starting anything when either the context or the share data is null.
        if (context == null) {
            return;
        }
        if (sharedata == null) {
            return;
        }
        Intent intent = new Intent(context, ShareActivity.class);
        // The ShareTemp is flattened to a JSON string with fastjson, so ShareActivity must parse
        // it back into a matching type.
        String shareDataStr = JSON.toJSONString(sharedata);
        intent.putExtra("shareData", shareDataStr);
        intent.putExtra("isOnlyWX", isOnly);// 是否是只显示微信
        context.startActivity(intent);
    }

    /**
     * 跳转 CoachAlbumActivity 相册界面
     */
    public static void goToCoachAlbumActivity(Context context, int coachId) {
        Intent intent = new Intent(context, CoachAlbumActivity.class);
        intent.putExtra("coachId", coachId);
        // setFlags replaces any flags already on the intent rather than adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);//关闭切换动画
        context.startActivity(intent);
    }

    /**
     * 跳转 StudentCaseActivity 学员案例界面
     */
    public static void goToStudentCaseActivity(Activity context, int coachId, int position) {
        Intent intent = new Intent(context, StudentCaseActivity.class);
        intent.putExtra("coachId", coachId);
        intent.putExtra("position", position);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);//关闭切换动画
        context.startActivity(intent);
    }

    /**
     * 跳转 预约私教页面
     */
    public static void goToAppointCoursePage(Activity context, int coachId) {
        // Only a null Activity is rejected; the coach id is not checked, so 0 is inserted into the
        // URL as it is.
        if (context == null) {
            return;
        }
        UrlRouter urlRouter = new UrlRouter(context);
        // The %1s marker in the template is replaced as literal text, not through String.format,
        // e.g. coachId 42 puts "42" wherever %1s appears.
        String url = UserWebViewUrl.coachAppointCourseUrl.replace("%1s", String.valueOf(coachId));
        urlRouter.router(url);

    }


    /**
     * 跳转 至认证界面
     */
    public static void goToCertificateActivity(Context context, int coachId, List<CoachDetailBean2.DataBean.CertificatesBean> certificates) {
        Intent intent = new Intent(context, CoachCertificateActivity.class);
        intent.putExtra("coachId", coachId);
        // The list is cast to Serializable, so callers must pass a list type that implements it,
        // such as ArrayList, or the cast throws ClassCastException.
        intent.putExtra("certificates", (Serializable) certificates);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);//关闭切换动画
        context.startActivity(intent);
    }

    /**
     * 跳转 至等级说明界面
     *
     * @param h5_url  等级说明地址
     */
    public static void goToLevelNoteNewActivity(Context context, String h5_url) {
        Intent intent = new Intent(context, LevelNoteNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);//关闭切换动画
        intent.putExtra("url", h5_url);
        context.startActivity(intent);
    }

    /**
     * 跳转 至课程说明界面
     *
     * @param note_url 课程说明
     */
    public static void goToCourseNoteActivity(Context context, String note_url) {
        Intent intent = new Intent(context, CourseNoteActivity.class);
        intent.putExtra("course_note_url", note_url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);//关闭切换动画
        context.startActivity(intent);
    }

    /**
     * 跳转 应用详情设置页面
     */
    public static void getAppDetailSettingIntent(Context context) {
        Intent localIntent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is added so this can be started from a non-Activity context such
        // as the application context.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The two branches cover every SDK level. Level 9 and up use the app details settings
        // action, and older levels open the InstalledAppDetails screen of the settings app by
        // class name.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // The data Uri takes the form package:<app package name>, which names this app to the
            // settings screen.
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(localIntent);
    }

    /**
     * 跳转 至场馆列表界面界面
     */
    public static void gotoStoreListActivity(Activity context, Bundle bundle) {
        Intent intent = new Intent();
        // Every entry of the caller's bundle is copied into the Intent extras, so the shop list
        // screen gets the caller's keys unchanged.
        intent.putExtras(bundle);
        intent.setClass(context, GroupExerciseSelectShopActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转 至选择城市界面
     */
    public static void gotoCoachCityActivity(Activity context, int REQUEST_COACH_CITY_CODE) {
        Intent intent = new Intent(context, CoachCityActivity.class);
        // The chosen city comes back through the caller's onActivityResult under
        // REQUEST_COACH_CITY_CODE, so the caller must handle that request code.
        context.startActivityForResult(intent, REQUEST_COACH_CITY_CODE);
    }

    /**
     * 跳转 至场馆详情界面
     */
    public static void goToStoreDetailActivity(Context context, String coach_store_name, String h5_url) {
        Intent intent = new Intent(context, CoachStoreDetailActivity.class);
        intent.putExtra("coach_store_name", coach_store_name);
        intent.putExtra("H5_URL", h5_url);
        context.startActivity(intent);
    }

    /**
     * 跳转 至编辑地址界面
     */
    public static void gotoEditAddrActivity(Context context, AddrSingleBean item) {
        Intent intent = new Intent(context, EditAddrActivity.class);
        // A null item leaves the item extra absent, so the edit screen starts without an
        // AddrSingleBean extra.
        if (item != null) {
            intent.putExtra("item", item);
        }
        context.startActivity(intent);
    }

    /**
     * 跳转 至快递地址界面
     */
    public static void gotoShippingAddrActivitywithResultCode(Activity context, int REQUEST_SHIPPING_ADDRESS_CODE) {
        Intent intent = new Intent(context, ShippingAddressActivity.class);
        // As with the city picker, the result is delivered to the caller's onActivityResult under
        // the given request code.
        context.startActivityForResult(intent, REQUEST_SHIPPING_ADDRESS_CODE);
    }

    /**
     * 跳转 教练介绍的界面
     */
    public static void gotoCoachIntroduceActivity(Context context, CoachDetailInfoBean coachDetailInfoBean) {
        Intent intent = new Intent(context, CoachIntrodeceActivity.class);
        // COACH_INFO_DETAIL is the same key the lesson detail route uses, but here it carries a
        // CoachDetailInfoBean rather than a CoachDetailBean2.DataBean.
        intent.putExtra("COACH_INFO_DETAIL", coachDetailInfoBean);
        context.startActivity(intent);
    }

    /**
     * 跳转 教练分享的页面
     */
    public static void gotoCoachShareActivity(Context context, ShareInfoBean.DataBean shareinfoitem, int coachId, int shareFrom) {
        Intent intent = new Intent(context, CoachShareActivity.class);
        intent.putExtra("shareinfoitem", shareinfoitem);
        intent.putExtra("coachId", coachId);
        intent.putExtra("share_from", shareFrom);
        context.startActivity(intent);
    }

    /**
     * 跳转 教练分享的页面2 带上教练信息
     */
    public static void gotoCoachShareActivityWithParams(Context context, ShareInfoBean.DataBean shareinfoitem, int coachId, int shareFrom, CoachLessonDetailBean.DataBean coachbean) {
        // Sends the same extras as gotoCoachShareActivity, plus the lesson detail bean under
        // coachbean.
        Intent intent = new Intent(context, CoachShareActivity.class);
        intent.putExtra("shareinfoitem", shareinfoitem);
        intent.putExtra("coachId", coachId);
        intent.putExtra("share_from", shareFrom);
        intent.putExtra("coachbean", coachbean);
        context.startActivity(intent);
    }

    /**
     * 跳转 教练名片分享的界面
     */
    public static void gotoCoachBShareActivity(Context context, CoachDetailInfoBean coachDetailInfoBean) {
        // The business card screen receives the bean under its own key, coach_detail_info_bean,
        // not under COACH_INFO_DETAIL as in gotoCoachIntroduceActivity.
        Intent intent = new Intent(context, CoachBusinessCardShareActivity.class);
        intent.putExtra("coach_detail_info_bean", coachDetailInfoBean);
        context.startActivity(intent);
    }
}
