package com.renmera.fitness.model.bean.running;

import com.renmera.net.model.CommonResponse;

/**
 * 最近一次跑步信息
 */
public class MainRunningResult extends CommonResponse {
}
