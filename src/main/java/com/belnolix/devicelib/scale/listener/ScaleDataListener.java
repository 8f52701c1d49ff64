package com.belnolix.devicelib.scale.listener;

import com.belnolix.devicelib.scale.model.FatData;
import com.belnolix.devicelib.scale.model.HistoryDataInfo;

/**
 * 数据回调
 */
public interface ScaleDataListener {

    /**
     * 历史数据回调
     *
     * @param address 设备蓝牙Mac地址
     * @param historyResult 历史数据信息
     */
    void onHistoryDataChange(String address, HistoryDataInfo historyResult);

    /**
     * 稳定体重数据
     *
     * @param address 设备蓝牙Mac地址
     * @param weight  当前体重
     */
    void onStableWeightData(String address, double weight);

    /**
     * 体脂数据回调
     *
     * @param address 设备蓝牙Mac地址
     * @param fatData  体脂数据
     */
    void onFatDataChange(String address, FatData fatData);
}
