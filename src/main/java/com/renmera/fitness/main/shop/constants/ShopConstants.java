/*
 * Shared string constants for the shop module, grouped in two kinds. The first kind are keys under
 * which request parameters and UI values are passed, such as city, zone, store id lists, paging
 * and toolbar text. The second kind are scene codes, short numeric strings that ShopStateHelper
 * matches in its switch statements to decide selection mode, which filters and badges are shown,
 * and what a store row's right-bottom text does.
 */
package com.renmera.fitness.main.shop.constants;

/**
 * 门店模块共用常量
 */

public interface ShopConstants {
    //get request key
    public static final String GRADETYPE = "gradeType";
    public static final String LEVELTYPES = "levelTypes";
    public static final String BRANDTYPES = "brandTypes";
    public static final String GRADETYPES = "gradeTypes";
    public static final String COOPERATIONTYPES = "cooperationTypes";
    public static final String STORECITYNAME = "storeCityName";
    public static final String SCENE = "sceneType";
    public static final String ISPAGE = "isPage";
    public static final String ISMULTI = "isMulti";
    public static final String STOREIDS = "storeIds";
    public static final String STORECITYID = "storeCityId";
    public static final String VIPSTORECITYID = "vipStoreCityId";
    public static final String STOREZONEID = "storeZoneId";
    /**
     * Scene codes start here; each is compared by string equality, so a code must match exactly,
     * including leading zeros or spaces.
     */
    public static final String ALL_CITY = "";
    public static final String ALLSTORE = "1";
    public static final String ONLINE_STORE = "3";
    public static final String COACH_MONTHLY = "10";
    public static final String VIP = "2";
    public static final String PERSONAL_TRAIN = "4";
    public static final String GROUP_COURSE = "5";
    public static final String TRAINING = "6";
    public static final String ENTRANCE = "7";
    public static final String OTHER = "8";
    public static final String PERSONAL_CLASS_VENUE="9";
    /**
     * The only code for which ShopStateHelper.isSelectMode returns true; it also hides the city
     * filter and the collection entry.
     */
    public static final String OPENCODE="0";
    /**
     * Treated like OPENCODE for the city filter, the collection entry and the right-bottom text,
     * but not counted as select mode.
     */
    public static final String OPENCODE_ALL_SHOP="11";
    /**
     * Keys for toolbar text rather than scene codes.
     */
    public static final String TOOLBAR_RIGHT = "toolbar_right";
    public static final String TOOLBAR_TITLE = "toolbar_title";
}
