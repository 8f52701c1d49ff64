package com.renmera.fitness.main.course3.bean;

import com.renmera.net.model.CommonResponse;

/**
 * The answer of the first class filter query (ScheduleApi.scheduleListFilter); no screen reads its
 * filters, only the envelope.
 */
public class ScheduleListFilterBean extends CommonResponse {
}
