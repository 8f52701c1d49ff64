package com.belnolix.devicelib.scale.listener;

import com.belnolix.devicelib.scale.model.ScaleInfo;

/**
 *  回调通用的秤通讯结果
 */
public interface ScaleResultListener {

    /**
     * 回调数据数据成功回调
     *
     * @param result  秤返回结果
     */
    void onSucess(ScaleInfo result);
}
