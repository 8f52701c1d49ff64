/*
 * Constant keys and values for store list requests. They cover brand type codes sent as strings,
 * request parameter names for city, zone, brand, cooperation and grading filters, paging and scene
 * flags, an opened status code, and markers for special stores.
 */
package com.renmera.storedetail.constant;

public interface StoreDetailConstants {

    /* 门店Tab课程界面接口请求参数相关常量 */
    String ALLSTORE          = "1"; //调上级接口的上级品牌类型参数
    String VIP               = "2"; //调上级接口的上级品牌类型参数
    String ONLINE_STORE      = "3"; //直播，调上级接口的上级品牌类型参数
    String PERSONAL_TRAIN    = "4"; //私教课，调上级接口的上级品牌类型参数
    String GROUP_COURSE      = "5"; //团课，调上级接口的上级品牌类型参数
    String TRAINING          = "6"; //陪练课，调上级接口的上级品牌类型参数
    /**
     * Declared after 6 but numbered 10, with 7 to 9 following, so the codes are not in declaration
     * order.
     */
    String COACH_MONTHLY     = "10"; //包月私教
    String ENTRANCE          = "7"; //门禁，调上级接口的上级品牌类型参数
    String OTHER             = "8"; //其他，调上级接口的上级品牌类型参数
    String PERSONAL_CLASS_VENUE  = "9"; //私教课场馆，调上级接口的上级品牌类型参数
    String EXCLUDE_FICTION_STORE  = "excludeFictionStore"; //true:排除掉虚拟门店, false:不排除



    String STORECITYID = "storeCityId";
    String STORECITYNAME = "storeCityName";
    String VIPSTORECITYID = "vipStoreCityId";
    String STOREZONEID = "storeZoneId";
    String BRANDTYPES = "brandTypes";
    String ALL_CITY = "";
    String COOPERATIONTYPES = "cooperationTypes";  //合作类型;多个用逗号分隔
    String LEVELTYPES = "levelTypes";  //星店类型;多个用逗号分隔


    String ISMULTI = "isMulti";
    String SCENE = "sceneType";  //场景类型
    String ISPAGE = "isPage";  //是否为分页
    String GRADETYPE = "gradeType";  //门店分层
    String GRADETYPES = "gradeTypes";  //门店分层

    String OPENCODE = "0";  //已开业


    String SPECIAL_SHOP_SEPARATOR = "_"; //特殊门店的分隔符
    String SPECIAL_SHOP_NAME = "全"; //特殊门店的门店名称

    String TOOLBAR_TITLE = "toolbar_title";
    String TOOLBAR_RIGHT = "toolbar_right";


}
