package com.renmera.customer.api;

import android.content.Context;
import android.text.TextUtils;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.renmera.customer.service.CrmInfoHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The customer service chat (Qiyu): the user handed to it, the consultant shown in the message
 * center, and the entry that opens a chat with a group, optionally about a product.
 */
public class UnicornManager {

    private static final UnicornManager INSTANCE = new UnicornManager();

    /** Text of the last message the service sent; shown in the message center. */
    public String lastInMessageContent = "";
    /** The sports consultant the config center names. */
    public String sportsConsultantImgUrl;
    public String consultantNickName;
    public String consultantUrl;

    public static UnicornManager getInstance() {
        return INSTANCE;
    }

    /**
     * Hands the logged-in user (or nobody) to the chat. The head image, meant as the avatar of the
     * chat's own UI, is not used.
     */
    public void init(String userHeadImg) {
        UserInfoBean.UserInfoDetail detail = UserInfoManager.isLogin() ? UserInfoManager.getInstance().getUserDetail() : null;
        if (detail == null) {
            Unicorn.setUserInfo(null);
            return;
        }
        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = detail.getId();
        userInfo.data = CrmInfoHelper.transCrmObj("");
        Unicorn.setUserInfo(userInfo);
    }

    public void startCustomService(Context context, long groupId) {
        startCustomService(context, groupId, null, null);
    }

    /** The form Kotlin callers use with an Int group id. */
    public void startCustomService(Context context, int groupId) {
        startCustomService(context, (long) groupId, null, null);
    }

    /**
     * Opens the chat with a group; a positive group id of the goods info wins over the given one,
     * and robotFirst "1" or "true" lets the robot answer first. Nothing opens while the service is
     * not available.
     */
    public void startCustomService(Context context, long groupId, UnicornGoodsInfo goodsInfo, String robotFirst) {
        if (context == null || !Unicorn.isServiceAvailable()) {
            return;
        }
        String title = goodsInfo != null && !TextUtils.isEmpty(goodsInfo.groupTitle) ? goodsInfo.groupTitle : "客服中心";
        ConsultSource source = new ConsultSource(goodsInfo == null ? "" : goodsInfo.url, title,
                goodsInfo == null ? "" : goodsInfo.toJson());
        source.groupId = groupId;
        if (goodsInfo != null && !TextUtils.isEmpty(goodsInfo.groupId)) {
            try {
                long id = Long.parseLong(goodsInfo.groupId);
                if (id > 0) {
                    source.groupId = id;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        source.robotFirst = "1".equals(robotFirst) || "true".equalsIgnoreCase(robotFirst);
        Unicorn.openServiceActivity(context, title, source);
    }

    /** The user leaves the chat. */
    public static void logout() {
        Unicorn.setUserInfo(null);
        INSTANCE.lastInMessageContent = "";
    }

    /** Forgets what the chat cached: the last message and the consultant. */
    public static void clearCache() {
        INSTANCE.lastInMessageContent = "";
        INSTANCE.sportsConsultantImgUrl = null;
        INSTANCE.consultantNickName = null;
        INSTANCE.consultantUrl = null;
    }

    /**
     * A product the chat is about, as a route describes it.
     */
    public static class UnicornGoodsInfo {
        public String title;
        public String desc;
        public String note;
        public String picture;
        public String url;
        /** 1 shows the product card in the chat. */
        public int show = 1;
        public String showSales;
        public String messageId;
        public String source;
        public String commonQuestionTemplateId;
        public String robotId;
        public String groupId;
        public String groupTitle;

        String toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("title", title).put("desc", desc).put("note", note).put("picture", picture)
                        .put("url", url).put("show", show).put("showSales", showSales)
                        .put("messageId", messageId).put("source", source)
                        .put("commonQuestionTemplateId", commonQuestionTemplateId).put("robotId", robotId);
            } catch (JSONException ignored) {
            }
            return json.toString();
        }

        @Override
        public String toString() {
            return toJson();
        }
    }
}
