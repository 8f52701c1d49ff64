/*
 * Shared store-detail settings: string keys for passing the store name, id and image lists, fixed
 * page addresses, and a few mutable static fields that act as process-wide state between screens.
 * Those static fields start at -1 or an empty string and change only by direct assignment, so
 * every reader sees the last value written from anywhere.
 */
package com.renmera.storedetail.config;

import java.util.ArrayList;
import java.util.List;

public class StoreDetailConfig  {

    //只对详情页传进来的页面消息通知跳转课表处理
    public static final String STORE_GOTO_COURSELIST = "gotocourselist";

    public static final String STORENAME = "storeName";
    public static final String STOREID = "storeId";

    /**
     * 广告页面的链接
     **/
    public static final String ADVERTISEMENT_1_URL = "http://ptest.example/coach/main/#/freshman?goodsNo=011&storeId=";
    /**
     * Only a path, unlike the full addresses around it.
     */
    public static final String ADVERTISEMENT_2_URL = "/platform/trainingList";
    /**
     * Filled with String.format, where %1s and %2s are plain %s with a minimum width of one, not
     * positional indexes. Arguments are therefore used in order, store id first and then store
     * name: format(URL, "12", "X") ends in storeId=12&storeName=X.
     */
    public static final String ADVERTISEMENT_3_URL = "http://h5.example/mStation/?#/tc/feedback?storeId=%1s&storeName=%2s";
    public static final String BOTTOM_IMAGE_URL = "http://apk.example/icon_store_detail_bottom.png";

    public static final String SHAREIMGS = "shareImgs";

    public static final String LIGHT_IMAGEURLS = "light_imageurls";
    public static final String NIGHT_IMAGEURLS = "night_imageurls";


    //品牌类型
    public static int brandType = -1;

    /**
     * -1 marks the value as not yet set, as with brandType above.
     */
    public static int activeStatus = -1;

    //LeMobile 配置信息
    private static LeMobileConfig leMobileConfigSave;

    //上一个groupid

    public static String nextGroupId = "";

    public static String storeIdTemp = "";
    public static String storeNameTemp = "";

    /**
     * Replaces the stored config outright; passing null clears it.
     */
    public static void setLeMobileConfig(LeMobileConfig config) {
        leMobileConfigSave = config;
    }

    /**
     * Always returns false, whatever config has been stored.
     */
    public static boolean isHitRule() {
        return false;
    }

    // LeMobile 配置信息
    public static class LeMobileConfig {
        private Boolean enable;
        /**
         * Both lists start empty rather than null, but the setters accept any list, null included.
         */
        private List<String> modules = new ArrayList<>();
        private List<String> deviceSuffix = new ArrayList<>();

        public Boolean getEnable() {
            return enable;
        }

        public void setEnable(Boolean enable) {
            this.enable = enable;
        }

        public List<String> getModules() {
            return modules;
        }

        public void setModules(List<String> modules) {
            this.modules = modules;
        }

        public List<String> getDeviceSuffix() {
            return deviceSuffix;
        }

        public void setDeviceSuffix(List<String> deviceSuffix) {
            this.deviceSuffix = deviceSuffix;
        }

        @Override
        public String toString() {
            return "LeMobileConfig{" +
                    "}" + enable + " modules " + modules + "  deviceSuffix   " + deviceSuffix;
        }
    }
}
