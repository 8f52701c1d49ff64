/*
 * Response payload whose data list holds running-result entries, each carrying display strings for
 * distance, time, average time, calories, rank and end time, a hasStore flag, and a background
 * image given both as a URL and as a Bitmap.
 */
package com.renmera.exerciseplan.feature.share;

import android.graphics.Bitmap;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

public class RunningResultNewResponse extends CommonResponse {

    public List<DataBean> data;

    public class DataBean implements Serializable {
        /**
         * 距离
         */
        public String distance;
        /**
         * 耗时
         */
        public String time;

        /**
         * 平均用时
         */
        public String averageTime;
        /**
         * 消耗千卡
         */
        public String kcal;
        public String rank;
        /**
         * 结束时间
         */
        public String endTime;

        public boolean hasStore;

        /**
         * 背景图地址
         */
        public String bgUrl;

        /**
         * 背景图
         */
        public Bitmap bgBitmap;
    }

}
