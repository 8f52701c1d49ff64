package com.renmera.sns.bean;

import com.renmera.net.model.CommonResponse;

/**
 * The answer of the unread message count request; nothing reads more than its response code.
 */
public class FeedMessageBean extends CommonResponse {
}
