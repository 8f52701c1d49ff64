/*
 * Response whose data states whether sending video feeds is allowed.
 */
package com.renmera.sns.bean;

import com.renmera.net.model.CommonResponse;

public class WhiteListAuthorizedResponse extends CommonResponse {

    public AuthorizedData data;


    public static class AuthorizedData {
        public boolean allowSendVideoFeed;
    }
}
