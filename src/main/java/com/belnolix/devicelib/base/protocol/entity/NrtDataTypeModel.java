/*
 * Holds history records in four lists: sleep, step, per-day totals and heart rate. Each list
 * starts as an empty ArrayList, and the getters hand back the live list, so a caller can add
 * entries to it directly. The three-argument constructor and the setters replace lists with the
 * caller's references.
 */
package com.belnolix.devicelib.base.protocol.entity;

import java.util.ArrayList;
import java.util.List;

/**
 *　　描述：历史数据
*/
public class NrtDataTypeModel {

    /**
     * 睡眠记录列表
     */
    private List<SleepData> listsleep = new ArrayList<>();

    /**
     * 总计计步记录列表
     */
    private List<StepData> liststep = new ArrayList<>();

    /**
     * 每天总计计步、卡路里、距离记录列表
     */
    private List<DaysTotal> listdaysTotal = new ArrayList<>();

    /**
     * Heart-rate records; nothing here sorts them, even though HeartRateData is Comparable.
     */
    private List<HeartRateData> listHeartRateData = new ArrayList<>();

    public NrtDataTypeModel() {
    }

    /**
     * Swaps in the three given lists as references, which may be null. The heart-rate list stays a
     * new empty ArrayList.
     */
    public NrtDataTypeModel(List<SleepData> listsleep, List<StepData> liststep,
                            List<DaysTotal> listdaysTotal) {
        super();
        this.listsleep = listsleep;
        this.liststep = liststep;
        this.listdaysTotal = listdaysTotal;
    }

    /**
     * Returns the same list object the model holds, so changes made through it change this model.
     */
    public List<HeartRateData> getListHeartRateData() {
        return listHeartRateData;
    }

    public void setListHeartRateData(List<HeartRateData> listHeartRateData) {
        this.listHeartRateData = listHeartRateData;
    }

    public List<SleepData> getListsleep() {
        return listsleep;
    }

    public void setListsleep(List<SleepData> listsleep) {
        this.listsleep = listsleep;
    }

    public List<StepData> getListstep() {
        return liststep;
    }

    public void setListstep(List<StepData> liststep) {
        this.liststep = liststep;
    }

    public List<DaysTotal> getListdaysTotal() {
        return listdaysTotal;
    }

    public void setListdaysTotal(List<DaysTotal> listdaysTotal) {
        this.listdaysTotal = listdaysTotal;
    }


    /**
     * listHeartRateData is left out, so heart-rate records never appear in this output.
     */
    @Override
    public String toString() {
        return "NrtDataTypeModel{" +
                "listsleep=" + listsleep +
                ", liststep=" + liststep +
                ", listdaysTotal=" + listdaysTotal +
                '}';
    }
}
