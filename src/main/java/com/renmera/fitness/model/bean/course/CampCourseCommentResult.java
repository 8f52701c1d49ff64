/*
 * Holds one page of a camp's course comments, where isValid reports whether data arrived and
 * DataBean carries total, page, page size and the comment list, with Gson mapping pagesize and
 * list onto the renamed fields.
 */
package com.renmera.fitness.model.bean.course;

import com.google.gson.annotations.SerializedName;
import com.renmera.commonui.utils.ListItem;
import com.renmera.net.model.CommonBean;

import java.util.List;

/**
 * 获取训练营的课程评论
 */
public class CampCourseCommentResult extends CommonBean {
    public DataBean data;

    public boolean isValid() {
        return data != null;
    }

    public static class DataBean implements ListItem{
        public int total;
        public int page;
        @SerializedName("pagesize")
        public int pageSize;
        @SerializedName("list")
        public List<CourseComment> commentList;
    }
}
