package com.renmera.fitness.model.bean.running;

import com.renmera.net.model.CommonResponse;

/**
 * A response that carries only its code and message (bind a device, like a run).
 */
public class SimpleResult extends CommonResponse {
}
