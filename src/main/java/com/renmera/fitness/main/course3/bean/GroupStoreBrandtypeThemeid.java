package com.renmera.fitness.main.course3.bean;

import com.renmera.net.model.CommonResponse;
import java.io.Serializable;
import java.util.List;

/** 门店品牌类型与主题的对应关系 */
public class GroupStoreBrandtypeThemeid extends CommonResponse {
    private List<DataBean> data;
    public static class DataBean implements Serializable {
        private int themeId;
        private int brandId;

        public int getThemeId() {
            return themeId;
        }

        public void setThemeId(int themeId) {
            this.themeId = themeId;
        }

        public int getBrandId() {
            return brandId;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }
}

