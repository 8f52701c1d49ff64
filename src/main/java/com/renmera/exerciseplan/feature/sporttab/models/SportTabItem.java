package com.renmera.exerciseplan.feature.sporttab.models;

import com.renmera.exerciseplan.feature.recordsport.bean.QueryFreeTrainingDto;
import com.renmera.exerciseplan.feature.sporttab.bean.KcalTotalDto;
import com.renmera.exerciseplan.feature.sporttab.bean.MotionDetailDto;
import com.renmera.exerciseplan.feature.sporttab.bean.SportTabCourseResponse;

import java.util.List;

/**
 * A row of a day's sport list: its type (SportTabCourseAdapter.TYPE_*) and the day's data it
 * shows; a course row shows the course at courseIndex (-1 for none).
 */
public class SportTabItem {

    public int type;
    public int courseIndex = -1;
    public ItemBean itemBean;

    public SportTabItem(int type, ItemBean itemBean) {
        this.type = type;
        this.itemBean = itemBean;
    }

    public int getType() {
        return type;
    }

    public ItemBean getItemBean() {
        return itemBean;
    }

    /** One day's sport data (strDate in yyyyMMdd). */
    public static class ItemBean {
        public String strDate;
        public boolean isToday;
        public KcalTotalDto totalConsume;
        public SportTabCourseResponse courseListDataResponse;
        public List<QueryFreeTrainingDto> freeTrainingResponse;
        public List<MotionDetailDto> runningResponse;
    }
}
