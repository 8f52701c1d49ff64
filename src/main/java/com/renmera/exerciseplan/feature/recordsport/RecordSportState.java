/*
 * Holds one static flag shared by every instance in the process; it starts false and keeps its
 * value until code resets it.
 */
package com.renmera.exerciseplan.feature.recordsport;

/**
 * 记录运动
 */

public class RecordSportState {
    public static boolean modifyed = false;    //当前页面是否有过修改
}
