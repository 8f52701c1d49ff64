/*
 * Holds the figures of an activity offer and reports the largest of three candidate amounts:
 * reduceMoney, cashBackMoney, and singleprice times freeLessonNum.
 */
package com.renmera.privateCoach.bean;

import android.util.Log;

import java.io.Serializable;

/*** 活动赠送课节
 */
public class ActivityReduceBean implements Serializable{

    private int freeLessonNum;//赠送劳顿数量
    private float reduceMoney;//赠送劳顿总数量对应的金钱
    private float cashBackMoney;//返现金额
    private float[] arr;//当前所有活动对应的返现
    private float singleprice;
    public ActivityReduceBean(int freeLessonNum, float reduceMoney,float singleprice,float cashBackMoney) {
        this.freeLessonNum = freeLessonNum;
        this.reduceMoney = reduceMoney;
        this.singleprice = singleprice;
        this.cashBackMoney = cashBackMoney;
        // Built only here, so later setFreeLessonNum or setReduceMoney calls leave the candidate
        // amounts unchanged.
        arr = new float[]{reduceMoney, cashBackMoney, singleprice * freeLessonNum};


        Log.d("ActivityReduceBean","reduceMoney:"+reduceMoney+"  cashBackMoney:"+cashBackMoney+" freeLessonNum:"+freeLessonNum);
    }

    public int getFreeLessonNum() {
        return freeLessonNum;
    }

    public void setFreeLessonNum(int freeLessonNum) {
        this.freeLessonNum = freeLessonNum;
    }

    public float getReduceMoney() {
        return reduceMoney;
    }

    public void setReduceMoney(float reduceMoney) {
        this.reduceMoney = reduceMoney;
    }

    // 升序冒泡排序后返回最大值
    public float getTotalReduceMoney() {
        // Sorts arr in place. For example, reduceMoney 50, cashBackMoney 30 and one free lesson at
        // singleprice 100 give {30, 50, 100}, and the method returns 100; repeated calls return
        // the same value.
        for (int i = 0; i < arr.length-1; i++) {
            for (int j = 0; j < arr.length - 1-i; j++) {
                if (arr[j]>arr[j+1]){
                    float tmp = arr[j];
                    arr[j] = arr[j+1];
                    arr[j+1] = tmp;
                }
            }
        }
        return arr[arr.length-1];
    }

}
