/*
 * Groups the three sport tab sections into one Serializable cache object: top course switcher
 * data, schedule title data and exercise coach data. Each is a public field that stays null until
 * assigned.
 */
package com.renmera.exerciseplan.feature.sporttab.cache;

import com.renmera.exerciseplan.bean.SportHomeBean;
import com.renmera.exerciseplan.feature.sporttab.bean.ExercisePlanResultBean;
import com.renmera.exerciseplan.feature.sporttab.bean.SportTabTitleRequestBean;

import java.io.Serializable;

public class SportTabCourseCache implements Serializable {

    public SportHomeBean sportTopResultBean;                                    // 课程切换顶部
    public SportTabTitleRequestBean sportTabTitleRequestBean;                   // 课表标题区域
    public ExercisePlanResultBean exercisePlanResultBean;                       // 运动教练区域

}
