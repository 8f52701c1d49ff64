package com.belnolix.devicelib.scale.listener;

import com.belnolix.devicelib.base.protocol.entity.ScaleRTEntity;

import java.util.List;

/**
 * 体重数据回调
 */
public interface WeightDataListener {

    /**
     * 获取到体重数据
     *
     * @param scaleRTEntity  体重数据
     */
    void onWeightData(ScaleRTEntity scaleRTEntity);

    /**
     * 获取到历史数据
     *
     * @param scaleRTEntity  历史数据
     */
    void onHistoryWeightData(List<ScaleRTEntity> scaleRTEntity);
}
