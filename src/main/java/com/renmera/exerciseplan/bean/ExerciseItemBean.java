/*
 * Plain holder of an item name, number and unit, all public Strings, so the number is kept as
 * text.
 */
package com.renmera.exerciseplan.bean;

public class ExerciseItemBean {
    public String itemName;
    public String itemNum;
    public String unit;
}
