/*
 * String keys for caching the sport tab's top course component, course title and exercise plan
 * data. Each key's value equals its constant name.
 */
package com.renmera.exerciseplan.feature.sporttab.cache;

public interface SportTabCacheKeys {

    // sport tab 课表Component区域，获取数据缓存key
    String SPORT_TAB_TOP_CONTENT_CACHE_KEY = "SPORT_TAB_TOP_CONTENT_CACHE_KEY";           // 缓存：运动Tab页顶部课程Component数据

    String SPORT_TAB_COURSE_TITLE_CACHE_KEY = "SPORT_TAB_COURSE_TITLE_CACHE_KEY";        // 缓存：运动Tab课程顶部标题

    String SPORT_TAB_EXERCISE_PLAN_CACHE_KEY = "SPORT_TAB_EXERCISE_PLAN_CACHE_KEY";     // 缓存：运动Tab运动教练数据

}
