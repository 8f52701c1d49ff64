package com.renmera.exerciseplan.feature.practicewithme.bean;

import com.renmera.net.model.CommonResponse;
import java.util.List;

/**
 * The training days of a practice-with-me plan (PracticeWithMeApi.getCycle): the week days chosen, the days since the start and the plan's begin and end dates.
 */
public class PracticeCycleResultBean extends CommonResponse {
    private CycleResultData data;

    public CycleResultData getData() {
        return data;
    }

    public void setData(CycleResultData data) {
        this.data = data;
    }

    public static class CycleResultData {
        private List<Integer> cycleArray;
        private int day;
        private long begDate;
        private long endDate;

        public List<Integer> getCycleArray() {
            return cycleArray;
        }

        public void setCycleArray(List<Integer> cycleArray) {
            this.cycleArray = cycleArray;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public long getBegDate() {
            return begDate;
        }

        public void setBegDate(long begDate) {
            this.begDate = begDate;
        }

        public long getEndDate() {
            return endDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }
    }
}
