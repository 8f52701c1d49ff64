package com.renmera.exerciseplan.feature.sporttab.bean;

import com.renmera.net.model.CommonResponse;

/**
 * The answer of the last week's medal (member gift bag) request; callers read only its status.
 */
public class SportTabDailyPrizeResBean extends CommonResponse {
}
