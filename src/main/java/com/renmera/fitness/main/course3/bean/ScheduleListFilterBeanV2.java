package com.renmera.fitness.main.course3.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 团课筛选项（推荐标签、开始时间、目的、类型、课程分类）。Every option is a BaseData: the filter page
 * works on clones, so a selection there leaves the loaded lists alone until it is confirmed.
 */
public class ScheduleListFilterBeanV2 extends CommonResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class BaseData implements Serializable, Cloneable {
        private int id;
        private String name;
        private boolean select;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        @Override
        public BaseData clone() throws CloneNotSupportedException {
            return (BaseData) super.clone();
        }
    }

    public static class DataBean implements Serializable {
        private List<ClassRecommandListBean> classRecommandList;
        private List<ClassPeriodListBean> classPeriodList;
        private List<ClassFrontAimListBean> classFrontAimList;
        private List<ClassFrontTypeListBean> classFrontTypeList;
        private List<ClassFrontCateListBean> classFrontCateList;

        public List<ClassRecommandListBean> getClassRecommandList() {
            return classRecommandList;
        }

        public void setClassRecommandList(List<ClassRecommandListBean> classRecommandList) {
            this.classRecommandList = classRecommandList;
        }

        public List<ClassPeriodListBean> getClassPeriodList() {
            return classPeriodList;
        }

        public void setClassPeriodList(List<ClassPeriodListBean> classPeriodList) {
            this.classPeriodList = classPeriodList;
        }

        public List<ClassFrontAimListBean> getClassFrontAimList() {
            return classFrontAimList;
        }

        public void setClassFrontAimList(List<ClassFrontAimListBean> classFrontAimList) {
            this.classFrontAimList = classFrontAimList;
        }

        public List<ClassFrontTypeListBean> getClassFrontTypeList() {
            return classFrontTypeList;
        }

        public void setClassFrontTypeList(List<ClassFrontTypeListBean> classFrontTypeList) {
            this.classFrontTypeList = classFrontTypeList;
        }

        public List<ClassFrontCateListBean> getClassFrontCateList() {
            return classFrontCateList;
        }

        public void setClassFrontCateList(List<ClassFrontCateListBean> classFrontCateList) {
            this.classFrontCateList = classFrontCateList;
        }

        /** 推荐标签：选中时按其标签 id 列表筛选 */
        public static class ClassRecommandListBean extends BaseData {
            private List<Integer> classTagIdList;

            public List<Integer> getClassTagIdList() {
                return classTagIdList;
            }

            public void setClassTagIdList(List<Integer> classTagIdList) {
                this.classTagIdList = classTagIdList;
            }
        }

        /** 课程开始时间段 */
        public static class ClassPeriodListBean extends BaseData {
        }

        /** 目的 */
        public static class ClassFrontAimListBean extends BaseData {
        }

        /** 类型 */
        public static class ClassFrontTypeListBean extends BaseData {
        }

        /** 课程分类 */
        public static class ClassFrontCateListBean extends BaseData {
        }
    }
}
