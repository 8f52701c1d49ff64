/*
 * Integer codes for a practice's state: 1 in progress, 2 ended, 3 expired.
 */
package com.renmera.exerciseplan.feature.practicewithme.status;

public interface PracticeStatus {

    int ONGONG = 1;//进行中
    int CLOSE = 2;//已结束
    int OVERDUE = 3;//已过期

}
