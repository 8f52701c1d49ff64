package com.renmera.privateCoach.bean;

import java.io.Serializable;

/**
 * 按钮动作：以及按钮样式
 */

public class ActionButton implements Serializable {
    /**
     * buttonCode : 1
     * buttonMsg : 立即预约
     * isCanUse : 1
     * styleBackgroundColor : #659bF5
     * styleBorderColor : #659bF5
     * styleTextColor :
     * styleTextFont :
     */

    public int buttonCode;
    public String buttonMsg;
    public int isCanUse;//是否能够使用
    public String styleBackgroundColor;
    public String styleBorderColor;
    public String styleTextColor;
    public float styleTextFont;

    /**
     * Only the value 1 counts as usable. Zero, or any other number, reads as false.
     */
    public boolean isCanUse() {
        return isCanUse == 1;
    }
}
