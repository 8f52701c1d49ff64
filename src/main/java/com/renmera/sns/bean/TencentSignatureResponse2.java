/*
 * Wraps a result whose public data string is the only field readable from outside, since code,
 * msg, jsonrpc and id are private and have no accessors.
 */
package com.renmera.sns.bean;

import java.io.Serializable;

public class TencentSignatureResponse2 implements Serializable {

    public SignatureResult result;
    private String jsonrpc;
    private String id;

    public static class SignatureResult {


        private String code;
        private Object msg;

        public String data;

    }
}
