/*
 * Single-method callback for a close click, declared beside the dialog base.
 */
package com.common.business.dialog2;

/**
 * Description: 关闭弹窗
 */
public interface CloseClickListener {
    void closeClick();
}
