package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;
import java.io.Serializable;
import java.util.List;

/** Menus of the coach list's filter bar: sort, time and filter. */
public class CoachBigFilterBeanV2 extends CommonBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private String menuName;
        /** the sections this menu opens */
        private List<CoachBigFilterBean.DataBean> selectOptions;

        public List<CoachBigFilterBean.DataBean> getSelectOptions() {
            return selectOptions;
        }

        public void setSelectOptions(List<CoachBigFilterBean.DataBean> selectOptions) {
            this.selectOptions = selectOptions;
        }

        public String getMenuName() {
            return menuName;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }
    }
}
