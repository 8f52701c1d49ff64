/*
 * Static helpers for the home screen: user group ids as strings, layout and heartbeat-animation
 * tweaks, lenient integer parsing, and lookup tables keyed by integer codes. saveDataToFile
 * throttles itself through the static lastTime, then on the UI thread copies response beans out of
 * a nine-slot item list into one HomeFragmentPageBean and serializes it. setStoreAndStamp writes
 * three ids to SharedPreferences that judgeSampStoreAndStamp later reads back and compares.
 */
package com.renmera.fitness.main.home3.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.common.business.bean.UserInfoBean;
import com.common.business.bean.common.SmallPicEntrance;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.AppExecutor;
import com.renmera.business.main.beacon.BeaconUtils;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.main.home3.HomeConstants;
import com.renmera.fitness.main.home3.bean.homefragment.HomeFragmentBuycardInfo;
import com.renmera.fitness.main.home3.bean.homefragment.HomeFragmentFreshGuideInfo;
import com.renmera.fitness.main.home3.bean.homefragment.HomeFragmentHotActivityInfo;
import com.renmera.fitness.main.home3.bean.homefragment.HomeFragmentPageBean;
import com.renmera.fitness.main.home3.bean.homefragment.HomeFragmentPrivateCoachInfo;
import com.renmera.fitness.main.home3.bean.homefragment.HomeFragmentProductInfo;
import com.renmera.fitness.main.home3.bean.homefragment.HomeFragmentStoreInfo;
import com.renmera.fitness.main.home3.bean.homefragment.HomeFragmentSuperBrandInfo;
import com.renmera.fitness.main.home3.bean.homefragment.HomeFragmentSuperiorProductInfo;
import com.renmera.fitness.main.home3.bean.homefragment.HomefragmentBannerInfo;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentBannerResultBean;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentBuyCardResponseBean;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentHotActivityResponseBean;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentPrivateCoachResponseBean;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentStoreResponseBean;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentSuperBrandResponseBean;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentUserGuideResponseBean;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.SerializableUtils;
import com.renmera.sdk.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeUtils {

    /**
     * These three keys are written by setStoreAndStamp and read by judgeSampStoreAndStamp, so both
     * must keep using the same keys.
     */
    static final String SP_STORE_USER_ID = "sp_store_user_id";
    static final String SP_STAMP_ID = "sp_stamp_id";
    static final String SP_STORE_ID = "sp_store_id";
    /**
     * Milliseconds of the last saveDataToFile call that passed the throttle; 0 means none yet, so
     * the first call is never throttled. It is shared by every caller.
     */
    public static long lastTime;
    /**
     * 弹窗需要展示的标志
     */
    public static final String SPLASH_PRIVACY_DIALOG_SHOW_ORNOT = "splash_privacy_dialog_show_ornot";
    public static final String PRIVACY_ALL_URL = "https://h5.app.example/render/prod/d/h/xulx6hs/nhPnAfxVpb.html";
    public static final String PRIVACY_USER_URL = "https://h5.app.example/render/prod/d/h/xulx6hs/vZRYPVaAwv.html";

    /**
     * 弹窗内容
     */
    public static final String SPLASH_PRIVACY_STRING = "欢迎您使用悦享健身！\n" +
            "我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《悦享健身用户协议》和《悦享用户隐私政策》内所有条款，尤其是：\n" +
            "1、您向我们提供的信息，包括但不限于姓名、性别、生日、手机号等；\n" +
            "2、基于您的明示授权，我们在您使用服务的过程中获得的信息，这类信息包括您的位置信息、设备信息等；\n" +
            "3、我们如何使用您的信息：为您提供部分个性服务、验证身份等。\n" +
            "4、您如何访问、更正或删除您的个人信息以及注销账号的渠道。\n" +
            "您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。您对以上协议有任何疑问，可通过人工客服与我们联系。\n" +
            "如您同意以上协议内容，请点击“同意并继续”，开始使用我们的产品和服务！\n";


    /**
     * Integer codes mapped to ARGB colors; codes 5 and 7 share one color, and the key set matches
     * storeNameMap.
     */
    public static final Map<Integer, Integer> colorMap = new HashMap<>();

    static {
        colorMap.put(3, 0xFFFF1D48);
        colorMap.put(10, 0xFFE4E865);
        colorMap.put(6, 0xFFC62639);
        colorMap.put(5, 0xFFFF6040);
        colorMap.put(7, 0xFFFF6040);
    }

    public static final Map<Integer, String> storeNameMap = new HashMap<>();

    static {
        storeNameMap.put(3, "Plus");
        storeNameMap.put(10, "LoveFitt");
        storeNameMap.put(6, "CrossFit");
        storeNameMap.put(5, "单车");
        storeNameMap.put(7, "瑜伽");
    }

    /**
     * Codes 0 to 4 mapped to display labels; get returns null for any other code.
     */
    public static final Map<Integer, String> activityStatus = new HashMap<>();

    static {
        activityStatus.put(0, "不存在");
        activityStatus.put(1, "预热");
        activityStatus.put(2, "进行中");
        activityStatus.put(3, "已抢光");
        activityStatus.put(4, "已领取");
    }

    /**
     * Group ids become decimal strings, e.g. [12, 40] gives ["12", "40"]; when user info, its
     * status or the id list is missing or empty, the result is the single entry "0", so the list
     * is never empty.
     */
    public static List<String> getConsumerGroupNewStrlist() {
        List<String> consumerGroupNewStrlist = new ArrayList<>();
        UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.getUserInfoStatus() != null && userInfo.getUserInfoStatus().getGroupIdArr() != null && userInfo.getUserInfoStatus().getGroupIdArr().size() > 0) {
            for (Integer item : userInfo.getUserInfoStatus().getGroupIdArr()) {
                consumerGroupNewStrlist.add(item + "");
            }
        } else {
            consumerGroupNewStrlist.add("0");
        }
        return consumerGroupNewStrlist;
    }

    /**
     * 设置View宽度铺满、高度自适应
     */
    public static void inflateViewWrapContent(View view) {
        // Only a null view is skipped; the view must already carry LayoutParams, which are changed
        // in place and set back so layout is requested again.
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(layoutParams);
        }
    }


    /**
     * These codes are strings, so comparisons must use equals rather than ==.
     */
    public static final String HOMEFRAGMENT_FRESH_GUIDE_TYPE_1 = "1";
    public static final String HOMEFRAGMENT_FRESH_GUIDE_TYPE_2 = "2";
    public static final String HOMEFRAGMENT_FRESH_GUIDE_TYPE_3 = "3";

    public static final String HOME_COLLECTION = "1";
    public static final String HOME_NO_COLLECTION = "0";


    /**
     * 将收集的bean 转化为以Home开头的bean,便于存储
     */
    public static void saveDataToFile(final List<ListItem> displayableItems) {
        // Throttle: once lastTime is set, returns early while the time BeaconUtils.getTimeByMinute
        // derives from lastTime and 5 is still later than now.
        if (lastTime != 0) {
            long time = BeaconUtils.getTimeByMinute(lastTime, 5);
            if (time > Calendar.getInstance().getTimeInMillis()) {
                return;
            }
        }
        // lastTime is stamped before the size check, so a call rejected for having fewer than nine
        // items still restarts the throttle window.
        lastTime = Calendar.getInstance().getTimeInMillis();
        if (displayableItems == null || displayableItems.size() == 0 || displayableItems.size() < 9) {
            return;
        }
        // Extraction and serialization are posted to the UI thread through AppExecutor and run
        // after this method returns, reading the list by reference at that later time.
        AppExecutor.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again because the list is read when the task runs, not when it was
                // posted; indexes 0 to 8 are read below, so fewer than nine items would throw.
                if (displayableItems == null || displayableItems.size() == 0 || displayableItems.size() < 9) {
                    return;
                }


                // Each slot starts as a fresh empty bean, so an item of the wrong type at its
                // index leaves that part of the page bean empty instead of failing.
                HomefragmentBannerResultBean homefragmentBannerResultBean = new HomefragmentBannerResultBean();
                HomefragmentBuyCardResponseBean homefragmentBuyCardResponseBean = new HomefragmentBuyCardResponseBean();
                HomefragmentUserGuideResponseBean homefragmentUserGuideResponseBean = new HomefragmentUserGuideResponseBean();
                HomefragmentHotActivityResponseBean homefragmentHotActivityResponseBean = new HomefragmentHotActivityResponseBean();
                HomefragmentPrivateCoachResponseBean homefragmentPrivateCoachResponseBean = new HomefragmentPrivateCoachResponseBean();
                SmallPicEntrance homefragmentProductResponseBean = new SmallPicEntrance();
                HomefragmentStoreResponseBean homefragmentStoreResponseBean = new HomefragmentStoreResponseBean();
                HomefragmentSuperBrandResponseBean homefragmentSuperBrandResponseBean = new HomefragmentSuperBrandResponseBean();
                HomefragmentUserGuideResponseBean homefragmentUserGuideResponseBean2 = new HomefragmentUserGuideResponseBean();

                //BannerInfo
                if (HomefragmentBannerInfo.class.isInstance(displayableItems.get(0))) {
                    HomefragmentBannerInfo homefragmentBannerInfo = (HomefragmentBannerInfo) displayableItems.get(0);
                    if (homefragmentBannerInfo != null) {
                        // The getter's result replaces the default as it is, so if it returns
                        // null, that null reaches the page bean.
                        homefragmentBannerResultBean = homefragmentBannerInfo.getBannerResult();
                    }
                }

                //ProductInfo
                if (HomeFragmentProductInfo.class.isInstance(displayableItems.get(1))) {
                    HomeFragmentProductInfo homeFragmentProductInfo = (HomeFragmentProductInfo) displayableItems.get(1);
                    if (homeFragmentProductInfo != null) {
                        homefragmentProductResponseBean = homeFragmentProductInfo.getSmallPicEntrance();
                    }
                }

                //BuyCardInfo
                if (HomeFragmentBuycardInfo.class.isInstance(displayableItems.get(2))) {
                    HomeFragmentBuycardInfo homeFragmentBuycardInfo = (HomeFragmentBuycardInfo) displayableItems.get(2);
                    if (homeFragmentBuycardInfo != null) {
                        homefragmentBuyCardResponseBean = homeFragmentBuycardInfo.getBuyCardResponseBean();
                    }
                }

                //FreshGuideInfo
                if (HomeFragmentFreshGuideInfo.class.isInstance(displayableItems.get(3))) {
                    HomeFragmentFreshGuideInfo homeFragmentFreshGuideInfo = (HomeFragmentFreshGuideInfo) displayableItems.get(3);
                    if (homeFragmentFreshGuideInfo != null) {
                        homefragmentUserGuideResponseBean = homeFragmentFreshGuideInfo.getUserGuideResponseBean();
                    }
                }

                //StoreInfo
                if (HomeFragmentStoreInfo.class.isInstance(displayableItems.get(4))) {
                    HomeFragmentStoreInfo homeFragmentStoreInfo = (HomeFragmentStoreInfo) displayableItems.get(4);
                    if (homeFragmentStoreInfo != null) {
                        homefragmentStoreResponseBean = homeFragmentStoreInfo.getSmallPicEntrance();
                    }
                }

                //SuperBrandInfo
                if (HomeFragmentSuperBrandInfo.class.isInstance(displayableItems.get(5))) {
                    HomeFragmentSuperBrandInfo homeFragmentSuperBrandInfo = (HomeFragmentSuperBrandInfo) displayableItems.get(5);
                    if (homeFragmentSuperBrandInfo != null) {
                        homefragmentSuperBrandResponseBean = homeFragmentSuperBrandInfo.getSuperBrandResponseBean();
                    }
                }

                //PrivateCoachInfo
                if (HomeFragmentPrivateCoachInfo.class.isInstance(displayableItems.get(6))) {
                    HomeFragmentPrivateCoachInfo homeFragmentPrivateCoachInfo = (HomeFragmentPrivateCoachInfo) displayableItems.get(6);
                    if (homeFragmentPrivateCoachInfo != null) {
                        homefragmentPrivateCoachResponseBean = homeFragmentPrivateCoachInfo.getCoachResponseBean();
                    }
                }

                //HotActivityInfo
                if (HomeFragmentHotActivityInfo.class.isInstance(displayableItems.get(7))) {
                    HomeFragmentHotActivityInfo homeFragmentHotActivityInfo = (HomeFragmentHotActivityInfo) displayableItems.get(7);
                    if (homeFragmentHotActivityInfo != null) {
                        homefragmentHotActivityResponseBean = homeFragmentHotActivityInfo.getHotActivityResponseBean();
                    }
                }

                //SuperiorProductInfo
                if (HomeFragmentSuperiorProductInfo.class.isInstance(displayableItems.get(8))) {
                    HomeFragmentSuperiorProductInfo homeFragmentSuperiorProductInfo = (HomeFragmentSuperiorProductInfo) displayableItems.get(8);
                    if (homeFragmentSuperiorProductInfo != null) {
                        // The superior-product slot uses a second
                        // HomefragmentUserGuideResponseBean, separate from the fresh-guide one in
                        // slot 3.
                        homefragmentUserGuideResponseBean2 = homeFragmentSuperiorProductInfo.getSuperiorProduct();
                    }
                }

                // Argument order differs from list order: banner, buy card, fresh guide, hot
                // activity, private coach, product, store, super brand, superior product; keep it
                // matched to the constructor when slots change.
                HomeFragmentPageBean bean = new HomeFragmentPageBean(homefragmentBannerResultBean, homefragmentBuyCardResponseBean,
                        homefragmentUserGuideResponseBean, homefragmentHotActivityResponseBean, homefragmentPrivateCoachResponseBean, homefragmentProductResponseBean,
                        homefragmentStoreResponseBean, homefragmentSuperBrandResponseBean, homefragmentUserGuideResponseBean2);

                // Serialized under HomeConstants.HOME_FRAGMENT_PAGE_BEAN, the name any reader of
                // this cached page must use as well.
                SerializableUtils.serializableOut(bean, HomeConstants.HOME_FRAGMENT_PAGE_BEAN);
            }
        });
    }

    /**
     * 将字符转化为int
     */
    public static int parseInt(String str) {
        // Empty or null input, non-digits and out-of-range numbers such as "3000000000" all return
        // 0, so 0 cannot tell bad input from a real zero.
        if (StringUtils.isEmpty(str)) {
            return 0;
        }
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
        }
        return 0;
    }


    /**
     * button心形跳动动画
     */
    public static void heartbeatAnimator(View btn_like) {
        // Both axes go from 1.1 down to 0.8 and repeat without end; the set's 600 ms duration
        // applies to each child, so one beat lasts 600 ms, and no animator is returned to the
        // caller.
        ObjectAnimator scalex = ObjectAnimator.ofFloat(btn_like,
                "scaleX", 1.1f, 0.8f);
        scalex.setRepeatCount(ValueAnimator.INFINITE);

        ObjectAnimator scaley = ObjectAnimator.ofFloat(btn_like,
                "scaleY", 1.1f, 0.8f);
        scaley.setRepeatCount(ValueAnimator.INFINITE);
                                        /*
                                       通过AnimatorSet一次执行多个动画
                                        */
        AnimatorSet animatorSet = new AnimatorSet();
        // play().with() starts both axes together so the view scales evenly.
        animatorSet.play(scalex).with(scaley);
        animatorSet.setDuration(600);
        animatorSet.start();
    }


    /**
     * Each call overwrites all three stored ids, and judgeSampStoreAndStamp compares against the
     * last values written here.
     */
    public static void setStoreAndStamp(String storeId, String stampId, String storeUserId) {
        SharedPreferencesManager.getInstance().setString(SP_STORE_ID, storeId);
        SharedPreferencesManager.getInstance().setString(SP_STAMP_ID, stampId);
        SharedPreferencesManager.getInstance().setString(SP_STORE_USER_ID, storeUserId);

    }

    public static boolean judgeSampStoreAndStamp(String storeId, String stampId, String storeUserId) {
        String storeIdTemp = SharedPreferencesManager.getInstance().getString(SP_STORE_ID);
        String stampIdTemp = SharedPreferencesManager.getInstance().getString(SP_STAMP_ID);
        String storeUserIdTemp = SharedPreferencesManager.getInstance().getString(SP_STORE_USER_ID);
        // True only when the stored store and stamp ids are non-empty, the storeUserId argument is
        // non-empty, and all three stored values equal the arguments; equals is called on the
        // stored side, so a null store or stamp argument gives false.
        if (!StringUtils.isEmpty(storeIdTemp) && !StringUtils.isEmpty(stampIdTemp) && !TextUtils.isEmpty(storeUserId)) {
            if (storeIdTemp.equals(storeId) && stampIdTemp.equals(stampId) && storeUserIdTemp.equals(storeUserId)) {
                return true;
            }
        }

        return false;
    }


}
