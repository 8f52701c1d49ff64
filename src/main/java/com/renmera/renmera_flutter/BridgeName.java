/*
 * Names the bridge operations listed in the comments below: posts, routing, toasts, dialogs,
 * loading indicators, login state, user info, location, store picking, QR scanning, photo
 * selection, maps, sharing, local logging, exception capture and page-view start and end.
 */
package com.renmera.renmera_flutter;

/**
 * The constants carry no values, so only their name or ordinal tells them apart. Inserting a
 * constant mid-list shifts every later ordinal.
 */
public enum BridgeName {

    /**
     * Post方法
     */
    FLUTTER_BRIDGE_POST,
    /**
     * 路由
     */
    FLUTTER_BRIDGE_GO_ROUTER,
    /**
     * toast
     */
    FLUTTER_BRIDGE_SHOW_TOAST,
    /**
     * 弹窗
     */
    FLUTTER_BRIDGE_SHOW_DIALOG,
    /**
     * 开启加载框
     */
    FLUTTER_BRIDGE_SHOW_LOADING,
    /**
     * 关闭加载框
     */
    FLUTTER_BRIDGE_HIDE_LOADING,
    /**
     * 检查是否登录
     */
    FLUTTER_BRIDGE_IS_LOGIN,
    /**
     * 登录
     */
    FLUTTER_BRIDGE_LOGIN,
    /**
     * 退出登录
     */
    FLUTTER_BRIDGE_LOGOUT,
    /**
     * 拿到基础信息
     */
    FLUTTER_BRIDGE_GET_USER_INFO,
    /**
     * 拿到细节信息
     */
    FLUTTER_BRIDGE_GET_USER_INFO_DETAIL,
    /**
     * 拿到个人基础信息
     */
    FLUTTER_BRIDGE_GET_USER_INFO_STATUS,
    /**
     * 位置信息
     */
    FLUTTER_BRIDGE_GET_LOCATION,
    /**
     * 门店选择器
     */
    FLUTTER_BRIDGE_SELECT_PHYSICAL_STORE,
    /**
     * 扫描二维码
     */
    FLUTTER_BRIDGE_SCAN_QR_CODE,
    /**
     * 选择图片
     */
    FLUTTER_BRIDGE_SELECT_PHOTO,
    /**
     * 打开地图
     */
    FLUTTER_BRIDGE_OPEN_MAP,
    /**
     * 分享
     */
    FLUTTER_BRIDGE_SHARE_TO_SNS,
    /**
     * 信息写入本地
     */
    FLUTTER_BRIDGE_WRITE_LOG,
    /**
     * 获取当前类型
     */
    FLUTTER_BRIDGE_CURRENT_TYPE,
    /**
     * 返回到主页
     */
    FLUTTER_BRIDGE_BACK_TO_MAIN_PAGE,
    /**
     * 捕获异常
     */
    FLUTTER_BRIDGE_CAPTURE_EXCEPTION,
    /**
     * pv 开始
     */
    FLUTTER_BRIDGE_PAGE_ENTER,
    /**
     * pv 结束
     */
    FLUTTER_BRIDGE_PAGE_EXIT,
}
