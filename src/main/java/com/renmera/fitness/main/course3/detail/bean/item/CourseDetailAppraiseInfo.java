package com.renmera.fitness.main.course3.detail.bean.item;

import com.renmera.business.appraise.AppraiseBean;
import com.renmera.commonui.utils.ListItem;
import com.renmera.net.model.CommonResponse;
import java.io.Serializable;
import java.util.List;

/** 课程评价：一页评价与总条数；课程详情页把它作为评价区块的列表项，并补上教练与课程 */
public class CourseDetailAppraiseInfo extends CommonResponse implements ListItem {
    private List<AppraiseBean> data;
    private Page page;
    private int coachId;
    private int classId;
    private String coachName;
    private String className;
    public static class Page implements Serializable {
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    public List<AppraiseBean> getData() {
        return data;
    }

    public void setData(List<AppraiseBean> data) {
        this.data = data;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public int getCoachId() {
        return coachId;
    }

    public void setCoachId(int coachId) {
        this.coachId = coachId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}

