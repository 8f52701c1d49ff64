/*
 * Shared constants: string keys, default display labels and integer codes. Because they are
 * interface fields, each one is implicitly public, static and final, and can be read through the
 * interface name or by implementers.
 */
package com.renmera.fitness.main.course3.constant;

public interface MeizuStatusBar {

    String END_TIME = "endTime";
    String START_TIME = "startTime";
    String SELECT_DATE = "dateStr";
    String FROM = "FROM";
    String IDX_DATE = "idxDate";
    String SELECT_FROM = "SELECT_FROM";
    String SELECTED_ID = "Selected_Id";
    String Type_Name = "style";
    String Type_Id = "style_id";
    String Sort_Name = "sort";
    String Sort_Id = "sort_id";
    String Shop_Name = "location";
    String Shop_Id = "store_id";

    /**
     * Default labels in Chinese for the type, shop and sort choices.
     */
    String DEFAULT_TYPE_NAME = "类型";
    String DEFAULT_SHOP_NAME = "全部门店";
    String DEFAULT_SORT_NAME = "排序";

    /**
     * Camp sorting defaults to "1", while scene and group sorting both default to "3".
     */
    String DEFAULT_CAMP_SORT_ID = "1";
    String DEFAULT_SCENE_SORT_ID = "3";
    String DEFAULT_GROUP_SORT_ID = "3";

    String SCENE_TITLE = "全部主题馆课程";
    String GROUP_TITLE = "全部团体课程";

    String showHand = "1";//展示手玩法
    String showHandNot = "0";//不展示手玩法

    /**
     * These two codes must stay distinct so that code choosing between the two cases can tell them
     * apart.
     */
    int GROUP_COURSE_CASE = 1;//团体课
    int SCENE_CASE = 2;//主题馆课

    /**
     * The theme codes are not contiguous: after 6 they jump to 11 and then 13, so they cannot be
     * used as dense array indexes.
     */
    int LKClassThemeTypeVip = 1;//VIP
    int LKClassThemeTypeCrossfit = 2;//CROSSFIT
    int LKClassThemeTypeXTraining = 3;//X-TRAINING
    int LKClassThemeTypeYoga = 4;//瑜伽
    int LKClassThemeTypeBicycle = 5;//自行车
    int LKClassThemeTypeTraining = 6;
    int LKClassThemeTypePlus = 11;//PLUS
    int LKClassThemeTypeLoveFit = 13;//LoveFit

    String EXHIBITION_BOOTH_THEME_PLUS = "plusIndexEnter";
    String EXHIBITION_BOOTH_THEME_CROSSFIT = "crossfitIndexEnter";
    String EXHIBITION_BOOTH_THEME_LOVEFIT = "lovefittIndexEnter";
    String SCENE_THEME_PLUS = "plusIndex";
    String SCENE_THEME_CROSSFIT = "crossfitIndex";
    String SCENE_THEME_LOVEFIT = "lovefittIndex";

    String THEME_ID = "THEME_ID";
    String IS_STYLE = "IS_STYLE";


    String SCHEDULE_ID = "scheduleId";

    String IS_TRADE_STYLE = "isTradeStyle";
}
