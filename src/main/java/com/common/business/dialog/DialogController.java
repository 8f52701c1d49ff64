package com.common.business.dialog;

import com.renmera.net.model.DialogInfo;

/**
 * 弹窗控制类
 */
public interface DialogController {

    void showDialog(DialogInfo dialogInfo);

    void dismissDialog();

    /**
     * NetworkErrorDialogManager returns null here until showDialog has run, and again once its
     * dialog is dismissed.
     */
    public CommonDialog getCurrentDialog();

}
