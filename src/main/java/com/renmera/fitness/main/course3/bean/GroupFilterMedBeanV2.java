/*
 * Holds one named filter group and its options, and keeps their selected flags in step. In
 * multi-select mode selectPosition only toggles one option; in single-select mode currentSelect
 * tracks the chosen index, so picking another option clears the old one.
 */
package com.renmera.fitness.main.course3.bean;

import java.util.List;

public class GroupFilterMedBeanV2 {

    /***
     * name
     */
    private String name;
    /**
     * 是否单选
     */
    private boolean isSingleSelect;
    /**
     * 当前选择的
     */
    private int currentSelect = -1;
    /**
     * 数据源
     */
    private List<ScheduleListFilterBeanV2.BaseData> dataList;

    public GroupFilterMedBeanV2(String name, List<ScheduleListFilterBeanV2.BaseData> dataList, boolean isOnly) {
        this.name = name;
        this.dataList = dataList;
        this.isSingleSelect = isOnly;
        // Seeds currentSelect from the first option already marked selected, so the next pick
        // knows which one to clear; it stays -1 if none is.
        if(isOnly){
            for(int i=0;i<dataList.size();i++){
                if(dataList.get(i).isSelect()){
                    currentSelect = i;
                    break;
                }
            }
        }
    }

    public List<ScheduleListFilterBeanV2.BaseData> getDataList() {
        return dataList;
    }

    public void setDataList(List<ScheduleListFilterBeanV2.BaseData> dataList) {
        this.dataList = dataList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Example in single select with options [A selected, B]: currentSelect starts at 0;
     * selectPosition(1) flips A off, sets currentSelect to 1 and flips B on; calling
     * selectPosition(1) again resets currentSelect to -1 and flips B off.
     */
    public void selectPosition(int position) {
        if (isSingleSelect) {
            if (this.currentSelect != position) {
                if (this.currentSelect != -1) {
                    dataList.get(this.currentSelect).setSelect(!dataList.get(this.currentSelect).isSelect());
                }
                this.currentSelect = position;
            }else{
                this.currentSelect = -1;
            }
        }

        if (position >= 0 && position < dataList.size()) {
            dataList.get(position).setSelect(!dataList.get(position).isSelect());
        }
    }
}
