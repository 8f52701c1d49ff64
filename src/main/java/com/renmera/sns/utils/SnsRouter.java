/*
 * Static navigation helpers that open the community screens. Most of them first check
 * UserInfoManager.isLogin() and, if the user is logged out, call RouterHelper.goToLogin with the
 * caller's class name and return; a few start their screen without that check. The rest of each
 * method builds an Intent whose string extra keys are what the target screen reads, adds
 * FLAG_ACTIVITY_NEW_TASK when the Context is not an Activity, and starts it. Methods that take an
 * Activity and a request code use startActivityForResult, so the result comes back to the caller's
 * onActivityResult. Some routes use RouterHelper.goRouter path strings, UrlRouter or FlutterRouter
 * instead of an Activity class, and the class itself holds no state.
 */
package com.renmera.sns.utils;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.common.business.FlutterRouter;
import com.common.business.bean.SuccessBean;
import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.renmera.circle.R;
import com.renmera.photoselector.activity.GalleryDeleteActivity;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sns.activity.CircleLocationActivity;
import com.renmera.sns.activity.ClubDetailActivity3;
import com.renmera.sns.activity.ClubListActivity2;
import com.renmera.sns.activity.ClubNoticeListActivity;
import com.renmera.sns.activity.ClubShareActivity;
import com.renmera.sns.activity.FeedDetailActivity;
import com.renmera.sns.activity.FoodClockShareActivity;
import com.renmera.sns.activity.HotTopicListActivity;
import com.renmera.sns.activity.MemberListNewActivity;
import com.renmera.sns.activity.MyArgueHistoryListActivity;
import com.renmera.sns.activity.MyTopicListActivity;
import com.renmera.sns.activity.PersonalHomeActivity;
import com.renmera.sns.activity.PostFeedActivity;
import com.renmera.sns.activity.ReportActivity;
import com.renmera.sns.activity.SelectClubListActivity;
import com.renmera.sns.activity.ShareFeedActivity;
import com.renmera.sns.activity.TopicDetailActivity;
import com.renmera.sns.activity.toolpage.CirclePersonalQrcodeActivity;
import com.renmera.sns.activity.topiclist.HotTopicListNewActivity;
import com.renmera.sns.activity.video.FeedCommentActivity;
import com.renmera.sns.activity.video.VideoFeedCommentActivity;
import com.renmera.sns.activity.video.VideoSubCommentActivity;
import com.renmera.sns.bean.ClubBean;
import com.renmera.sns.bean.ClubDetailResult;
import com.renmera.sns.bean.ClubListBean;
import com.renmera.sns.bean.DocDetailBean;
import com.renmera.sns.bean.FoodClockTopResponse;
import com.renmera.sns.bean.VideoFeedCommentsResponse;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SnsRouter {


    /**
     * 跳转到个人主页页面
     */
    public static void gotoPersonalHomePage(Context context, String userId) {
        /**
         * 判断用户登录状态
         */
        if (!UserInfoManager.isLogin()) {
            // The login screen receives the caller's class name, and the early return means a
            // logged-out user never reaches the profile screen.
            RouterHelper.goToLogin(context, context.getClass().getName());
            return;
        }

        if (context != null) {
            if (userId != null) {
                UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
                if (userInfoBean != null && userId.equals(userInfoBean.getUser_id())) {
                    // The logged-in user's own id is sent as a null userId extra, the same as
                    // calling with null. For example, if getUser_id() is "42" and userId is "42",
                    // the extra "userId" becomes null.
                    userId = null;
                }
            }
            Intent intent = new Intent(context, PersonalHomeActivity.class);
            intent.putExtra("userId", userId);
            // Android rejects startActivity from a non-Activity Context, such as the application,
            // unless FLAG_ACTIVITY_NEW_TASK is set. setFlags replaces any flags, but none have
            // been set on this Intent yet.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Same steps as the overload above, plus an int "from" extra. The rule that turns the user's
     * own id into null is written out again here, so a change to one overload has to be made in
     * both.
     */
    public static void gotoPersonalHomePage(Context context, String userId, int from) {

        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(context, context.getClass().getName());
            return;
        }

        if (context != null) {
            if (userId != null) {
                UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
                if (userInfoBean != null && userId.equals(userInfoBean.getUser_id())) {
                    userId = null;
                }
            }
            Intent intent = new Intent(context, PersonalHomeActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("from", from);

            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * 发布页面
     *
     * @param type 同时作为 requestCode
     */
    public static void goToPostMessageActivity(Activity activity, String type, Bundle bundle) {

        /**
         * 判断用户登录状态
         */
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(activity, activity.getClass().getName());
            return;
        }

        if (activity != null) {
            Intent intent = new Intent(activity, PostFeedActivity.class);
            if (bundle != null) {
                // "type" is written into the caller's Bundle itself, so the Bundle passed in is
                // changed and any "type" it already held is overwritten.
                bundle.putString("type", type);
                intent.putExtras(bundle);
            } else {
                intent.putExtra("type", type);
            }
            // type must be a decimal integer string, because it also serves as the request code.
            // For example, "3" gives request code 3, while a non-numeric value makes
            // Integer.parseInt throw NumberFormatException after the login check has passed.
            activity.startActivityForResult(intent, Integer.parseInt(type));
        }
    }

    public static void goToClubListActivity(Context context) {
        // Delegates with position 0, so the login check happens in the overload.
        goToClubListActivity(context, 0);
    }

    /**
     * 跳转到队伍列表
     */
    public static void goToClubListActivity(Context context, int position) {
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(context, context.getClass().getName());
            return;
        }

        if (context != null) {
            Intent intent = new Intent(context, ClubListActivity2.class);
            intent.putExtra("position", position);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到动态详情页面
     */
    public static void goToFeedDetailActivity(Context context, String feedId) {
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(context, context.getClass().getName());
            return;
        }

        if (context != null) {
            Intent intent = new Intent(context, FeedDetailActivity.class);
            intent.putExtra("feedId", feedId);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到热门话题列表页面
     */
    public static void goToHotTopicListActivity(Activity activity, int from, int requestCode, String topicIdsHasSelectedStr) {
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(activity, activity.getClass().getName());
            return;
        }

        if (activity != null) {
            // This overload opens HotTopicListNewActivity and returns a result to requestCode. The
            // Context overload below opens HotTopicListActivity with no extras and no result.
            Intent intent = new Intent(activity, HotTopicListNewActivity.class);
            intent.putExtra("from", from);
            intent.putExtra("topic_has_selected", topicIdsHasSelectedStr);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 跳转到热门话题列表页面
     */
    public static void goToHotTopicListActivity(Context context) {
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(context, context.getClass().getName());
            return;
        }

        if (context != null) {
            Intent intent = new Intent(context, HotTopicListActivity.class);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到成员列表
     */
    public static void goToMemberListActivity(Context context, String type, Bundle bundle) {
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(context, context.getClass().getName());
            return;
        }

        if (context != null) {
            Intent intent = new Intent(context, MemberListNewActivity.class);
            if (bundle != null) {
                // As in goToPostMessageActivity, the caller's Bundle is changed. Here type stays a
                // String, is not parsed, and no result is returned.
                bundle.putString("type", type);
                intent.putExtras(bundle);
            } else {
                intent.putExtra("type", type);
            }
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }


    /**
     * 跳转到选择队伍列表页面
     */
    public static void goToSelectClubListActivity(Activity activity, int requestCode, ClubListBean.DataBean selectedClubItem) {
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(activity, activity.getClass().getName());
            return;
        }

        if (activity != null) {
            Intent intent = new Intent(activity, SelectClubListActivity.class);
            // A null selection adds no "selected_club_item" extra at all, rather than a null
            // value.
            if (selectedClubItem != null) {
                intent.putExtra("selected_club_item", selectedClubItem);
            }
            activity.startActivityForResult(intent, requestCode);
        }
    }


    /**
     * 跳转到话题详情页面
     */
    public static void goToTopicDetailActivity(Context context, String topicId, String topicUrl) {
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(context, context.getClass().getName());
            return;
        }


        // A non-empty topicUrl takes precedence, and topicId is then ignored. When context is not
        // an Activity, including when it is null, the URL is routed through the top active
        // Activity from AppManager.
        if (!TextUtils.isEmpty(topicUrl)) {
            if (context instanceof Activity) {
                new UrlRouter((Activity) context).router(topicUrl);
            } else {
                new UrlRouter(AppManager.getAppManager().getTopActiveActivity()).router(topicUrl);
            }

            return;
        }

        if (context != null) {
            // The Flutter page opens only when the configuration object exists, is enabled, and
            // enables the topicDetail module. Otherwise, including when flutterConfigureBean is
            // null, the native TopicDetailActivity opens.
            if (FlutterRouter.flutterConfigureBean != null &&
                    FlutterRouter.flutterConfigureBean.enable &&
                    FlutterRouter.flutterConfigureBean.moduleEnableList.topicDetail) {
                Map<String, String> map = new HashMap<>();
                map.put("topicId", topicId);
                // "clubTopicDetail" is the Flutter route name, and topicId is its only parameter.
                FlutterRouter.openPageByUrl(context, "clubTopicDetail", map);
            } else {

                Intent intent = new Intent(context, TopicDetailActivity.class);
                intent.putExtra("topicId", topicId);
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        }
    }

    /**
     * 跳转到队伍详情页面
     */
    public static void goToClubDetailActivity(Context context, String groupId) {
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(context, context.getClass().getName());
            return;
        }

        if (context != null) {
            Intent intent = new Intent(context, ClubDetailActivity3.class);
            intent.putExtra("groupId", groupId);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到队伍详情页面
     */
    public static void goToClubDetailActivity(Activity activity, ClubBean clubBean, View sharedElement) {
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(activity, activity.getClass().getName());
            return;
        }

        if (activity != null) {
            Intent intent = new Intent(activity, ClubDetailActivity3.class);
            if (clubBean != null) {
                // The id and name are sent as separate extras as well as the whole ClubBean. A
                // null clubBean starts the screen with no extras at all.
                intent.putExtra("groupId", clubBean.id);
                intent.putExtra("groupName", clubBean.name);
                intent.putExtra("groupItem", clubBean);
                // The destination learns through "viewAnimation" whether a shared-element
                // transition was requested.
                intent.putExtra("viewAnimation", sharedElement != null ? true : false);
            }

            if (!(activity instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }


            if (sharedElement != null) {
                // Scene transitions need API 21 (LOLLIPOP); older devices start normally with no
                // shared-element animation. The transition name comes from the circle_clubimage
                // string, and it must equal the transitionName of the matching view in
                // ClubDetailActivity3 for the two views to be paired.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity,
                            sharedElement,
                            activity.getString(R.string.circle_clubimage));
                    activity.startActivity(intent, options.toBundle());
                } else {
                    activity.startActivity(intent);
                }
            } else {
                activity.startActivity(intent);
            }
        }
    }


    /**
     * 跳转到队伍通知
     */
    public static void goToCommunityNoticeListActivity(Context context, String groupId) {
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(context, context.getClass().getName());
            return;
        }

        if (context != null) {
            Intent intent = new Intent(context, ClubNoticeListActivity.class);
            intent.putExtra("groupId", groupId);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * 举报
     */
    public static void goToReportActivity(Context context, int sceneId, Bundle bundle) {
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(context, context.getClass().getName());
            return;
        }

        if (context != null) {
            Intent intent = new Intent(context, ReportActivity.class);
            if (bundle != null) {
                // Unlike goToMemberListActivity, "type" here is an int taken from sceneId. It is
                // still written into the caller's Bundle when one is given.
                bundle.putInt("type", sceneId);
                intent.putExtras(bundle);
            } else {
                intent.putExtra("type", sceneId);
            }

            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }


    /**
     * 跳转到地址选择列表页面
     */
    public static void goToFeedLocationActivity(Activity activity, int requestCode, String selectAddressPosition) {
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(activity, activity.getClass().getName());
            return;
        }

        if (activity != null) {
            Intent intent = new Intent(activity, CircleLocationActivity.class);
            // The selected address position travels as a String, and the chosen location comes
            // back to requestCode.
            intent.putExtra("select_address_position", selectAddressPosition);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 个人二维码页面
     */
    public static void gotoQrcodePage(Activity activity) {
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(activity, activity.getClass().getName());
            return;
        }

        if (activity != null) {
            Intent intent = new Intent(activity, CirclePersonalQrcodeActivity.class);
            activity.startActivity(intent);
        }
    }

    public static void goToGalleryDeleteActivity(Context context, List<String> images, int position) {
        // Returns silently when the list is null or empty, or when its first entry is null or "".
        // Only the first entry is checked and position is not range-checked here, so ["", "a.jpg"]
        // opens nothing.
        if (context == null || images == null || images.size() <= 0 || images.get(0) == null || "".equals(images.get(0))) {
            return;
        }
        Intent intent = new Intent(context, GalleryDeleteActivity.class);
        // The cast needs the list's runtime class to implement Serializable; ArrayList does, and
        // other list types may throw ClassCastException.
        intent.putExtra("image_list", (Serializable) images);
        intent.putExtra("position", position);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 跳转到动态分享页面
     */
    public static void goToShareFeedActivity(Context context, SuccessBean.DataBean feedResult) {
        // Starts without any login check, as do the argue-history, topic-list and big-picture
        // routes below. feedResult may be null, in which case "shareData" is null.
        if (context != null) {
            Intent intent = new Intent(context, ShareFeedActivity.class);
            intent.putExtra("shareData", feedResult);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到用户历史的回合页面
     */
    public static void goToArgueHistoryActivity(Context context, String hisUserId) {
        if (context != null) {
            Intent intent = new Intent(context, MyArgueHistoryListActivity.class);
            intent.putExtra("hisUserId", hisUserId);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到用户历史的话题页面
     */
    public static void goToMyTopicListActivity(Context context, String hisUserId) {
        if (context != null) {
            Intent intent = new Intent(context, MyTopicListActivity.class);
            intent.putExtra("hisUserId", hisUserId);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到大图浏览页面
     */
    public static void goToCircleBrowseBigPicActivity(Context context, List<String> imageList, int currentPosition) {
        if (context != null) {
            Bundle bundle = new Bundle();
            // The image list is passed through a Bundle to the "/club/browseBigPic" path rather
            // than to an Activity class. The same Serializable cast rule applies, and a null list
            // casts without error.
            bundle.putSerializable("imageList", (Serializable) imageList);
            bundle.putInt("currentPosition", currentPosition);
            RouterHelper.goRouter(context, "/club/browseBigPic", bundle);
        }
    }

    /**
     * 跳转到饮食打卡分享
     */
    public static void goToFoodClockShareActivity(Context context, FoodClockTopResponse.FoodClockFeed feedDetail) {

        // Here the null check comes before the login check, so a null Context returns without
        // going to the login screen.
        if (context == null) {
            return;
        }

        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(context, context.getClass().getName());
            return;
        }


        Intent intent = new Intent(context, FoodClockShareActivity.class);
        intent.putExtra("feed", feedDetail);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * 跳转到队伍分享
     */
    public static void gotoClubShareActivity(Activity activity, ClubDetailResult clubDetail) {
        // Needs a non-null activity, since there is no login check or null check here.
        Intent intent = new Intent(activity, ClubShareActivity.class);
        intent.putExtra("clubDetail", clubDetail);
        activity.startActivity(intent);
    }


    public static void goToVideoFeedDetailActivity(Context context, String feedId) {

        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(context, context.getClass().getName());
            return;
        }

        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putString("feedId", feedId);
            // feedId goes in a Bundle to the "/club/videoFeedDetail" path rather than to an
            // Activity class.
            RouterHelper.goRouter(context, "/club/videoFeedDetail", bundle);
        }
    }

    public static void goToVideoCommentsActivity(final Activity activity, Bundle bundle) {
        //判断用户登录状态
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(activity, activity.getClass().getName());
            return;
        }
        // The caller's Bundle becomes the extras unchanged. The result arrives with the fixed
        // request code 100, which the caller's onActivityResult has to match.
        Intent intent = new Intent(activity, FeedCommentActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Extra keys differ from parameter names: commentKey is sent as "feedId" and hostScore as
     * "replyNum". Starts with no login check and no result.
     */
    public static void gotoVideoCommentListActivity(Activity context, DocDetailBean.Data feed, String commentKey, int hostScore) {
        Intent intent = new Intent(context, VideoFeedCommentActivity.class);
        intent.putExtra("feedDetail", feed);
        intent.putExtra("feedId", commentKey);
        intent.putExtra("replyNum", hostScore);
        context.startActivity(intent);
    }


    public static void gotoVideoSubCommentActivity(Activity context, DocDetailBean.Data feed, String feedId, VideoFeedCommentsResponse.DataBean rootReply, int hostScore) {
        Intent intent = new Intent(context, VideoSubCommentActivity.class);
        intent.putExtra("feedDetail", feed);
        intent.putExtra("feedId", feedId);
        intent.putExtra("replyNum", hostScore);
        // rootReply is added only when it is non-null, so the screen can tell a missing reply by
        // the absent "rootReply" key.
        if (rootReply != null) {
            intent.putExtra("rootReply", rootReply);
        }
        context.startActivity(intent);
    }
}
