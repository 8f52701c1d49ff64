package com.renmera.fitness.model.bean;

import com.renmera.net.model.CommonBean;

import java.util.List;

public class GroupSearchResult extends CommonBean {

    GroupSearch data;

    public GroupSearch getData() {
        return data;
    }

    public void setData(final GroupSearch data) {
        this.data = data;
    }


    /**
     * Non-static inner class, so each instance keeps a reference to its enclosing
     * GroupSearchResult.
     */
    public class GroupSearch {
        /**
         * Elements are GroupCourseResult.ListBean, a type distinct from
         * GroupCourseResultForSearchBean.ListBean.
         */
        List<GroupCourseResult.ListBean> list;

        public List<GroupCourseResult.ListBean> getList() {
            return list;
        }

        public void setList(final List<GroupCourseResult.ListBean> list) {
            this.list = list;
        }
    }
}
