/*
 * Response type that adds a list of group course status entries as its data payload to the common
 * response fields it inherits, and is serializable.
 */
package com.renmera.business.groupcourse;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

public class GroupCourseStatusResult extends CommonResponse implements Serializable {

    private List<GroupCourseStatusBean.GroupCourseStatus> data;

    public List<GroupCourseStatusBean.GroupCourseStatus> getData() {
        return data;
    }

    public void setData(
            List<GroupCourseStatusBean.GroupCourseStatus> data) {
        this.data = data;
    }
}
