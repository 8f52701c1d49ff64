/*
 * Declares string keys for group filter state, each equal to its own constant name: a smart filter
 * index, a filter data map, left-menu and sort choices with matching display-text keys, and a
 * selection flag.
 */
package com.renmera.fitness.main.course3.group.constant;

public interface GroupFilterConstants {

    public static final String GROUP_SMART_FILTER_INDEX = "GROUP_SMART_FILTER_INDEX";

    public static final String GROUP_FILTER_DATA_MAP = "GROUP_FILTER_DATA_MAP";

    public static final String GROUP_SMART_FILTER_LEFT_MENU = "GROUP_SMART_FILTER_LEFT_MENU";
    public static final String GROUP_SMART_FILTER_SORT = "GROUP_SMART_FILTER_SORT";

    public static final String GROUP_SMART_FILTER_LEFT_MENU_TEXT = "GROUP_SMART_FILTER_LEFT_MENU_TEXT";
    public static final String GROUP_SMART_FILTER_SORT_TEXT = "GROUP_SMART_FILTER_SORT_TEXT";
    public static final String GROUP_SMART_FILTER_IS_SELECT = "GROUP_SMART_FILTER_IS_SELECT";

}
