/*
 * Pairs one button entry from the button message response with a flag telling whether it is the
 * purchase button. Both are public fields set by the constructor and read directly.
 */
package com.renmera.fitness.main.course3.detail.bean;

import com.renmera.fitness.model.bean.course.GroupDetailBtnMessageResponse;

public class PurchaseButtonState {
    public GroupDetailBtnMessageResponse.DataBean.BtnArrayBean btnArrayBean;
    public boolean isPurchaseButton;

    public PurchaseButtonState(GroupDetailBtnMessageResponse.DataBean.BtnArrayBean btnArrayBean, boolean isPurchaseButton) {
        this.btnArrayBean = btnArrayBean;
        this.isPurchaseButton = isPurchaseButton;
    }
}
