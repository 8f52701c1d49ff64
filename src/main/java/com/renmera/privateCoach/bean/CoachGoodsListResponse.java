package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;
import java.util.List;

/** A coach's goods (lessons on sale). */
public class CoachGoodsListResponse extends CommonBean {
    private List<LessonSimpleBean> data;

    public List<LessonSimpleBean> getData() {
        return data;
    }

    public void setData(List<LessonSimpleBean> data) {
        this.data = data;
    }
}
