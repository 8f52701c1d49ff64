/*
 * Wraps a search reply whose payload object holds a flat list of the same ListBean entries used by
 * GroupCourseResultForSearchBean, instead of that class's list of lists. GroupSearch is
 * non-static, so it needs an enclosing GroupSearchResult.
 */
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


    public class GroupSearch {
        List<GroupCourseResultForSearchBean.ListBean> list;

        public List<GroupCourseResultForSearchBean.ListBean> getList() {
            return list;
        }

        public void setList(final List<GroupCourseResultForSearchBean.ListBean> list) {
            this.list = list;
        }
    }
}
