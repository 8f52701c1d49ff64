package com.renmera.sns.configs;

/**
 * description : 审核状态
 *
 */
public interface AuditState {
    //待审核
    int PENDING = 0;
    //被举报
    int BE_REPORTED = 4;
    //审核未通过
    int NO_PASS = 8;
}
