package com.renmera.fitness.main.opencode.bean;

import com.renmera.net.model.CommonResponse;

/**
 * 附近开门门店
 */
public class OpenCodeBean extends CommonResponse {
}
