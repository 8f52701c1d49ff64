package com.renmera.privateCoach.bean;

import java.util.ArrayList;

/**
 * 教练学员案例列表
 */

public class StudentCaseBean extends ArrayList<CoachDetailBean.DataBean.CoachStudentCasesBean> {
}
