package com.renmera.exerciseplan.constant;

/**
 * 查询周期
 */
public interface PeriodType {
    /** 按照周为周期查询 */
    int WEEK = 0;

    /** 按照月为周期查询 */
    int MONTH = 1;
}
