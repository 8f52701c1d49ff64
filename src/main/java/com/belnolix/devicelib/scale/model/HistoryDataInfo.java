/*
 * Pairs the record time of one stored measurement with its body-fat values;
 * protocol_2_7_getHistoryData fills both, and ScaleDataCollector passes the result to its
 * callback.
 */
package com.belnolix.devicelib.scale.model;

/**
 * @description :历史数据
 */
public class HistoryDataInfo {

    private HistoryTime	historyTime;
    /**
     * Null when the fat fields could not be parsed, while the time is still set.
     */
    private FatData historyData;
    public HistoryTime getHistoryTime() {
        return historyTime;
    }

    public void setHistoryTime(HistoryTime historyTime) {
        this.historyTime = historyTime;
    }

    public FatData getHistoryData() {
        return historyData;
    }

    public void setHistoryData(FatData historyData) {
        this.historyData = historyData;
    }

    @Override
    public String toString() {
        return "BHistoryDataInfo [historyTime=" + historyTime
                + ", historyData=" + historyData + "]";
    }



}
