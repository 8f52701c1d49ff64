/*
 * Extends a scan result with a flag that marks this device as currently being bound; the flag
 * starts false.
 */
package com.renmera.fitness.main.fitblekit.bean;

import com.belnolix.devicelib.base.control.entity.ScanResult;

/**
 * 绑定蓝牙相关实体类
 */
public class BindableDevice extends ScanResult {

    /**
     * 表示当前设备正在绑定
     */
    private boolean isBinding;

    public boolean isBinding() {
        return isBinding;
    }

    public void setBinding(boolean binding) {
        isBinding = binding;
    }
}
