/*
 * Carries the settings for a numeric input that is stepped up and down: a default value, min and
 * max bounds, and the toast texts for values below the minimum or above the maximum.
 */
package com.renmera.exerciseplan.feature.recordsport.bean;

import java.io.Serializable;

public class AddAndReduceEditTextAttrBean implements Serializable {
    public int defaultValue;
    public int minValue;
    public int maxValue;
    public String lessThanToastText;
    public String moreThanToastText;

    //是否支持小数
    public boolean isSupportFloatValue;
    /**
     * Used only in decimal mode; the integer constructor leaves it at 0.
     */
    public float defaultValueF;

    /**
     * Integer mode: isSupportFloatValue stays false and defaultValueF stays 0.
     */
    public AddAndReduceEditTextAttrBean(int defaultValue,int minValue,int maxValue,String lessThanToastText,String moreThanToastText){
        this.defaultValue = defaultValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.lessThanToastText = lessThanToastText;
        this.moreThanToastText = moreThanToastText;
    }


    /**
     * 支持小数的
     */
    public AddAndReduceEditTextAttrBean(boolean isSupportFloatValue, float defaultValueF, int minValue,int maxValue,String lessThanToastText,String moreThanToastText){
        this.isSupportFloatValue = isSupportFloatValue;
        this.defaultValueF = defaultValueF;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.lessThanToastText = lessThanToastText;
        this.moreThanToastText = moreThanToastText;
    }

}
