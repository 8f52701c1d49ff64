package com.renmera.fitness.main.course3.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

/**
 * The answer of the first class filter query (ScheduleApi.scheduleListFilter): its start-time
 * buckets (StartTimeFilterView) and section options (the picture filter adapters).
 */
public class ScheduleListFilterBean extends CommonResponse {

    public static class DataBean implements Serializable {

        /** 开课时段 */
        public static class TimeBucketBean implements Serializable {
            private String desc;
            private boolean selected;

            public String getDesc() {
                return desc;
            }

            public boolean isSelected() {
                return selected;
            }
        }

        public static class SectionListBean implements Serializable {

            /** 分区下的选项（图片与名称） */
            public static class OptionsBean implements Serializable {
                private String name;
                private String pic;
                private boolean selected;

                public String getName() {
                    return name;
                }

                public String getPic() {
                    return pic;
                }

                public boolean isSelected() {
                    return selected;
                }
            }
        }
    }
}
