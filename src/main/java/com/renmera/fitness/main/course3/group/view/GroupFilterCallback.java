/*
 * Lets other code push the server's top filter menus and the checked store count into the filter
 * bar that implements it.
 */
package com.renmera.fitness.main.course3.group.view;

import com.renmera.fitness.main.course3.bean.ScheduleListFilterBeanV5;

import java.util.List;

public interface GroupFilterCallback {

    void setFilterOptions(List<ScheduleListFilterBeanV5.DataBean.SearchTopMenu> topMenuList);

    void setStoreName(int checkNum);

}
