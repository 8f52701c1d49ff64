/*
 * Holds a response with a code, a data string, and untyped msg and page fields.
 */
package com.renmera.sns.bean;

import java.io.Serializable;

public class TencentSignatureResponse implements Serializable {

    public String code;
    public String data;
    public Object msg;
    public int act;
    public Object page;


}
