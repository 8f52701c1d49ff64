/*
 * Plain value holder that pairs a user level value with the angle the rotating view should turn
 * to, with no checks on either field.
 */
package com.renmera.fitness.main.userlevel.rotate;

public class RotateState {


    /**
     * 代表一个旋转状态
     * titleValue 表示用户等级对应的值
     * targetDegree 表示需要转到的角度
     */
    private int titleValue;

    private float targetDegree; // 需要转动的角度


    public int getTitleValue() {
        return titleValue;
    }

    public void setTitleValue(int titleValue) {
        this.titleValue = titleValue;
    }

    public float getTargetDegree() {
        return targetDegree;
    }

    public void setTargetDegree(float targetDegree) {
        this.targetDegree = targetDegree;
    }
}
