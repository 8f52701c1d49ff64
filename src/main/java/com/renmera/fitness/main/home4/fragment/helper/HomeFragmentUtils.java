/*
 * Collects shared constants and static helpers for the home screen: section codes, adapter
 * view-type codes, and mutable static fields (activityData, storeid, storeName) that callers read
 * and assign. The helpers are independent of one another, except that the WeChat check reads
 * storeid for its click log. They cover number and countdown formatting, merging course state
 * lists into course lists by scheduleId, and adding a UTM query parameter. They also run an
 * asynchronous store lookup that either opens a WeChat mini program or copies a WeChat id, and
 * capture a view into a bitmap saved to the public DCIM folder.
 */
package com.renmera.fitness.main.home4.fragment.helper;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.common.business.api.RpcApiInfo;
import com.common.business.media.image.ImageSaver;
import com.common.business.utils.ConvertUtils;
import com.common.business.utils.WechatUtils;
import com.google.gson.Gson;
import com.renmera.exerciseplan.util.UserIdEncoder;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.bean.StoreWeChatResponse;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentActivityResponse;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentGroupCourseListResponse;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentGroupCourseListStatesResponse;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentMainMineShopResponse;
import com.renmera.log.LeoLog;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.net.model.CommonRequest;
import com.renmera.sdk.common.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述: 首页通用工具类
 */
public class HomeFragmentUtils {
    /**
     * Section codes jump from 8 to 12, so code that switches on them should use these names rather
     * than assume a contiguous range.
     */
    public static final int home_page_limitdiscount = 1;//限时折扣
    public static final int home_page_vipmember = 2;
    public static final int home_page_groupcourse = 3;
    public static final int home_page_privatecoach = 4;
    public static final int home_page_top_bar = 5;
    public static final int home_page_discount = 6;
    public static final int home_page_store_feature = 7;
    public static final int home_page_train_camping = 8;
    public static final int home_page_store_special = 12;
    public static final String SP_HOMEPAGE_COUNTDOWN = "sp_homepage_countdown";

    //首页的adapter

    public static final int ADAPTER_VIEW_TYPE_BANNER = 1;//banner
    public static final int ADAPTER_VIEW_TYPE_BOOTHBUTTONS = 2;//楼层营销位--四个按钮
    public static final int ADAPTER_VIEW_TYPE_BOOTHGIF = 3;//楼层营销位--gif广告
    public static final int ADAPTER_VIEW_TYPE_HORIZONTALSHOP = 4;//楼层营销位--橱窗推荐
    public static final int ADAPTER_VIEW_TYPE_MEMBERCARD = 5;//楼层营销位--会员充值
    public static final int ADAPTER_VIEW_TYPE_RECOMMENDCARDFORYOU = 6;//楼层：活动专区：为您推荐一卡通会员场景
    public static final int ADAPTER_VIEW_TYPE_MAINMINESHOP = 7;//主页面单家门店
    public static final int ADAPTER_VIEW_TYPE_MAINMINESHOP_BIGPIC = 8;//主页面大图
    public static final int ADAPTER_VIEW_TYPE_MAINMINESHOP_LIMIT_DISCOUNT = 11;//主页面 限时折扣 总布局
    public static final int ADAPTER_VIEW_TYPE_MAINMINESHOP_VIPMEMBER = 12;//主页面 VIP会员
    public static final int ADAPTER_VIEW_TYPE_MAINMINESHOP_GROUP_COURSE = 13;//主页面 团课
    public static final int ADAPTER_VIEW_TYPE_MAINMINESHOP_LIMIT_DISCOUNT_ITEM = 14;//主页面 限时折扣 每一项
    /**
     * The view-type codes are not declared in numeric order; each must stay distinct within this
     * block, since two kinds sharing a code could not be told apart.
     */
    public static final int ADAPTER_VIEW_TYPE_MAINMINESHOP_ACTIVITYTOPTAB = 9;//主页面 活动顶部tab标签
    public static final int ADAPTER_VIEW_TYPE_MAINMINESHOP_ACTIVITYTOPTAB_ITEM = 10;//主页面 活动顶部tab标签条目
    public static final int ADAPTER_VIEW_TYPE_MAINMINESHOP_PRIVATE_COACH = 15;//主页面 私教 总布局
    public static final int ADAPTER_VIEW_TYPE_MAINMINESHOP_VIPMEMBER_ITEM = 16;//主页面 vip会员卡 条目
    public static final int ADAPTER_VIEW_TYPE_MAINMINESHOP_GROUP_BAR = 17;//主页面小团课 bar
    public static final int ADAPTER_VIEW_TYPE_MAINMINESHOP_COMMUNITY_LIST = 18;//社区部分
    public static final int ADAPTER_VIEW_TYPE_MAINMINESHOP_PRIVATE_COACH_LIST = 19;//私教
    public static final int ADAPTER_VIEW_TYPE_MAINMINESHOP_BOTTOM = 20;//首页最后一个view
    public static final int ADAPTER_VIEW_TYPE_MAINMINESHOP_COMMUNITY_LIST_NODATA = 21;//社区部分无数据
    public static final int ADAPTER_VIEW_TYPE_MAINMINESHOP_BOTTOM_LOADMORE = 22;//首页底部刷新
    public static final int ADAPTER_VIEW_TYPE_MAINMINESHOP_BOTTOM_FRESHMAN = 23;//首页新手
    public static final int ADAPTER_VIEW_TYPE_MAINMINESHOP_GROUP_COURSE_ITEM = 24;//团课固定列表
    public static final int ADAPTER_VIEW_TYPE_MAINMINESHOP_GROUP_COURSE_PAGE_ITEM = 25;//团课分页列表
    public static final int ADAPTER_VIEW_TYPE_MAINMINESHOP_GROUP_COURSE_PAGE_TAG_ITEM = 26;//团课分页tag
    public static final int ADAPTER_VIEW_TYPE_MAINMINESHOP_STUDENT_CASE_ADAPTER = 27;//学员风采
    public static final int ADAPTER_VIEW_TYPE_MAINMINESHOP_STUDENT_CASE_ITEM_ADAPTER = 28;//学员风采之中间图片
    public static final int ADAPTER_VIEW_TYPE_MAINMINESHOP_TRAIN_CAMPING = 50;//拓展训练营
    public static final int ADAPTER_VIEW_TYPE_MAINMINESHOP_TRAIN_CAMPING_ITEM = 51;//拓展训练营条目
    public static final int ADAPTER_VIEW_TYPE_MAINMINESHOP_DISCOUNT_BANNER_ITEM = 52;//主页面 优惠 banner
    public static final int ADAPTER_VIEW_TYPE_MAIN_RIGHT_BOTTOM_FLOAT = 53;//主页面 右下角图标
    public static final int ADAPTER_VIEW_TYPE_MAINMINESHOP_STORE_FEATURE = 40;//门店特色
    public static final int ADAPTER_VIEW_TYPE_MAINMINESHOP_STORE_FEATURE_ITEM = 41;//门店特色 项目

    /**
     * Process-wide mutable state; nothing in this class assigns it, so its value is whatever a
     * caller last stored, or null.
     */
    public static HomefragmentActivityResponse.DataBean activityData;

    /**
     * Read by the clipboard branch of checkIsQiyeWeixin for its click log; empty until a caller
     * assigns it.
     */
    public static String storeid = "";

    /**
     * Returns epoch milliseconds one day ahead: HOUR_OF_DAY is set past 23 and the lenient
     * Calendar rolls it into the next day, e.g. at 10:00 the hour becomes 34, giving 10:00
     * tomorrow.
     */
    public static long getTimeLater24h() {

        Date date = Calendar.getInstance().getTime();
        Calendar time = Calendar.getInstance();
        time.setTime(new Date());
        time.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY) + 24);
        Date endDate = time.getTime();
        return endDate.getTime();
    }

    /**
     * Null, empty or non-numeric input yields 0, so a result of 0 cannot be told apart from a
     * literal "0"; for example "12a" and "" both give 0.
     */
    public static Long parseLong(String src) {
        if (TextUtils.isEmpty(src)) {
            return 0L;
        }
        try {
            return Long.parseLong(src);
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * Mutates originBean in place, attaching to each course the state whose scheduleId equals its
     * own; if several states match, the last one in stateBean wins, and courses with no match keep
     * their previous state. Each state's scheduleId must be non-null because equals is called on
     * it.
     */
    public static void updateRv(List<HomefragmentGroupCourseListResponse.DataBean> originBean, List<HomefragmentGroupCourseListStatesResponse.DataBean> stateBean) {
        if (originBean == null || originBean.size() == 0) {
            return;
        }
        for (HomefragmentGroupCourseListResponse.DataBean dataBean : originBean) {
            if (stateBean == null) {
                continue;
            }
            for (HomefragmentGroupCourseListStatesResponse.DataBean bean : stateBean) {
                if (bean.getScheduleId().equals(dataBean.getScheduleId())) {
                    dataBean.setStatesResponse(bean);
                }
            }
        }
    }

    /**
     * Returns true as soon as one course carries a state with a non-null button, and false for a
     * null or empty list.
     */
    public static boolean isHasStateList(List<HomefragmentGroupCourseListResponse.DataBean> mSubListBean) {

        if (mSubListBean != null && mSubListBean.size() > 0) {
            for (HomefragmentGroupCourseListResponse.DataBean dataBean : mSubListBean) {
                if (dataBean.getStatesResponse() != null && dataBean.getStatesResponse().getBtn() != null)
                    return true;
            }
        }
        return false;
    }

    public static String storeName = "";
    /**
     * Adds UTM=code as a further query parameter without replacing an existing one, e.g. "/a?b=1"
     * with "h5" becomes "/a?b=1&UTM=h5"; if parsing throws, the input is returned unchanged.
     */
    public static String joinUTMUrl(String url, String code) {//拼接 UTM 参数请求接口
        try {
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("UTM", code);
            url = builder.toString();
        } catch (Exception e) {
            return url;
        }
        return url;
    }

    /**
     * 判断 是否企业微信
     */
    public static void checkIsQiyeWeixin(Activity mContext, HomefragmentMainMineShopResponse.DataBean dataBean, PopupWindow mPopWindow, String storeId, String wechat) {
        // Remote call named by service interface, method and version; the request body carries
        // only the storeId argument.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.management.api.IStoreExperienceBookService", "isExperienceWeChatStore", "v2");
        CommonRequest request = new CommonRequest();
        Map<String, String> maps = new HashMap<>();
        maps.put("storeId", storeId);
        request.setRequestData(maps);
        // The call is asynchronous and only onSuccess is handled, so this method returns before
        // the popup is acted on; the popup is dismissed only when the response has data.
        ApiFactory.getInstance().post(apiInfo, request, new ApiCallback<StoreWeChatResponse>() {
            @Override
            public void onSuccess(StoreWeChatResponse storeWeChatResponse) {
                if (storeWeChatResponse.getData() != null) {
                    // When the store flag is true, opens the mini program with extMsg set to the
                    // URL-encoded JSON of storeId, managerName, adminAvatar and typeId "3" from
                    // dataBean; otherwise the wechat string is copied to the clipboard.
                    if (storeWeChatResponse.getData().getWeChatStore()) {//企业微信
                        HashMap<String, String> param = new HashMap<>();
                        param.put("storeId", dataBean.getStoreId());
                        param.put("managerName", dataBean.getAdminName());
                        param.put("adminAvatar", dataBean.getAdminAvatar());
                        param.put("typeId", "3");
                        String path = "/pages/index/index?extMsg=" + UserIdEncoder.encodeURIComponent(new Gson().toJson(param));
                        WechatUtils.gotoWechat(mContext, "YOUR_WECHAT_MINIPROGRAM_ID", path);
                    } else {//复制到剪切板
                        ClipboardManager mClipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        mClipboardManager.setText(wechat);
                        // Logs with the static storeid field, not the storeId parameter passed in.
                        LeoLog.logElementClick("WeChatConsult", "Home", storeid);
                        ToastUtils.makeText(mContext, mContext.getString(R.string.storedetail_copy_already), Toast.LENGTH_SHORT).show();
                    }
                    mPopWindow.dismiss();
                }
            }
        });
    }

    /**
     * 截取指定View和其子View的图片
     *
     * @param rootView 要指定的View
     * @return 截取的图片，View高度为0时返回null
     */
    public static Bitmap getBitmapByshotView(ViewGroup rootView) {
        // Zero height returns null; width is not checked, and Bitmap.createBitmap rejects a zero
        // width, so callers need a laid-out view.
        Bitmap b = null;
        if (rootView.getHeight() > 0) {
            //创建位图，并调用draw()方法
            b = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.RGB_565);
            // RGB_565 has no alpha channel, so transparent parts of the view come out opaque in
            // the capture.
            Canvas cv = new Canvas(b);
            rootView.draw(cv);
        }
        return b;
    }

    /**
     * Writes the bitmap as PNG into the public DCIM folder under a name from ImageSaver, replacing
     * any file of that name, then asks the media scanner to index it and shows a toast; a failed
     * compress or an IO error gives no toast, only a printed stack trace.
     */
    public static void savePicToPhotoAlbum(Context context, Bitmap bitmap) {
        String filename = ImageSaver.getPhotoFileName();
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + filename);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                out.flush();
                out.close();


                // Broadcasting the file URI to the media scanner makes the new image visible to
                // gallery apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                context.sendBroadcast(intent);
                ToastUtils.showShort("图片已保存到相册");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Adds obj only when contains, which uses equals, reports it absent, so a list stays free of
     * duplicates if every insert goes through here.
     */
    public static void addListNoRepition(Collection collection, Object obj) {
        if (collection.contains(obj)) {
            return;
        } else {
            collection.add(obj);
        }
    }

    /**
     * Treats endTime as a duration in seconds, not a timestamp: 90061 splits into 1 day, 1 hour, 1
     * minute, 1 second and prints 1天1小时1分钟. Once a higher unit is shown, lower ones appear even
     * when zero, e.g. 1天0小时5分钟. Seconds are never shown, so under 60 seconds, or a null
     * conversion, gives an empty string.
     */
    public static String formatDateTime(String endTime){
        Long end =  ConvertUtils.convert(endTime,Long.class);
        String timedisplay = "";
        if (end!=null) {
            long time = end;
            long days = time / 86400;
            long hours = (time % 86400) / 3600;
            long minutes = (time % 3600) / 60;
            long seconds = time % 60;
            if (days > 0) {
               timedisplay = days + "天" + hours + "小时" + minutes + "分钟";
            } else if (hours > 0) {
                timedisplay = hours + "小时" + minutes + "分钟";
            } else if (minutes > 0) {
                timedisplay = minutes + "分钟";
            }
        }
        return timedisplay;
    }

    /**
     * Treats endTime as epoch seconds and subtracts the current time in seconds to get what
     * remains; zero parts are dropped, so 3720 seconds left gives 1小时2分, leftover seconds are
     * discarded, and a null conversion gives an empty string.
     */
    public static String formatTime(String endTime){
        Long endSeconds = ConvertUtils.convert(endTime, Long.class);
        Long timePar1 = 0L;
        if (endSeconds != null) {
            Date date = new Date();
            long time = date.getTime();
            timePar1 = endSeconds - time / 1000 ;
        }
        int day = (int) (timePar1 / (60 * 60 * 24));
        int hour = (int) (timePar1 % (60 * 60 * 24) / (60 * 60));
        int minute = (int) (timePar1 % (60 * 60) / 60);
        return (day == 0 ? "" : day+"天") +  (hour == 0 ? "" : hour+"小时") + ((minute == 0) ? "" : minute+"分");
    }

}
