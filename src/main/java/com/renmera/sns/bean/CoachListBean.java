package com.renmera.sns.bean;

import com.renmera.net.model.CommonResponse;

/**
 * The answer of the coach list request; nothing reads more than its response code.
 */
public class CoachListBean extends CommonResponse {
}
