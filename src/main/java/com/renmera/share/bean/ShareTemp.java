/*
 * Carries the data for one share action as public, mutable fields: texts, links, images, page
 * info, and optional WeChat mini-program and Xiaohongshu parameters. Callers fill it through a
 * constructor or field by field, and isValidShare checks only the title and link before use.
 */
package com.renmera.share.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class ShareTemp {

    public boolean inBottom = true;                     //是否默认底部  true 默认底部的样式   false：中心展示的样式  默认
    public String imageUrl;
    public String shareTitle;
    public String content;
    public String shareUrl; //分享连接
    public String pageTitle;
    public String pageName;
    public String activityText;     // 动态文本  这个参数只支持 朋友圈加文本的时候才生效
    public String promptInfo;   // 药丸（推广文本）
    /**
     * Reachable only through getImagePth and setImagePth, and null until set.
     */
    private String imagePth;    //bitmap 转getAbsoluteFile 路径 或者本地 是jpeg 格式的图片。

    public int shareStyle = 0;          //shareStyle =0 表示朋友圈模式分享的是图片，=1表示朋友圈模式分享的是文本
    public int shareAPIVersionCode = 0;             // 分享接口版本  默认0
    public String shareOriginImageUrl = "";            // 分享的原图图片 默认是没有
    public String shareCodeLink = "";                  // Schema 后缀的分享 连接  默认是没有

    //分享wxmini程序
    public WXMINIProgramParamsBean wxminiProgramParamsBean;

    public String webUrl;   // 转发页面连接
    public String ruleUrl;  // 转发页面弹框文本
    public String source;   // 转发页面页面来源
    /**
     * Created eagerly, so unlike wxminiProgramParamsBean it is not null on a new instance unless
     * reassigned.
     */
    public XHSProgramParamsBean xHSProgramParamsBean = new XHSProgramParamsBean(); // 小红书分享参数

    public ShareTemp() {
    }

    public ShareTemp(boolean inBottom, String imageUrl, String shareTitle, String content, String shareUrl, String pageTitle, String pageName) {
        this.inBottom = inBottom;
        this.imageUrl = imageUrl;
        this.shareTitle = shareTitle;
        this.content = content;
        this.shareUrl = shareUrl;
        this.pageTitle = pageTitle;
        this.pageName = pageName;
    }

    /**
     * The parameters run image, link, title, content, which is not the order of the seven-argument
     * constructor; inBottom keeps its default true.
     */
    public ShareTemp(String imageUrl, String shareUrl, String shareTitle, String content) {
        this.imageUrl = imageUrl;
        this.shareTitle = shareTitle;
        this.content = content;
        this.shareUrl = shareUrl;
    }

    public String getImagePth() {
        return imagePth;
    }

    public void setImagePth(String imagePth) {
        this.imagePth = imagePth;
    }

    /**
     * The wxminiProgramParamsBean field holding this stays null until a caller assigns one.
     */
    public static class WXMINIProgramParamsBean implements Serializable {
        public String wxMiniProUserName;
        public String wxMiniProPath;
        public String wxMiniProImageUrl;
        public boolean wxMiniProShareTicket;
        public int wxMiniProType;   //pro_MINIPROGRAM_TYPE_RELEASE = 0;//正式版 pro_MINIPROGRAM_TYPE_TEST = 1;//开发版 pro_MINIPROGRAM_TYPE_PREVIEW = 2;//体验版
        public String wxMiniProWebPageUrl;  // 兼容低版本的网页链接
    }


    /**
     * 判断分享信息是否有效
     */
    public boolean isValidShare(){
        // A whitespace-only title or link still counts as valid, since TextUtils.isEmpty checks
        // only null and zero length; image and content are not checked.
        return !TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareUrl);
    }

    /**
     * 小红书分享参数：是否展示小红书入口、场景码与两个展示参数
     */
    public static class XHSProgramParamsBean implements Serializable {
        public boolean isShowXhs;
        public String xhsSceneCode;
        public String paramStart;
        public String paramEnd;
    }
}
