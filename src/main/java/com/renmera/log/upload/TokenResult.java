package com.renmera.log.upload;

import com.renmera.net.model.CommonResponse;

/**
 * Response body that carries one temporary access credential in data. Expiration is compared
 * against server time in seconds.
 */
public class TokenResult extends CommonResponse {

    public Token data;

    public class Token {
        public String AccessKeyId;
        public String AccessKeySecret;
        public String SecurityToken;
        public long Expiration;
    }

}
